/*
 * Abstract ad module combining the common SDK base, the module connector interface and AdApi;
 * subclasses must implement init and every AdApi call.
 */
package com.q1.sdk.ad.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.module.api.connector.QModule;

/**
 * Base of the ad module registered at "/ad/Server".
 */
public abstract class AdFunSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule, AdApi {

    /**
     * Shares the logger of Q1AdObject, which ad platforms also extend.
     */
    public static Q1Object.Logger SDKLogger = Q1Object.Q1AdObject.SDKLogger;

    public abstract void init();
}
