package com.q1.sdk.common.sdk;

import android.content.ContentProvider;

import com.q1.sdk.common.constants.Q1Object;

/**
 * A content provider that only serves to run a module's start-up code (initModule) when the
 * process starts. Subclasses declare the data methods.
 */
public abstract class InitSDKProvider extends ContentProvider {

    public static Q1Object.Logger SDKLogger = Q1Object.Q1InitObject.SDKLogger;

    @Override
    public boolean onCreate() {
        initModule();
        return false;
    }

    protected abstract void initModule();
}
