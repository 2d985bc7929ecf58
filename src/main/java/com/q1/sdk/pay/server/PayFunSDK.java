package com.q1.sdk.pay.server;

import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;

/**
 * Payment.
 */
public interface PayFunSDK {

    void pay(PayParams payParams);

    /**
     * Result of a payment. A cancelled or pending payment also arrives as onError.
     */
    interface PayCallback {

        void onSuccess(PayResult result);

        void onError(PayError error);
    }
}
