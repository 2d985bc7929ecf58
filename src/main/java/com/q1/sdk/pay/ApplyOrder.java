/*
 * Submits a payment order to the SDK platform and, once the platform accepts it, hands the payment
 * to the matching platform SDK. order builds a DefaultOrderCallback whose hooks lead back into
 * beginOrder for retries and into the platform pay call on success. For GOOGLE payments the
 * product details are queried first and the order begins from that query's callback; every other
 * platform begins at once. beginOrder reports the order attempt, and startOrder sends the request
 * built from the fields of the PayParams.
 */
package com.q1.sdk.pay;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.data.OrderEntity;
import com.q1.sdk.pay.net.PayRequest;
import com.q1.sdk.pay.server.EmptyPayFunSDK;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.extinterface.GooglePayExtInterface;
import com.q1.sdk.report.SDKReporterUtils;

public class ApplyOrder extends Q1Object.Q1PayObject {

    public static void order(PayParams paymentInfo) {
        // The same callback instance is used across retries: startRetry passes this object back
        // in, so its retry counter keeps counting from one attempt to the next.
        CommonResCallbackV1<OrderEntity> callback = new DefaultOrderCallback<OrderEntity>(paymentInfo) {
            @Override
            protected void startRetry(int retry) {
                // Passing isRetry as true keeps beginOrder from reporting the order event a second
                // time for the same payment.
                beginOrder(paymentInfo, this, true);
            }

            @Override
            protected void orderSuc(String sdkOrderId) {
                SDKLogger.d("成功提交SDK平台订单, SDK订单号 = " + sdkOrderId);
                paymentInfo.setSdkOrderID(sdkOrderId);
                paymentInfo.setExtra(PayParamsHelper.wrapperOrderInfo(paymentInfo));
                PayFunPlatformManager.getInstance().findSDK(paymentInfo.platformConstants).pay(paymentInfo);
            }

            @Override
            protected void orderFail(String errorMessage) {
            }
        };

        // step1 查询金额
        switch (paymentInfo.getPlatformConstants()) {
            case GOOGLE:
                SDKLogger.d("开始查询商品详情（金额货币）");
                // A missing "/pay/Server" module is replaced by EmptyPayFunSDK, so the extension
                // lookup below always has an object to call.
                PayFunSDKModule payFunSDKModule = (PayFunSDKModule) QModuleApi.getModule("/pay/Server");
                if (payFunSDKModule == null) {
                    payFunSDKModule = new EmptyPayFunSDK();
                }
                DynamicApi googlePay = payFunSDKModule.fundPlatformExt(PlatformConstants.GOOGLE);
                // The GOOGLE order begins only inside the sku-details result callback below. That
                // callback ignores the PayParams it receives and continues with paymentInfo.
                if (googlePay instanceof GooglePayExtInterface) {
                    ((GooglePayExtInterface) googlePay).querySkuDetails(paymentInfo, new ResultCallback<PayParams>() {
                        @Override
                        public void onResult(PayParams payParams) {
                            beginOrder(paymentInfo, callback, false);
                        }
                    });
                }
                break;
            default:
                beginOrder(paymentInfo, callback, false);
                break;
        }
    }

    private static void beginOrder(PayParams paymentInfo, CommonResCallbackV1<OrderEntity> callback, boolean isRetry) {
        SDKLogger.d("开始提交SDK平台订单");
        if (!isRetry) {
            SDKReporterUtils.payOrder(PayParamsHelper.getPayParamsBuilder(paymentInfo));
        }
        startOrder(paymentInfo, callback);
    }

    private static void startOrder(PayParams paymentInfo, CommonResCallbackV1<OrderEntity> callback) {
        PayRequest.order(
                paymentInfo.platformConstants,
                paymentInfo.serverId,
                paymentInfo.userId,
                paymentInfo.roleId,
                paymentInfo.money,
                paymentInfo.orderItem,
                paymentInfo.orderNo,
                paymentInfo.orderSign,
                paymentInfo.currencyType,
                paymentInfo.payNotifyUrl,
                paymentInfo.developerPayload,
                paymentInfo.googlePayType,
                paymentInfo.getOrderExt(), callback);
    }
}
