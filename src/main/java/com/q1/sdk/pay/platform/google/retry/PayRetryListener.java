package com.q1.sdk.pay.platform.google.retry;

/**
 * The player's answer in a payment recovery dialog.
 */
public interface PayRetryListener {

    void onRetry();

    void onRefuse();
}
