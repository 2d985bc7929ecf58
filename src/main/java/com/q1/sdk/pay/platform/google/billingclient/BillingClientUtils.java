/*
 * Handles Google Play Billing results for the payment SDK. It queries owned purchases, confirms
 * one-time purchases with the server or acknowledges subscriptions, and turns purchase-flow
 * response codes into retry, fail, cancel, pending or end callbacks. queryPurchasesAsync feeds
 * refreshPurchasesAsync, which hands lists to processPurchaseList and then to processPurchase for
 * each item. dispatchPurchaseUpdated sends non-OK results to dispatchPurchaseState, which moves
 * the decision onto the MAIN thread pool before dispatchPurchaseStateOnUiThread picks an outcome.
 * Every member is static, and subscription acknowledgement goes through the BillingClient held by
 * the GoogleSDK registered for the GOOGLE platform.
 */
package com.q1.sdk.pay.platform.google.billingclient;

import android.text.TextUtils;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.pay.PayCheck;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.platform.google.ReportHelper;
import com.q1.sdk.pay.platform.google.cache.GoogleCacheFactory;
import com.q1.sdk.pay.platform.google.outapp.GoogleOutAppManager;
import com.q1.sdk.pay.platform.google.retry.BillingClientRetry;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 工具类
 */
public class BillingClientUtils extends Q1Object.Q1PayObject {

    /**
     * Prefix prepended to every log message in this class; the trailing space separates it from
     * the message text.
     */
    private static final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";


    /**
     * Public, mutable values describing a simulated error, with USER_CANCELED as the default code;
     * no method in this class reads them.
     */
    public static int responseCodeDebug = BillingClient.BillingResponseCode.USER_CANCELED;
    public static String responseMsgDebug = "模拟的错误";

    /**
     * Overload with no product type and no callback, so each purchase keeps the type parsed from
     * it and the out-of-app product query is not triggered.
     */
    public static void processPurchaseList(List<Purchase> purchases) {
        processPurchaseList(purchases, null);
    }

    /**
     * Overload that passes a null callback, so callers learn nothing about the server confirmation
     * result.
     */
    public static void processPurchaseList(List<Purchase> purchases, String productType) {
        processPurchaseList(purchases, productType, null);
    }

    /**
     * A null or empty list is only logged. The callback is passed to every processPurchase call,
     * so it can fire once per confirmed in-app purchase rather than once per list, or not at all.
     */
    public static void processPurchaseList(List<Purchase> purchases, String productType, ResultCallback<Boolean> resultCallback) {
        if (purchases != null && purchases.size() > 0) {
            SDKLogger.d(TAG + "开始处理查询到已购买的商品:" + productType + "，purchase 数量 = " + purchases.size());
            for (Purchase purchase : purchases) {
                // Purchases claimed by the out-of-app manager are skipped here and never reach
                // confirmation or acknowledgement.
                if (GoogleOutAppManager.checkGoogleOutApp(purchase)) continue;
                processPurchase(purchase, productType, resultCallback);
            }
            // TextUtils.equals treats null safely, so a null productType never matches INAPP. The
            // query runs only after a non-empty in-app list has been walked.
            if (TextUtils.equals(productType, BillingClient.ProductType.INAPP)) {
                GoogleOutAppManager.queryGoogleOutAppProducts();
            }
        } else {
            SDKLogger.d(TAG + "开始处理查询到已购买的商品:" + productType + "，purchase 数量 = " + (purchases == null ? 0 : purchases.size()));
        }
    }

