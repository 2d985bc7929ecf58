/*
 * addLoginCallback wraps the callback in super as usual and also keeps the raw callback in a
 * static field. Later calls go through the static helpers loginError and bindError, which read
 * that field. refreshSession is the one path that answers the caller's own callback instead.
 */
package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.login.server.callback.ComLoginCallback;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

/**
 * Stands for a missing login module: every login or binding ends in error 1003 to the game's
 * callback, logouts do nothing. A new instance is made for each lookup, so the callback is kept
 * in a static field.
 */
public class EmptyLoginFunSDK extends LoginFunSDKModule<FunSDK, CommPlatformManager<FunSDK>> {

    private static final String MESSAGE = "login module not integrated";

    /**
     * Static, so a callback added on one instance reaches calls made on another. It holds the raw
     * callback, so these errors skip the report wrapper that super.addLoginCallback builds.
     */
    private static LoginFunSDK.LoginCallback sCallback;

    @Override
    public void init() {
    }

    @Override
    public CommPlatformManager<FunSDK> createPlatformManager() {
        // There is no platform manager or platform extension behind this module, so callers get
        // null.
        return null;
    }

    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        return null;
    }

    @Override
    public void addLoginCallback(ComLoginCallback callback) {
        super.addLoginCallback(callback);
        // The last callback added wins; adding null leaves later calls silent.
        sCallback = callback;
    }

    @Override
    public void login(PlatformConstants platformConstants) {
        loginError();
    }

    @Override
    public void logout(PlatformConstants platformConstants) {
    }

    @Override
    public void bindingThird(PlatformConstants platformConstants) {
        bindError();
    }

    @Override
    public void bcBinding(LoginParams params) {
        bindError();
    }

    @Override
    public void logoutAll() {
    }

    @Override
    public void autoLogin() {
        loginError();
    }

    @Override
    public void guestLogin() {
        loginError();
    }

    @Override
    public void refreshSession(LoginFunSDK.LoginCallback loginCallback) {
        // Uses the callback passed in, not sCallback; a null argument makes this call do nothing.
        if (loginCallback != null) {
            loginCallback.onError(new LoginError(PlatformConstants.BC, "1003", MESSAGE,
                    LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    @Override
    public void unBinding(PlatformConstants platformConstants) {
        bindError();
    }

    @Override
    public void loginCancel(LoginError error) {
    }

    /**
     * Before any addLoginCallback, sCallback is null and the error is dropped.
     */
    private static void loginError() {
        if (sCallback != null) {
            sCallback.onError(new LoginError(PlatformConstants.BC, "1003", MESSAGE,
                    LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    /**
     * Same as loginError but sends a BindingError, so the receiver can tell a failed bind from a
     * failed login.
     */
    private static void bindError() {
        if (sCallback != null) {
            sCallback.onError(new BindingError(PlatformConstants.BC, "1003", MESSAGE,
                    LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }
}
