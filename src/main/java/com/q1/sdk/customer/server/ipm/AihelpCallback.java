package com.q1.sdk.customer.server.ipm;

/**
 * Events of the AIHelp customer-service SDK (passed as the CUSTOMER function data).
 */
public interface AihelpCallback {

    void onAIHelpInitialized(boolean isSuccess, String message);

    void onNetworkCheckResult(String result);

    void onMessageCountArrived(int count);
}
