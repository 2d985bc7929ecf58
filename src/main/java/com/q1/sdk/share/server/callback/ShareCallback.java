package com.q1.sdk.share.server.callback;

/**
 * Result of a share.
 */
public interface ShareCallback {

    void onSuccess();

    void onFailed(String message);

    void onCancel();
}
