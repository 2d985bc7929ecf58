package com.q1.sdk.pay;

import android.app.Application;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.pay.server.callback.ComPayCallback;

/**
 * The pay module registered at "/pay/Server": PaySDK over the pay platforms of
 * PayFunPlatformManager. The game's callback is wrapped in a PlatformPayCallbackExecution, which
 * every platform and PayCallback report to.
 */
public class PayModule extends PaySDK<PayPlatformFun, PayFunPlatformManager> {

    @Override
    public PayFunPlatformManager createPlatformManager() {
        return PayFunPlatformManager.getInstance();
    }

    @Override
    public void appInit(CommonConfig config, Application application) {
        super.appInit(config, application);
        // The platforms exist only now; a callback the game set earlier is handed to them here.
        if (payCallback != null) {
            manager.setPayListener(new PlatformPayCallbackExecution(payCallback));
        }
    }

    @Override
    public void addPayCallback(ComPayCallback callback) {
        super.addPayCallback(callback);
        PayFunPlatformManager.getInstance().setPayListener(new PlatformPayCallbackExecution(callback));
    }
}
