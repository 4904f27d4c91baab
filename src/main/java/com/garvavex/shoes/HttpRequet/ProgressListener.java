/*
 * Callback contract for download progress, failure and completion.
 */
package com.garvavex.shoes.HttpRequet;

public interface ProgressListener {
    void onProgress(long bytesRead, long contentLength, int percent);//实时下载进度

    void onFailure(String msg);//下载失败

    void onFinish();//下载完成
}
