package com.q1.sdk.united.server;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.login.server.callback.ComLoginCallback;
import com.q1.sdk.module.api.connector.QModule;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * Base of the partner-channel module registered at "/united/Server": login and payment through
 * a partner's SDK (the other channels of q1_channel_type). Channel-only calls are on its platform
 * extensions (the extinterface package).
 */
public abstract class UnitedSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1UnitedObject.SDKLogger;

    /**
     * The game's login callback; null until addLoginCallback.
     */
    protected ComLoginCallback loginCallback;

    public abstract void init();

    public void addLoginCallback(ComLoginCallback callback) {
        this.loginCallback = callback;
    }

    public abstract void login(PlatformConstants platformConstants);

    public abstract void logout(PlatformConstants platformConstants);

    public abstract void logoutAll();

    public abstract void bindingThird(PlatformConstants platformConstants);

    public abstract void pay(PayParams payParams);
}
