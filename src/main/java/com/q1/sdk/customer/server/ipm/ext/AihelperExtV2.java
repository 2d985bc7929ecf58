/*
 * Declares the calls that only the AIHelp customer-service platform offers: logging, network
 * checks, unread-count polling, its RPA page and push registration. Events come back through the
 * AihelpCallback set here.
 */
package com.q1.sdk.customer.server.ipm.ext;

import com.q1.sdk.customer.server.data.PushPlatform;
import com.q1.sdk.customer.server.ipm.AihelpCallback;

/**
 * AIHelp-only calls.
 */
public interface AihelperExtV2 {

    void setUploadLogPath(String uploadLogPath);

    void setNetworkCheckHostAddress(String hostAddress);

    /**
     * The same callback gets init, network-check and unread-count events.
     */
    void setAihelpCallback(AihelpCallback callback);

    void enableLogging(boolean enabled);

    String getSDKVersion();

    /**
     * Starts polling the unread message count; counts go to AihelpCallback.onMessageCountArrived.
     */
    void setOnUnreadMessageCountPolling();

    void showRPA(String entranceId, String welcomeMessage);

    /**
     * The same page without a welcome message.
     */
    void showRPA(String entranceId);

    /**
     * The platform tells which push service the token belongs to.
     */
    void setPushTokenAndPlatform(String token, PushPlatform pushPlatform);
}
