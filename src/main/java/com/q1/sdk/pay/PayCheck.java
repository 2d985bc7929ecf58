package com.q1.sdk.pay;

import android.text.TextUtils;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.pay.callback.PayPlatformDefCallback;
import com.q1.sdk.pay.net.PayRequest;
import com.q1.sdk.pay.platform.google.cache.GoogleCacheFactory;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

/**
 * Server confirmation of a store purchase: the purchase data and its signature go to the server,
 * which checks them and credits the order named in ext.
 */
public class PayCheck extends Q1Object.Q1PayObject {

    /**
     * ext is the order info the purchase carries, "sdkOrderId*userId[*roleId]". A confirmed order
     * is kept in GoogleCacheFactory.getGoogleCheckOk() under its store order id.
     */
    public static void orderConfirm(final PayParams payParams, final PlatformPayCallback callback) {
        SDKLogger.d("开始服务器确认订单, SDK订单号 = " + payParams.getSdkOrderID() + ", 平台订单号 = " + payParams.getPlatformOrderId());
        PayRequest.googleOrderConfirm(payParams.getPlatformPurchaseData(),
                payParams.getPlatformDataSignature(),
                payParams.getExtra(),
                payParams,
                new PayPlatformDefCallback(payParams) {
                    @Override
                    public void onNormal(BaseRespEntity resp) {
                        super.onNormal(resp);
                        SDKLogger.d("服务器确认订单成功, SDK订单号 = " + payParams.getSdkOrderID());
                        payParams.setState(PayParams.State.PURCHASED_AND_ACKNOWLEDGED);
                        GoogleCacheFactory.getGoogleCheckOk().set(payParams.getPlatformOrderId(), payParams);
                        callback.onPaySucceed(new PayResult(payParams));
                    }

                    @Override
                    public void onFail(String code, Throwable e) {
                        super.onFail(code, e);
                        SDKLogger.w("服务器确认订单失败, SDK订单号 = " + payParams.getSdkOrderID() + ", code = " + code);
                        payParams.setState(PayParams.State.PURCHASED_CHECK_FAIL);
                        // -10000 is a network error, as for placing the order.
                        PayErrorType payErrorType = TextUtils.equals(code, String.valueOf(-10000))
                                ? PayErrorType.Q1_NETWORK_ERROR
                                : PayErrorType.getServerPayErrorType(code);
                        callback.onFailed(new PayError(payParams.getPlatformConstants(), code, e.getMessage(), payErrorType), payParams);
                    }
                });
    }
}
