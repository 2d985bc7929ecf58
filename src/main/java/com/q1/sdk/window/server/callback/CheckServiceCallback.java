package com.q1.sdk.window.server.callback;

/**
 * Buttons of the service check dialog (WindowFunSDKModule.showCheckServiceDialog).
 */
public interface CheckServiceCallback {

    void onConfirm();

    void onCancel();
}
