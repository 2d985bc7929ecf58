/*
 * Generic one-method callback that hands a single result of type T back.
 */
package com.q1.sdk.pay.server.callback;

public interface ResultCallback<T> {

    void onResult(T result);
}
