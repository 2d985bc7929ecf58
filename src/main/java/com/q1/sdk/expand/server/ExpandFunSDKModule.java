/*
 * Base for the expand module: it joins the shared platform-manager plumbing of CommonFunSDK with
 * the QModule contract and leaves init to each subclass.
 */
package com.q1.sdk.expand.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.module.api.connector.QModule;

/**
 * Base of the expand (extra tools) module registered at "/expand/Server".
 */
public abstract class ExpandFunSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule {

    /**
     * Points at the shared logger of the other-object group, so expand code logs through it.
     */
    public static Q1Object.Logger SDKLogger = Q1Object.Q1OtherObject.SDKLogger;

    public abstract void init();
}
