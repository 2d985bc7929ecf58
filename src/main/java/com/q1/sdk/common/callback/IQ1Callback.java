package com.q1.sdk.common.callback;

/**
 * Result of an asynchronous SDK call.
 */
public interface IQ1Callback<T> {
    void onSuccess(T result);

    void onError(int code, String message);
}
