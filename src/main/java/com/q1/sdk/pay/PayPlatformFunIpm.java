package com.q1.sdk.pay;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * What the pay module asks of every pay platform loaded by PayFunPlatformManager.
 */
public interface PayPlatformFunIpm extends FunSDK {

    void pay(PayParams payParams);

    /**
     * Looks for purchases the store still holds and finishes them; called on every resume.
     */
    void queryPurchase();

    PlatformConstants getPlatform();

    void setPayCallback(PlatformPayCallback payCallback);

    /**
     * The country the store bills the player in.
     */
    void getBillingConfigAsync(IQ1Callback<BillingConfigParams> callback);
}
