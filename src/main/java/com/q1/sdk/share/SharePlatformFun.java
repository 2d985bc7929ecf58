package com.q1.sdk.share;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

/**
 * Base of the share platforms (loaded by SharePlatformManager). A platform that could not be set
 * up calls setInitFail(); its share then starts with checkInitFail and does nothing.
 */
public abstract class SharePlatformFun extends Q1Object.Q1ShareObject implements FunSDK, DynamicApi {

    private boolean initFail = false;

    public abstract PlatformConstants getPlatform();

    public abstract void share(ShareParams params);

    /**
     * The callback for shares whose params carry none.
     */
    public abstract void setShareCallback(ShareCallback callback);

    protected void setInitFail() {
        initFail = true;
    }

    /**
     * True when the platform is not set up; the call described by msg is then logged and skipped.
     */
    protected boolean checkInitFail(String msg) {
        if (initFail) {
            SDKLogger.w(getPlatform() + " is not initialized, skipped: " + msg);
        }
        return initFail;
    }
}
