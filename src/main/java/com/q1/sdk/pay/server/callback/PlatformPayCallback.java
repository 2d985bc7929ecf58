package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.util.List;

/**
 * What a pay platform reports back to the pay module.
 */
public interface PlatformPayCallback {

    void onPaySucceed(PayResult payResult);

    void onCancel(PayError payError, PayParams paymentInfo);

    /**
     * Also used for a pending payment (PayErrorType.PAY_PENDING).
     */
    void onFailed(PayError payError, PayParams paymentInfo);

    void onSkuDetailsSucceed(List<ProductDetail> productDetails);
}
