package com.q1.common.net.callback;

/**
 * Result of one HTTP request. Every method is called on the main thread: onStart first, then
 * onSuccess or onFailure, then onFinish.
 */
public interface ResponseCallback<T> {

    default void onStart() {
    }

    /**
     * @param response the body parsed into the adapter's class (null for an empty body)
     */
    void onSuccess(T response);

    /**
     * @param errorCode the HTTP status code, or {@link com.q1.common.net.okhttp.request.RequestCall#CODE_NETWORK_ERROR}
     *                  when no response arrived
     */
    void onFailure(int errorCode, Throwable throwable);

    default void onFinish() {
    }
}
