/*
 * Wraps a failure in a checked exception that copies the cause's message; a null cause leaves the
 * message null.
 */
package com.garvavex.shoes.HttpRequet;

/**
 * 请求出错时交给 {@link CustomSubscriber#onError(ApiException)} 的异常, 包着原来的异常.
 */
public class ApiException extends Exception {
    private static final long serialVersionUID = 1L;

    public ApiException(Throwable cause) {
        super(cause == null ? null : cause.getMessage(), cause);
    }
}
