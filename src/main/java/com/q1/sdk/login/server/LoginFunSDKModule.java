package com.q1.sdk.login.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.login.server.callback.ComLoginCallback;
import com.q1.sdk.module.api.connector.QModule;

/**
 * Base of the login module registered at "/login/Server". Results go to the game's callback
 * through loginCallback, which reports each step first.
 */
public abstract class LoginFunSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule, LoginFunSDK {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1LoginObject.SDKLogger;

    /**
     * Null until addLoginCallback; the game sets its callback before it logs in.
     */
    protected LoginReportCallback loginCallback;

    public abstract void init();

    public void addLoginCallback(ComLoginCallback callback) {
        loginCallback = new LoginReportCallback(callback);
    }
}
