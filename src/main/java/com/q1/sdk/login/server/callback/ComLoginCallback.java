package com.q1.sdk.login.server.callback;

import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;

/**
 * The callback the login and united modules hold: passes every result to the game's callback.
 */
public class ComLoginCallback implements LoginFunSDK.LoginCallback {

    private final SDKLoginCallback callback;

    public ComLoginCallback(SDKLoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginResult result) {
        callback.onSuccess(result);
    }

    @Override
    public void onError(LoginError error) {
        callback.onError(error);
    }

    @Override
    public void onLogout() {
        callback.onLogout();
    }
}
