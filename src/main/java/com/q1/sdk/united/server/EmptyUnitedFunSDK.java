package com.q1.sdk.united.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.login.server.callback.ComLoginCallback;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * Stands for a missing partner-channel module: a login or binding ends in error 1003 to the
 * game's login callback, other calls do nothing. A new instance is made for each lookup, so the
 * callback is kept in a static field.
 */
public class EmptyUnitedFunSDK extends UnitedSDKModule<FunSDK, CommPlatformManager<FunSDK>> {

    private static final String MESSAGE = "united module not integrated";

    private static ComLoginCallback sCallback;

    @Override
    public void init() {
    }

    @Override
    public CommPlatformManager<FunSDK> createPlatformManager() {
        return null;
    }

    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        return null;
    }

    @Override
    public void addLoginCallback(ComLoginCallback callback) {
        super.addLoginCallback(callback);
        sCallback = callback;
    }

    @Override
    public void login(PlatformConstants platformConstants) {
        if (sCallback != null) {
            sCallback.onError(new LoginError(PlatformConstants.BC, "1003", MESSAGE,
                    LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    @Override
    public void logout(PlatformConstants platformConstants) {
    }

    @Override
    public void logoutAll() {
    }

    @Override
    public void bindingThird(PlatformConstants platformConstants) {
        if (sCallback != null) {
            sCallback.onError(new BindingError(PlatformConstants.BC, "1003", MESSAGE,
                    LoginErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }

    @Override
    public void pay(PayParams payParams) {
    }
}
