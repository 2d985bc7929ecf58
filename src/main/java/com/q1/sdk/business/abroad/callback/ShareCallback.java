package com.q1.sdk.business.abroad.callback;

/**
 * Share result of the old Q1SdkOpenApi share calls.
 */
@Deprecated
public interface ShareCallback {
    void onSuccess();

    void onFailed(String error);

    void onCancel();
}
