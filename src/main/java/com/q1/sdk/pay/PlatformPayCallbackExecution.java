/*
 * Adapts platform pay outcomes to the game's PayFunSDK.PayCallback, reporting each outcome to
 * SDKReporterUtils before forwarding it. Success goes to onSuccess. Cancellation, pending payments
 * and failures all reach the game through onError. Product-detail results are accepted and
 * dropped.
 */
package com.q1.sdk.pay;

import android.text.TextUtils;

import com.q1.sdk.pay.server.PayFunSDK;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.data.EventParams;

import java.util.List;

public class PlatformPayCallbackExecution implements PlatformPayCallback {

    private final PayFunSDK.PayCallback payCallback;

    public PlatformPayCallbackExecution(PayFunSDK.PayCallback callback) {
        this.payCallback = callback;
    }

    @Override
    public void onPaySucceed(PayResult payResult) {
        SDKReporterUtils.payEnd(PayParamsHelper.getPayParamsBuilder(payResult.getPayParams()));
        payCallback.onSuccess(payResult);
    }

    @Override
    public void onCancel(PayError payError, PayParams paymentInfo) {
        SDKReporterUtils.payCancel(PayParamsHelper.getPayParamsBuilder(paymentInfo),
                payError.getErrorCode(),
                payError.getZhTipMessage(),
                payError.getDevCode(),
                payError.getErrorMessage());
        // A cancel is reported as payCancel but reaches the game as an error, the same way a
        // failure does.
        payCallback.onError(payError);
    }

    @Override
    public void onFailed(PayError payError, PayParams paymentInfo) {
        EventParams.Builder payParamsBuilder = PayParamsHelper.getPayParamsBuilder(paymentInfo);
        // A PAY_PENDING error code is reported as pending rather than as a pay error; the game
        // still receives it through onError.
        if (TextUtils.equals(payError.getErrorCode(), PayErrorType.PAY_PENDING.getCode())) {
            SDKReporterUtils.payPending(payParamsBuilder,
                    payError.getErrorCode(),
                    payError.getZhTipMessage(),
                    payError.getDevCode(),
                    payError.getErrorMessage());
        } else {
            SDKReporterUtils.payError(payParamsBuilder,
                    payError.getErrorCode(),
                    payError.getZhTipMessage(),
                    payError.getDevCode(),
                    payError.getErrorMessage());
        }
        payCallback.onError(payError);
    }

    /**
     * This method does nothing, so sku details delivered through this callback never reach the
     * game.
     */
    @Override
    public void onSkuDetailsSucceed(List<ProductDetail> productDetails) {

    }

    private static final String TAG = "PlatformPayCallbackExecution";
}
