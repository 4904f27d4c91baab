/*
 * Stand-in for the Luban image compression library (not served by any registry reached here):
 * told when a compression starts, and then of the compressed file or the error, on the main
 * thread.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
