/*
 * Stand-in for the ShareSDK social sharing SDK (not served by any registry reached here): the
 * listener a platform reports a share's outcome to.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
