/*
 * Static helpers that decide how a failed Google payment continues. Depending on the case, they
 * show a reconnect dialog, open a feedback web page, show a manual retry dialog, refresh purchases
 * and relaunch, or drop cached product details and relaunch. Every handler except webPage records
 * the order in the shared sSdkOrderId and returns false when called again for that same order. As
 * a result, each order gets at most one recovery until a refusal or failure clears the field. Each
 * relaunch goes through retryPay, which applies an optional throttle before calling GoogleSDK.pay
 * again.
 */
package com.q1.sdk.pay.platform.google.retry;

import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.platform.google.ReportHelper;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientUtils;
import com.q1.sdk.pay.platform.google.ui.BillingServiceDialog;
import com.q1.sdk.pay.platform.google.ui.PaymentExceptionDialog;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.window.widgets.dialog.BillingServiceUpdateDialog;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;

import java.util.HashMap;

public abstract class BillingClientRetry extends Q1Object.Q1PayObject {

    private final static String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";
    /**
     * Nothing here resets this flag, so the update dialog is shown at most once while the class
     * stays loaded.
     */
    private static boolean isShowServiceUpdated = false;
    /**
     * This starts at class-load time, so while the throttle is on, the first retry is also
     * measured against it. For example, with a 1000 ms window, a retry 500 ms after loading is
     * rejected.
     */
    private static long updatePayRetryTime = System.currentTimeMillis();

    /**
     * 输出参数，判断是否需要重新拉起支付
     */
    public static final int PAY_RETRY = 0;
    /**
     * These codes are the values that refreshPurchasesAsync hands back in purchaseConsume2Pay.
     */
    public static final int NOT_PAY_RETRY = 1;
    public static final int PAY_SUCCESS = 2;

    /**
     * 每次重试支付都是新的为防止App重复弹框！
     */
    private static String sSdkOrderId;

    /**
     * 检查Google Play服务是否可用、是否需要更新
     *
     * @param paymentInfo 支付参数
     * @param payError Google 返回的连接异常信息
     * @return 为true，终止后续支付流程；为false，正常支付流程
     */
    public static boolean connectService2Pay(PayParams paymentInfo, PayError payError) {
        // retryPay reuses the same PayParams, so if the relaunched attempt fails again, this check
        // makes the handler return false and the caller goes on with its normal flow instead of
        // showing another dialog.
        if (sSdkOrderId != null && sSdkOrderId.equals(paymentInfo.getSdkOrderID())) {
            return false;
        }
        sSdkOrderId = paymentInfo.getSdkOrderID();
        // When already connected, the service may only need updating. In that case the update
        // dialog is shown once and the normal flow continues.
        if (!getGooglePay().googleServiceConnect().isConnected()) {
            new BillingServiceDialog(Q1ContextWrapper.getTopActivity(), getGooglePay().getBillingClient(), getGooglePay().googleServiceConnect(), payError.getTipMessage(), new PayRetryListener() {
                @Override
                public void onRetry() {
                    retryPay(paymentInfo);
                }

                @Override
                public void onRefuse() {
                    // Clearing the order id lets a later attempt for the same order be handled
                    // again before the order is failed.
                    sSdkOrderId = null;
                    PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(payError);
                }
            }).show();
            return true;
        } else {
            if (!isShowServiceUpdated) {
                isShowServiceUpdated = true;
                new BillingServiceUpdateDialog(Q1ContextWrapper.getTopActivity()).show();
            }
            return false;
        }
    }

    /**
     * 打开网页，让客户进行支付反馈
     *
     * @param paymentInfo 支付参数
     * @param payError Google 返回的连接异常信息
     * @return 是否打开了网页
     */
    public static boolean webPage(PayParams paymentInfo, PayError payError) {
        // The target comes from the "webPage" config ext key. This handler does not touch
        // sSdkOrderId, so it can run for an order that another handler already recorded.
        String webPage = CacheFactory.obtainRepository(ConfigRepository.class).getExtKeys("webPage");
        if (TextUtils.isEmpty(webPage)) {
            SDKLogger.i(TAG + "拉起网页失败，webPage == null.");
            return false;
        } else if (webPage.startsWith("http://") || webPage.startsWith("https://")){
            H5WebViewActivity.launch(Q1ContextWrapper.getTopActivity(), webPage, "webPage");
            HashMap<String, Object> map = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
            map.put("webPage", webPage);
            map.put("code", StringUtil.stringToInt(payError.getErrorCode()));
            ReportHelper.track("webPageOpen",map);
            // The page does not continue the purchase: the order ends failed, or it would get no callback.
            PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(payError);
            return true;
        } else {
            // A value that is set but is neither http nor https is reported as "webPageOpenFail"
            // and returns false, so the caller continues.
            HashMap<String, Object> map = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
            map.put("webPage", webPage);
            map.put("code", StringUtil.stringToInt(payError.getErrorCode()));
            map.put("msg", "webPage not web url.");
            ReportHelper.track("webPageOpenFail",map);
            SDKLogger.i(TAG + "拉起网页失败，webPage not web url.");
            return false;
        }
    }

    /**
     * 反馈失败降级到客户手动重试
     *
     * @param paymentInfo 支付参数
     * @param payError Google 返回的连接异常信息
     * @return 为true，终止后续支付流程；为false，正常支付流程
     */
    public static boolean userRetry2Pay(PayParams paymentInfo, PayError payError) {
        if (sSdkOrderId != null && sSdkOrderId.equals(paymentInfo.getSdkOrderID())) {
            return false;
        }
        sSdkOrderId = paymentInfo.getSdkOrderID();
        // The retry button relaunches the payment through the throttle, and the close action fails
        // the order with the original error.
        new PaymentExceptionDialog(Q1ContextWrapper.getTopActivity(), payError.getTipMessage(), new PayRetryListener() {
            @Override
            public void onRetry() {
                retryPay(paymentInfo);
            }

            @Override
            public void onRefuse() {
                sSdkOrderId = null;
                PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(payError);
            }
        }).show();
        return true;
    }

