package com.q1.sdk.login.server;

/**
 * A report callback that takes over after a successful session refresh: intercept() runs instead
 * of onSuccess.
 */
public abstract class LoginInterceptCallback extends LoginReportCallback {

    public LoginInterceptCallback(LoginFunSDK.LoginCallback loginCallback) {
        super(loginCallback);
    }

    public abstract void intercept();
}
