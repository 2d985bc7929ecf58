package com.q1.sdk.pay.callback;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;

/**
 * Ends a payment: PayCallback.with(platform).params(order) then fail, cancel, pending or end. The
 * outcome goes to the module's global listener (PlatformPayCallbackExecution), which reports it
 * and passes it on to the game.
 */
public class PayCallback extends Q1Object.Q1PayObject {

    private final PlatformConstants platformConstants;
    private PayParams payParams;

    private PayCallback(PlatformConstants platformConstants) {
        this.platformConstants = platformConstants;
    }

    public static PayCallback with(PlatformConstants platformConstants) {
        return new PayCallback(platformConstants);
    }

    public PayCallback params(PayParams payParams) {
        this.payParams = payParams;
        return this;
    }

    public void fail(PayError payError) {
        PlatformPayCallback listener = listener();
        if (listener != null) {
            listener.onFailed(payError, payParams);
        }
    }

    public void cancel(PayError payError) {
        PlatformPayCallback listener = listener();
        if (listener != null) {
            listener.onCancel(payError, payParams);
        }
    }

    /**
     * A pending payment reaches the listener as a failure carrying PayErrorType.PAY_PENDING, which
     * the listener reports as payPending.
     */
    public void pending(PayError payError) {
        fail(payError);
    }

    public void end() {
        PlatformPayCallback listener = listener();
        if (listener != null) {
            listener.onPaySucceed(new PayResult(payParams));
        }
    }

    private PlatformPayCallback listener() {
        PlatformPayCallback listener = PayFunPlatformManager.getInstance().listener;
        if (listener == null) {
            SDKLogger.w(platformConstants.getPlatformTag() + " 未设置支付回调, 支付结果无法通知游戏");
        }
        return listener;
    }
}
