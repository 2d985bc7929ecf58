package com.q1.sdk.pay;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;

/**
 * Base of the pay platforms. A platform is also a DynamicApi, so the module's fundPlatformExt can
 * hand it out to callers that cast it to the platform's extension interface (for example
 * GooglePayExtInterface).
 */
public abstract class PayPlatformFun extends Q1Object.Q1PayObject implements PayPlatformFunIpm, DynamicApi {

    /**
     * The module's global listener, set by PayFunPlatformManager.setPayListener.
     */
    protected PlatformPayCallback payCallback;

    private boolean initFail = false;

    @Override
    public void setPayCallback(PlatformPayCallback payCallback) {
        this.payCallback = payCallback;
    }

    /**
     * Marks the platform as not usable; its calls then fail with the platform's init error.
     */
    protected void setInitFail() {
        initFail = true;
    }

    /**
     * Returns true, and logs msg, when the platform failed to initialise.
     */
    protected boolean checkInitFail(String msg) {
        if (initFail) {
            SDKLogger.w(getPlatform().getPlatformTag() + " 初始化失败, " + msg);
        }
        return initFail;
    }
}
