/*
 * Pay module base: a CommonFunSDK that is also a QModule, so QModuleApi can create it for a route,
 * and a PayFunSDK that takes pay calls; subclasses add init.
 */
package com.q1.sdk.pay.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.module.api.connector.QModule;
import com.q1.sdk.pay.server.callback.ComPayCallback;

/**
 * Base of the pay module registered at "/pay/Server".
 */
public abstract class PayFunSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule, PayFunSDK {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1PayObject.SDKLogger;

    /**
     * The game's pay callback; null until addPayCallback.
     */
    protected ComPayCallback payCallback;

    public abstract void init();

    /**
     * PayModule and EmptyPayFunSDK override this, calling it first before passing the callback on.
     */
    public void addPayCallback(ComPayCallback callback) {
        this.payCallback = callback;
    }
}
