/*
 * Supplies the pay-specific settings to the shared platform manager base class: a fixed list of
 * five pay platforms, a class-name format returned by getPath, the PAY function constant and a
 * report-based init callback. One instance exists, built by the nested holder class.
 * setPayListener stores the callback and hands it to every platform that getAllPlatform returns at
 * the moment of the call.
 */
package com.q1.sdk.pay;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.report.ReportInitCallback;

/**
 * 支付 平台业务管理器
 */
public class PayFunPlatformManager extends CommPlatformManager<PayPlatformFun> {
    private final String TAG = getClass().getSimpleName();
    /**
     * Pattern with two %s slots; formatting it with "x" and "X" gives
     * com.q1.sdk.pay.platform.x.XSDK.
     */
    private static final String PAY_PKG_PATH = "com.q1.sdk.pay.platform.%s.%sSDK";

    private static final PlatformConstants [] sPayPlatform = new PlatformConstants[]{
            PlatformConstants.GOOGLE,
            PlatformConstants.Amazon,
            PlatformConstants.Huawei,
            PlatformConstants.Catappult,
            PlatformConstants.OneStore
    };

    @Override
    public PlatformConstants[] getPlatforms() {
        return sPayPlatform;
    }
    private PayFunPlatformManager() {
    }

    public static PayFunPlatformManager getInstance() {
        return PayFunPlatformManagerHandler.PAY_FUN_PLATFORM_MANAGER;
    }

    /**
     * The module's pay listener, set by setPayListener; PaySDK and PayCallback send outcomes here.
     */
    public PlatformPayCallback listener;

    /*设置支付监听器*/
    void setPayListener(PlatformPayCallback callback) {
        listener = callback;
        // Only platforms returned by getAllPlatform at this moment receive the callback; the field
        // above keeps it for later readers.
        for (PayPlatformFun sdk : getAllPlatform()) {
            sdk.setPayCallback(callback);
        }
    }

    //静态内部类实现单例
    private static final class PayFunPlatformManagerHandler {
        /**
         * The JVM initializes this holder class only on the first getInstance call, so the single
         * instance is created lazily and exactly once.
         */
        private static final PayFunPlatformManager PAY_FUN_PLATFORM_MANAGER = new PayFunPlatformManager();
    }

    @Override
    protected InitCallback initCallback() {
        return new ReportInitCallback();
    }

    @Override
    protected FunctionConstants getFunctionConstants() {
        return FunctionConstants.PAY;
    }

    @Override
    public String getPath() {
       return PAY_PKG_PATH;
    }
}
