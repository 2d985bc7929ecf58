package com.q1.sdk.pay.platform.google.connect;

/**
 * Connection events of the Play Billing service, as GoogleServiceConnect passes them on.
 */
public interface IServiceConnectedListener {

    void connectSuc(int responseCode);

    void connectFailed(int responseCode, String debugMessage);

    void disconnected();

    void retryConnect();
}
