package com.q1.sdk.pay.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.pay.server.callback.ComPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

/**
 * Stands for a missing pay module: a payment ends in error 1003 to the game's pay callback. A new
 * instance is made for each lookup, so the callback is kept in a static field.
 */
public class EmptyPayFunSDK extends PayFunSDKModule<FunSDK, CommPlatformManager<FunSDK>> {

    private static ComPayCallback sCallback;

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
    public void addPayCallback(ComPayCallback callback) {
        super.addPayCallback(callback);
        sCallback = callback;
    }

    @Override
    public void pay(PayParams payParams) {
        if (sCallback != null) {
            sCallback.onError(new PayError(PlatformConstants.BC, "1003", "pay module not integrated",
                    PayErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }
}
