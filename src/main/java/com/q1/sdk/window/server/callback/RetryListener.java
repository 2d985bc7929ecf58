package com.q1.sdk.window.server.callback;

/**
 * Buttons of the retry dialog (SDKApi.showRetryDialog).
 */
public interface RetryListener {

    void onRetry();

    void onCancel();
}
