package com.q1.sdk.login;

import android.text.TextUtils;

import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

/**
 * Auto-login with the stored session: the refreshed session reaches the game as a login. Without a
 * refresh token there is nothing to refresh, and the auto-login goes on as a guest login.
 */
public class LastLoginCallback implements LoginFunSDK.LoginCallback {

    private final LoginFunSDK.LoginCallback loginCallback;
    private final LoginFun loginFun;

    public LastLoginCallback(LoginFunSDK.LoginCallback loginCallback, LoginFun loginFun) {
        this.loginCallback = loginCallback;
        this.loginFun = loginFun;
    }

    @Override
    public void onSuccess(LoginResult result) {
        loginCallback.onSuccess(result);
    }

    @Override
    public void onError(LoginError error) {
        if (TextUtils.equals(error.getErrorCode(), LoginErrorType.Q1_LASTLOGIN_SESSION_EMPTY.getCode())) {
            loginFun.guestLogin();
            return;
        }
        loginCallback.onError(error);
    }

    @Override
    public void onLogout() {
        loginCallback.onLogout();
    }
}
