/*
 * Abstract base for consent module implementations; it joins CommonFunSDK's platform plumbing to
 * the QModule connector and leaves init to each subclass.
 */
package com.q1.sdk.cmp.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.module.api.connector.QModule;

/**
 * Base of the consent (CMP) module registered at "/cmp/Server".
 */
public abstract class CmpFunSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule {

    /**
     * Static and not final, so reassigning it changes the logger for every subclass.
     */
    public static Q1Object.Logger SDKLogger = Q1Object.Q1PrivacyObject.SDKLogger;

    public abstract void init();
}