    /**
     * 判断是否重新拉起支付 Google 购买流程
     *
     * @param paymentInfo 支付参数
     * @param payError Google 返回的连接异常信息
     * @return 为true，终止后续支付流程；为false，正常支付流程
     */
    public static boolean purchaseConsume2Pay(PayParams paymentInfo, PayError payError) {
        if (sSdkOrderId != null && sSdkOrderId.equals(paymentInfo.getSdkOrderID())) {
            return false;
        }
        sSdkOrderId = paymentInfo.getSdkOrderID();
        // The refresh runs asynchronously, so this returns true at once and the order's outcome is
        // decided later in the callback.
        BillingClientUtils.refreshPurchasesAsync(getGooglePay().getBillingClient(), paymentInfo.getProductType(), paymentInfo.getProductId(), sSdkOrderId, new ResultCallback<Integer>() {
            @Override
            public void onResult(Integer errorCode) {
                switch (errorCode) {
                    case PAY_RETRY:
                        SDKLogger.i(TAG + "已购买商品消耗成功，正在重新启动 Google 购买流程，productId = " + paymentInfo.getProductId());
                        retryPay(paymentInfo);
                        break;
                    // Like PAY_RETRY, this branch leaves sSdkOrderId set. It finishes with end()
                    // rather than fail(), because the purchase already went through.
                    case PAY_SUCCESS:
                        SDKLogger.i(TAG + "实际已经支付成功，不再重新启动 Google 购买流程，productId = " + paymentInfo.getProductId());
                        PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).end();
                        break;
                    // Any code other than PAY_RETRY and PAY_SUCCESS is treated as a refusal to
                    // relaunch and fails the order.
                    case NOT_PAY_RETRY:
                    default:
                        SDKLogger.i(TAG + "支付失败且不再重新启动 Google 购买流程，productId = " + paymentInfo.getProductId());
                        sSdkOrderId = null;
                        PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(payError);
                        break;
                }
            }
        });
        return true;
    }
    
    /**
     * 判断是否重新拉起支付 Google 购买流程
     *
     * @param paymentInfo 支付参数
     * @param payError Google 返回的连接异常信息
     * @return 为true，终止后续支付流程；为false，正常支付流程
     */
    public static boolean updateCacheProductDetails2Pay(PayParams paymentInfo, PayError payError) {
        if (sSdkOrderId != null && sSdkOrderId.equals(paymentInfo.getSdkOrderID())) {
            return false;
        }
        sSdkOrderId = paymentInfo.getSdkOrderID();
        // Only GOOGLE_DEVELOPER_DETAILS_ERROR is handled; it drops this product's cached details
        // before retrying. For any other type, the method returns false but the order id stays
        // recorded, so the other guarded handlers also return false for this order.
        switch (payError.getPayErrorType()) {
            case GOOGLE_DEVELOPER_DETAILS_ERROR:
                getGooglePay().deleteCacheProductDetails(paymentInfo.getProductId());
                retryPay(paymentInfo);
                return true;
            default:
                return false;
        }
    }
    
    /**
     * 重试间隔，默认1s
     */
    private static boolean isRetry() {
        // The throttle is off unless the "payRetryRepeatControl" preference is true. While it is
        // off, every retry is allowed.
        boolean isOpen = SpUtils.getBoolean("payRetryRepeatControl", false);
        if (isOpen) {
            String repeatTime = SpUtils.getString("payRetryRepeatTime", "1000");
            long time = 1000;
            try {
                // A value that cannot be parsed leaves the window at 1000 ms.
                time = Long.parseLong(repeatTime);
            } catch (Exception e) {
            }
            SDKLogger.i(TAG + "支付重试防抖机制已开启：" + time);
            // The gap must be strictly larger than the window. For example, with a 1000 ms window
            // and the last retry at 10000 ms, a retry at 10800 ms (gap 800) is refused, while one
            // at 11001 ms passes and becomes the new reference time.
            if (System.currentTimeMillis() - updatePayRetryTime > time) {
                SDKLogger.i(TAG + "间隔超过:" + time + "  开始支付重试");
                updatePayRetryTime = System.currentTimeMillis();
                return true;
            } else {
                SDKLogger.i(TAG + "间隔不超过:" + time + "  不再支付重试");
                return false;
            }
        } else {
            SDKLogger.i(TAG + "支付重试防抖机制未开启");
            return true;
        }
    }

    /**
     * 重新开始支付
     *
     * @param paymentInfo 支付参数
     */
    private static void retryPay(PayParams paymentInfo) {
        if (isRetry()) {
            // Marks the new attempt as a retry. When isRetry() returns false, the order fails as
            // a too-frequent call.
            paymentInfo.setRetry_state("1");
            // The same PayParams object is reused, so the SDK order id does not change and the
            // guards above still recognise the order.
            getGooglePay().pay(paymentInfo);
        } else {
            PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(new PayError(PlatformConstants.GOOGLE, "1002", "支付重试过于频繁", PayErrorType.Q1_CALLS_FREQUENT));
        }
    }

    /**
     * GoogleSDK 支付实例
     *
     * @return GoogleSDK 支付实例
     */
    private static GoogleSDK getGooglePay() {
        // The lookup result is cast, so anything registered for GOOGLE that is not a GoogleSDK
        // raises ClassCastException here.
        return (GoogleSDK) PayFunPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
    }
}
