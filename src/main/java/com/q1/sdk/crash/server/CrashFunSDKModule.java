/*
 * Common base of the crash modules: a CommonFunSDK over a platform manager M of platforms S that
 * is also a QModule. Subclasses must give init, and every subclass shares the one static logger.
 */
package com.q1.sdk.crash.server;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.CommonFunSDK;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.module.api.connector.QModule;

/**
 * Base of the crash module registered at "/crash/Server".
 */
public abstract class CrashFunSDKModule<S extends FunSDK, M extends CommPlatformManager<S>>
        extends CommonFunSDK<S, M> implements QModule {

    /**
     * Static and public, so all crash modules share it and replacing it affects them all.
     */
    public static Q1Object.Logger SDKLogger = Q1Object.Q1ApmObject.SDKLogger;

    public abstract void init();
}
