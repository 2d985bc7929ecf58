package com.q1.sdk.pay.callback;

import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * Callback of the store order confirmations in PayRequest (onStart, onNormal, onFail), with the
 * payCheck reports of PayReportCallback.
 */
public abstract class PayPlatformDefCallback extends PayReportCallback<BaseRespEntity> {

    public PayPlatformDefCallback(PayParams payParams) {
        super(payParams);
    }
}
