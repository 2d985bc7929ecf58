/*
 * Reports either the latest session string or a failure's code and message.
 */
package com.q1.sdk.business.abroad.callback;

/**
 * Result of Q1SdkOpenApi.getLatestSession.
 */
@Deprecated
public interface SessionCallback {
    void success(String session);

    void failure(String code, String msg);
}
