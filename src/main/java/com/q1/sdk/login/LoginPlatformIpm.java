package com.q1.sdk.login;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.FunSDK;

/**
 * What the login module asks of every login platform.
 */
public interface LoginPlatformIpm extends FunSDK {

    /**
     * Starts the platform's sign-in; the result arrives at the platform's login callback.
     */
    void login();

    void logout();

    PlatformConstants getPlatform();
}