    /**
     * Parses the purchase into PayParams and overrides the parsed product type when a non-empty
     * productType is given. resultCallback is called only from the server confirmation branch; the
     * subscription, pending and unspecified-state branches leave it uncalled.
     */
    public static void processPurchase(Purchase purchase, String productType, ResultCallback<Boolean> resultCallback) {
        PayParams payParams = BillingClientConvertUtils.parsePurchase(purchase);
        if (!TextUtils.isEmpty(productType)) payParams.setProductType(productType);
        SDKLogger.d(TAG + "Google开始处理购买订单 , 订单状态 = " + purchase.getPurchaseState() + " 订单类型 = " + payParams.getProductType() + " 游戏订单号 = " + payParams.getOrderNo());
        switch (purchase.getPurchaseState()) {
            case Purchase.PurchaseState.PURCHASED:
                // An acknowledged subscription needs no further work, so it returns early.
                // Unacknowledged subscriptions continue to acknowledgement below.
                if (TextUtils.equals(payParams.getProductType(), BillingClient.ProductType.SUBS) && purchase.isAcknowledged()) {
                    String ordId = payParams.getOrderNo();
                    SDKLogger.d(TAG + "BillingClientUtils:processPurchase, 该订阅型商品已消耗，不再往下做处理。游戏订单号 = " + ordId);
                    return;
                }
                // Any non-empty type other than INAPP, such as SUBS, is acknowledged directly. An
                // empty type or INAPP is confirmed with the server through PayCheck.orderConfirm.
                if (!TextUtils.isEmpty(payParams.getProductType()) && !payParams.getProductType().equals(BillingClient.ProductType.INAPP)) {
                    subsPurchase(payParams, purchase);
                } else {
                    // Server confirmation maps success to true and failure to false. Cancel and
                    // product-detail callbacks are ignored, so on those paths the caller hears
                    // nothing.
                    PayCheck.orderConfirm(payParams, new PlatformPayCallback() {

                        @Override
                        public void onPaySucceed(PayResult payResult) {
                            if (resultCallback != null) resultCallback.onResult(true);
                        }

                        @Override
                        public void onCancel(PayError cancel, PayParams payParams) {

                        }

                        @Override
                        public void onFailed(PayError failed, PayParams payParams) {
                            if (resultCallback != null) resultCallback.onResult(false);
                        }

                        @Override
                        public void onSkuDetailsSucceed(List<ProductDetail> productDetail) {

                        }

                    });
                }
                break;
            case Purchase.PurchaseState.PENDING:
                SDKLogger.i(TAG + "BillingClientUtils:processPurchase, 该订单还未付款，不再往下做处理。游戏订单号 = " + payParams.getOrderNo());
                break;
            case Purchase.PurchaseState.UNSPECIFIED_STATE:
                break;
        }
    }

    /**
     * Tracks the start, then acknowledges the purchase by its token on the GoogleSDK's
     * BillingClient. Success and failure are only logged and tracked, the failure with the billing
     * response code and debug message. Nothing is retried and nothing is reported back to the
     * caller.
     */
    public static void subsPurchase(PayParams paymentInfo, Purchase purchase) {
        SDKLogger.d(TAG + "开始消费 Google 购买的订阅型商品");

        ReportHelper.track("purchaseConsume", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));

        getGooglePay().getBillingClient().acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build(), new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SDKLogger.d(TAG + "在 Google 购买的商品消费成功, 商品ID = " + paymentInfo.getProductId() + "商品类型 = " + paymentInfo.getProductType());

