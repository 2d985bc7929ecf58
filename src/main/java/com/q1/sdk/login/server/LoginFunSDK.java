package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;

/**
 * Login and account binding.
 */
public interface LoginFunSDK {

    void login(PlatformConstants platformConstants);

    void logout(PlatformConstants platformConstants);

    void bindingThird(PlatformConstants platformConstants);

    /**
     * Binds an account the game signed in to itself (token and ids in the params).
     */
    void bcBinding(LoginParams params);

    void logoutAll();

    void autoLogin();

    void guestLogin();

    void refreshSession(LoginCallback loginCallback);

    void unBinding(PlatformConstants platformConstants);

    void loginCancel(LoginError error);

    /**
     * Result of a login, a binding or a session refresh.
     */
    interface LoginCallback {

        void onSuccess(LoginResult result);

        void onError(LoginError error);

        void onLogout();
    }
}
