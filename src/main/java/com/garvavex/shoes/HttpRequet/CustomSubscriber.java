package com.garvavex.shoes.HttpRequet;

import rx.Subscriber;

/**
 * 订阅者: 出错时把异常包成 {@link ApiException} 交给 {@link #onError(ApiException)}.
 * 子类实现 onCompleted, onNext 和 onError(ApiException).
 */
public abstract class CustomSubscriber<T> extends Subscriber<T> {

    @Override
    public void onError(Throwable e) {
        if (e instanceof ApiException) {
            onError((ApiException) e);
        } else {
            onError(new ApiException(e));
        }
    }

    /**
     * 请求出错(网络错误, 服务器返回非 2xx, 解析失败等)
     */
    public abstract void onError(ApiException e);
}