                    ReportHelper.track("purchaseConsumeSuc", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
                } else {
                    SDKLogger.i(TAG + "在 Google 购买的商品消费失败, 商品ID = " + paymentInfo.getProductId() + "商品类型 = " + paymentInfo.getProductType());

                    HashMap<String, Object> params = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
                    params.put("responseCode", billingResult.getResponseCode());
                    params.put("msg", billingResult.getDebugMessage());

                    ReportHelper.track("purchaseConsumeFail", params);
                }
            }
        });

    }


    /**
     * 刷新用户商品的支付或订阅信息，并处理查询到的已购买商品。
     */
    public static void refreshPurchasesAsync(BillingClient billingClient, String productType) {
        // Queries owned purchases of the given type and processes whatever comes back. A failed
        // query yields an empty list, which processPurchaseList only logs.
        queryPurchasesAsync(billingClient, productType, new ResultCallback<List<Purchase>>() {
            @Override
            public void onResult(List<Purchase> purchases) {
                BillingClientUtils.processPurchaseList(purchases, productType);
            }

        });
    }

    /**
     * Reports an integer code. It sends 1 when there is nothing to process, and 2 when the given
     * sdkOrderId is among the parsed purchases. Otherwise it sends 0 or 1 for each server
     * confirmation. For example, two owned purchases where the second carries sdkOrderId give 2,
     * and both purchases are still processed afterwards without feeding results back.
     */
    public static void refreshPurchasesAsync(BillingClient billingClient, String productType, String productId, final String sdkOrderId, ResultCallback<Integer> resultCallback) {
        queryPurchasesAsync(billingClient, productType, new ResultCallback<List<Purchase>>() {
            @Override
            public void onResult(List<Purchase> purchases) {
                if (purchases == null || purchases.size() == 0) {
                    SDKLogger.d(TAG + "List<Purchase> 为空，不重新拉起支付");
                    resultCallback.onResult(1);
                    return;
                }
                // Converts the owned purchases together with productId into PayParams. An empty
                // result means nothing relevant is owned, so the caller gets 1.
                List<PayParams> paymentInfoList = BillingClientConvertUtils.parsePurchase(purchases, productId);
                if (paymentInfoList.size() == 0) {
                    SDKLogger.d(TAG + "List<PaymentInfo> 为空，不重新拉起支付");
                    resultCallback.onResult(1);
                    return;
                }

                for (PayParams paymentInfo : paymentInfoList) {
                    if (TextUtils.equals(sdkOrderId, paymentInfo.getSdkOrderID())) {
                        SDKLogger.d(TAG + "当前sdk订单号：" + sdkOrderId + " 已完成，不重新拉起支付");
                        // The code 2 is sent before processing, and the list is then processed
                        // with no callback, so confirmation results for that list never reach
                        // resultCallback.
                        resultCallback.onResult(2);
                        BillingClientUtils.processPurchaseList(purchases, productType);
                        return;
                    }
                }

                // Maps each confirmation result to 0 for success and 1 for failure. If every
                // purchase is a subscription, pending or out-of-app, resultCallback is never
                // called.
                processPurchaseList(purchases, productType, new ResultCallback<Boolean>() {
                    @Override
                    public void onResult(Boolean data) {
                        if (data) {
                            resultCallback.onResult(0);
                        } else {
                            resultCallback.onResult(1);
                        }
                    }
                });

            }
        });
    }

    /**
     * Tracks the query, then asks the BillingClient for owned purchases of productType. On OK the
     * list is passed through unchanged. On any other code it tracks the failure and passes an
     * empty list, so callers see a failed query and no purchases the same way. A null
     * resultCallback is allowed.
     */
    public static void queryPurchasesAsync(final BillingClient billingClient, final String productType, final ResultCallback<List<Purchase>> resultCallback) {
        SDKLogger.d(TAG + "用户屏幕焦点发生变化时, 请求查询是否存在已购买商品, 查询类型 = " + productType);
        // PayParams carrying only the platform, built solely to produce the tracking map for the
        // query events.
        PayParams paymentInfo = new PayParams.Builder()
                .platformConstants(PlatformConstants.GOOGLE)
                .build();

        ReportHelper.track("queryPurchase", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));

        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(productType).build(),
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            SDKLogger.d(TAG + "请求查询已购买商品结果成功:" + productType);

                            ReportHelper.track("queryPurchaseSuc", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));

                            if (resultCallback != null)
                                resultCallback.onResult(purchases);
                        } else {
                            SDKLogger.i(TAG + "请求查询已购买商品结果失败:" + productType);

                            HashMap<String, Object> params = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
                            params.put("code", billingResult.getResponseCode());
                            params.put("message", billingResult.getDebugMessage());

                            ReportHelper.track("queryPurchaseFail", params);
                            // An empty list instead of null keeps callers' empty-list checks valid
                            // on failure.
                            if (resultCallback != null)
                                resultCallback.onResult(new ArrayList<>());
                        }
                    }
                });
    }

    /**
     * Hands the decision to the MAIN-type thread pool, so retry handling and the pay callbacks run
     * there rather than on the thread that delivered the billing result.
     */
    public static void dispatchPurchaseState(final PayParams paymentInfo, final int responseCode, final String debugMessage) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run((Runnable) () -> dispatchPurchaseStateOnUiThread(paymentInfo, responseCode, debugMessage));
    }

    /**
     * Without paymentInfo there is no order to report on, so it only tracks a payException event
     * and returns without any pay callback.
     */
    public static void dispatchPurchaseStateOnUiThread(PayParams paymentInfo, int responseCode, String debugMessage) {
        if (paymentInfo == null) {
            SDKLogger.i(TAG + "BillingClientUtils:dispatchPurchaseState, paymentInfo 为空，直接返回");

            HashMap<String, Object> params = new HashMap<>();
            params.put("code", responseCode);
            params.put("msg", "paymentInfo is empty");
            params.put("exception_info", debugMessage);

            ReportHelper.track("payException", params);

            return;
        }

        // The PayError is built before the switch because both the retry helpers and the final
        // fail or cancel callbacks need it.
        PayError error = BillingClientConvertUtils.responseCodeToPayError(responseCode, debugMessage);

        boolean retry = false;
        // Each retry helper returns whether it took over the payment flow; false falls through to
        // the normal fail or cancel path. Codes not listed, including USER_CANCELED, are never
        // retried.
        switch (responseCode) {
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                retry = BillingClientRetry.connectService2Pay(paymentInfo, error);
                break;
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
            case BillingClient.BillingResponseCode.ERROR:
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
            case 12: // NETWORK_ERROR
                retry = BillingClientRetry.userRetry2Pay(paymentInfo, error);
                break;
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                retry = BillingClientRetry.webPage(paymentInfo, error);
                break;
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                retry = BillingClientRetry.updateCacheProductDetails2Pay(paymentInfo, error);
                break;
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                retry = BillingClientRetry.purchaseConsume2Pay(paymentInfo, error);
                break;
            default:
                break;
        }

        SDKLogger.d(TAG + "收到 Google 支付结果回调, responseCode = " + responseCode + ", msg = " + debugMessage);
        // When a retry is underway, it tracks payRetry with the error's Chinese tip message and
        // returns. No fail or cancel callback is sent, so the order stays open for the retry.
        if (retry) {
            HashMap<String, Object> params = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
            params.put("code", responseCode);
            params.put("message", error.getZhTipMessage());

            ReportHelper.track("payRetry", params);

            SDKLogger.d(TAG + "进入重试支付流程，支付流程还在继续。");
            return;
        }

        // Only USER_CANCELED ends as a cancel, after the order is stored in the cancel cache under
        // its SDK order ID. Every other unretried code fails; for example, ITEM_ALREADY_OWNED
        // fails with the converted error when purchaseConsume2Pay returns false.
        if (responseCode != BillingClient.BillingResponseCode.USER_CANCELED) {
            PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(error);
        } else {
            GoogleCacheFactory.getGoogleCancel().set(paymentInfo.getSdkOrderID(), paymentInfo);

            PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).cancel(error);
        }
    }

    /**
     * A non-OK result goes to dispatchPurchaseState with the given paymentInfo. On OK, paymentInfo
     * is not used; each Purchase is parsed into its own PayParams instead. An OK result with no
     * purchases is only tracked as payException, with no callback.
     */
    public static void dispatchPurchaseUpdated(PayParams paymentInfo, BillingResult billingResult, List<Purchase> purchases) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            dispatchPurchaseState(paymentInfo, billingResult.getResponseCode(), billingResult.getDebugMessage());
        } else {
            if (purchases == null || purchases.size() <= 0) {
                SDKLogger.i(TAG + "BillingClientUtils:dispatchPurchaseUpdated, List<Purchase> 为空，直接返回");

                HashMap<String, Object> params = new HashMap<>();
                params.put("code", billingResult.getResponseCode());
                params.put("msg", "List<Purchase> is null or size<=0");
                params.put("exception_info", billingResult.getDebugMessage());

                ReportHelper.track("payException", params);
                return;
            }

            for (Purchase purchase : purchases) {

                // Each purchase gets exactly one client callback from its state: pending for
                // PENDING, end for PURCHASED, and fail for any other state.
                PayParams payParams = BillingClientConvertUtils.parsePurchase(purchase);

                switch (purchase.getPurchaseState()) {
                    case Purchase.PurchaseState.PENDING://待处理
                        payParams.setState(PayParams.State.PENDING);
                        PayCallback.with(payParams.getPlatformConstants())
                                .params(payParams)
                                .pending(new PayError(payParams.getPlatformConstants(), billingResult.getResponseCode(), billingResult.getDebugMessage(), PayErrorType.PAY_PENDING));
                        break;
                    case Purchase.PurchaseState.PURCHASED://支付完成
                        payParams.setState(PayParams.State.PURCHASED);
                        PayCallback.with(payParams.getPlatformConstants())
                                .params(payParams)
                                .end();
                        break;
                    default://未指定状态回调
                        PayCallback.with(payParams.getPlatformConstants())
                                .params(payParams)
                                .fail(new PayError(payParams.getPlatformConstants(), billingResult.getResponseCode(), "开发者提示：谷歌支付回调的结果为成功，但是支付信息中的状态未指定，默认为支付失败", PayErrorType.GOOGLE_PAY_FAIL));
                        break;
                }
            }
            // After the client callbacks, the same purchases go through server confirmation or
            // acknowledgement. No product type is passed, so parsed types apply and no out-of-app
            // query runs; pending purchases are only logged there.
            processPurchaseList(purchases);
        }

    }

    /**
     * The cast assumes the SDK registered for GOOGLE is a GoogleSDK.
     */
    private static GoogleSDK getGooglePay() {
        return (GoogleSDK) PayFunPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
    }
}
