/*
 * Runs Google Play Billing as a pay platform. appInit builds a BillingClient with a purchase
 * listener and pending one-time purchases, then connects; once connected it refreshes owned
 * purchases and, when an activity is known, product details. pay maps the product type, reports
 * the device's service and store versions, and hands the purchase to a V4 or V5 strategy, which is
 * picked once, on first use, by the client's feature support. queryPurchase refreshes purchases
 * only while connected and no billing flow is marked in progress, and refreshes the product cache
 * at most every four hours. State shared across calls: the client, the connection flag, the
 * in-progress flag and the latest payment. appInit must run before pay, because pay calls the
 * client directly.
 */
package com.q1.sdk.pay.platform.google;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingConfig;
import com.android.billingclient.api.BillingConfigResponseListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.GetBillingConfigParams;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.PayPlatformFun;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.data.OrderExt;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientStrategy;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientUtils;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientV4;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientV5;
import com.q1.sdk.pay.platform.google.connect.GoogleServiceConnect;
import com.q1.sdk.pay.platform.google.outapp.GoogleOutAppManager;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.BillingConfigParams;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.pay.server.extinterface.GooglePayExtInterface;
import com.q1.sdk.report.ParamsHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GoogleSDK extends PayPlatformFun implements GooglePayExtInterface {

    //一个mutable数据的包装类，表示这是允许修改的
    private final MutableLiveData<Boolean> billingFlowInProcess = new MutableLiveData<>();
    /**
     * Set true by connectSuc and false by disconnected; it gates the refreshes in onCreate and
     * queryPurchase.
     */
    private boolean billingSetupComplete = false;//用来检测服务连接是否已经初始化好

    /**
     * Set in onCreate; refreshProductDetailsAsync reads the SKU arrays from its resources and does
     * nothing while it is null.
     */
    private Activity activity;
    private GoogleServiceConnect serviceConnect;
    private PurchasesUpdatedListener purchasesUpdatedListener;

    public GoogleServiceConnect googleServiceConnect() {
        return serviceConnect;
    }

    private BillingClientStrategy billingClientStrategy;
    private BillingClient billingClient;

    public BillingClient getBillingClient() {
        return billingClient;
    }


    /**
     * The payment from the latest pay call; the purchase listener dispatches every update with it,
     * so updates are tied to the most recent pay and get null before any pay.
     */
    private PayParams paymentInfo;

    @Override
    public void pay(PayParams paymentInfo) {

        // On init failure the caller is failed with code "1000" through PayCallback, and the
        // method returns before any state is changed.
        if (checkInitFail("pay Google 准备启动购买流程, 商品ID = " + paymentInfo.getProductId() + ", 价格 = " + paymentInfo.getMoney() + ", 货币 = " + paymentInfo.getCurrencyType())) {
            PayCallback.with(paymentInfo.getPlatformConstants())
                    .params(paymentInfo)
                    .fail(new PayError(paymentInfo.getPlatformConstants(), "1000", "开发者提示：Google平台初始化失败。", PayErrorType.GOOGLE_INIT_ERROR));
            return;
        }
        this.paymentInfo = paymentInfo;//传递进来的数据容器
        // googlePayType 2 means subscription; any other value, including 0 or 1, is treated as a
        // one-time in-app product.
        paymentInfo.setProductType(paymentInfo.getGooglePayType() == 2 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP);
        //前期的数据处理以后进行一次数据上报，记录购买的问题

        HashMap<String, Object> params = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
        params.put("service_version", AppUtils.getGoogleServiceVersion());
        params.put("store_version", AppUtils.getPlayStoreVersion());
        // The PRODUCT_DETAILS feature check decides the reported API version; if it returns OK,
        // "5.0.0" is reported, otherwise "4.0.0".
        boolean supportedV5 = (billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).getResponseCode() == BillingClient.BillingResponseCode.OK);
        params.put("api_version", supportedV5 ? "5.0.0" : "4.0.0");

        ReportHelper.track("googlePayStart", params);

        // The strategy gets the in-progress live data so the purchase flow can mark itself, which
        // queryPurchase then reads.
        billingClientContext().buy(billingClient, paymentInfo, billingFlowInProcess);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Bundle bundle) {
        // The SKU arrays are read through the game's activity; appInit runs before it exists.
        activity = Q1ContextWrapper.getTopActivity();
        // Whichever comes second, connection or this activity, triggers the product query:
        // connectSuc skips it while the activity is null, and this line skips it until connected.
        if (billingSetupComplete) refreshProductDetailsAsync();
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * 查询回调
     */
    public void initPurchasesUpdated() {
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                SDKLogger.d("Google 主动回调支付状态，" + "responseCode = " + billingResult.getResponseCode() + ", " + "debugMessage = " + billingResult.getDebugMessage());
                ReportHelper.track("purchaseUpdated", billingResult.getResponseCode(), billingResult.getDebugMessage());
                // A purchase update that arrives before any pay call is dispatched with a null
                // payment.
                BillingClientUtils.dispatchPurchaseUpdated(paymentInfo, billingResult, list);
            }
        };
    }

    /**
     * 初始化监听，里面涉及到内容的重连机制
     */
    private void initServiceConnect() {
        serviceConnect = new GoogleServiceConnect() {
            @Override
            public void retryConnect() {
                SDKLogger.i("Google Service开始重新连接");
                // Reconnects the same client instance built in appInit, rather than a new one.
                startConnect(billingClient);
            }

            /**
             * 服务连接成功
             */
            @Override
            public void connectSuc(int responseCode) {
                billingSetupComplete = true;
                //刷新已购的商品，
                refreshPurchasesAsync();
                refreshProductDetailsAsync();
            }

            @Override
            public void connectFailed(int errorCode, String msg) {

            }

            @Override
            public void disconnected() {
                billingSetupComplete = false;
            }
        };
    }

    /**
     * 检查内部可用的api版本
     */
    private BillingClientStrategy billingClientContext() {
        // The version is fixed on first use and then cached, so later reconnects never change it.
        // For example, a client reporting OK for PRODUCT_DETAILS gets the V5 strategy for the rest
        // of the process.
        if (null == billingClientStrategy) {
            // The client is dereferenced here, so any caller before appInit would fail.
            boolean supportedV5 = (billingClient.isFeatureSupported(BillingClient.FeatureType.PRODUCT_DETAILS).getResponseCode() == BillingClient.BillingResponseCode.OK);
            if (!supportedV5) {
                SDKLogger.d("调用Play结算库 V4 API");
                billingClientStrategy = new BillingClientV4();
                //上报api的版本号
                ReportHelper.track("googlePayApi", ParamsHelper.createParams("api_version", "4.0.0"));
            } else {
                SDKLogger.d("调用Play结算库 V5 API");
                billingClientStrategy = new BillingClientV5();
                ReportHelper.track("googlePayApi", ParamsHelper.createParams("api_version", "5.0.0"));
            }
        }
        return billingClientStrategy;
    }

    /**
     * 异步刷新
     */
    private void refreshPurchasesAsync() {
        //先获取一次存购版本为"inapp"的商品。
        BillingClientUtils.refreshPurchasesAsync(billingClient, BillingClient.ProductType.INAPP);
        //再获取一次存购版本为"subs"的商品
        BillingClientUtils.refreshPurchasesAsync(billingClient, BillingClient.ProductType.SUBS);
    }

    /**
     * 根据商品信息 异步刷新
     */
    private void refreshProductDetailsAsync() {
        if (null == activity) {
            return;
        }
        //首先查询1次。
        String[] skuList = activity.getResources().getStringArray(com.q1.sdk.common.R.array.google_play_inapp);
        // An empty array skips the query; no callback is passed, so the results only feed the
        // strategy's own handling.
        if (skuList != null && skuList.length > 0) {
            billingClientContext().queryProductsAsync(
                    getBillingClient(),
                    skuList,
                    BillingClient.ProductType.INAPP,
                    null);
        }
        //除了单次购买，还要查询一次订阅类型商品
        String[] subscriptionSkuList = activity.getResources().getStringArray(com.q1.sdk.common.R.array.google_play_subs);
        if (subscriptionSkuList != null && subscriptionSkuList.length > 0) {
            billingClientContext().queryProductsAsync(
                    getBillingClient(),
                    subscriptionSkuList,
                    BillingClient.ProductType.SUBS,
                    null);
        }
    }

    /**
     * 检查购买
     */
    @Override
    public void queryPurchase() {

        if (checkInitFail("queryPurchase")) {
            return;
        }
        // The live data holds null until the first value is posted, and null is treated the same
        // as false.
        Boolean billingFlowInProcessValue = billingFlowInProcess.getValue();
        // Refreshing is skipped while a billing flow is marked in progress, so the refresh does
        // not run during a purchase.
        if (billingSetupComplete && ((billingFlowInProcessValue == null) || !billingFlowInProcessValue)) {
            refreshPurchasesAsync();
            updateCacheProductDetails();
        }
        if ((billingFlowInProcessValue != null) && billingFlowInProcessValue) {
            // Clears the flag asynchronously, so one call after a flow only resets it and the next
            // call refreshes. For example, a value of true means no refresh now, then false is
            // posted and the following call refreshes.
            billingFlowInProcess.postValue(false);
        }
    }

    /**
     * 当前时间和缓存时间间隔
     */
    long FOUR_HOURS = 4 * 60 * 60 * 1000;

    /**
     * 上次更新商品缓存的时间
     */
    long updateCacheProductTime = System.currentTimeMillis();

    @Override
    public void appInit(CommonConfig sdkConfig, Application application) {
        // The listener must exist before the builder reads the field on the next lines, otherwise
        // a null listener would be set.
        initServiceConnect();
        initPurchasesUpdated();
        BillingClient.Builder builder = BillingClient.newBuilder(application).setListener(purchasesUpdatedListener);
        // Pending purchases are enabled for one-time products only.
        PendingPurchasesParams params = PendingPurchasesParams.newBuilder()
                .enableOneTimeProducts()
                .build();
        BillingClient tmpClient = builder.enablePendingPurchases(params).build();
        billingClient = tmpClient;
        //开始进入连接
        serviceConnect.startConnect(tmpClient);
    }

    /**
     * 更新商品缓存
     */
    private void updateCacheProductDetails() {
        // For example, 3 hours since the last update is below 14,400,000 ms, so it skips; at 5
        // hours it updates and resets the timestamp.
        if (System.currentTimeMillis() - updateCacheProductTime < FOUR_HOURS) {
            SDKLogger.d("间隔时间不够，不更新商品缓存");
        } else {
            SDKLogger.d("间隔时间满足:" + FOUR_HOURS + "  开始更新商品缓存");
            BillingClient client = getBillingClient();
            if (null != client) {
                billingClientContext().updateCacheProductDetails(client);
                // The timestamp is only reset when an update actually ran, so a missing client
                // leaves it due on the next call.
                updateCacheProductTime = System.currentTimeMillis();
            }
        }
    }


    /**
     * 返回当前平台
     */
    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.GOOGLE;
    }


    /**
     * 查询商品详情
     */
    @Override
    public void querySkuDetailsAsync(String[] productIds, int googlePayType, QueryDetailCallback queryDetailCallback) {
        String productType = (googlePayType == 2 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP);
        BillingClient billingClient = getBillingClient();
        if (null != billingClient) {
            billingClientContext().queryProductsAsync(
                    billingClient, productIds, productType, queryDetailCallback
            );
        } else {
            if (queryDetailCallback != null) {
                // A missing client yields an empty success list, not a failure, so callers see "no
                // products".
                queryDetailCallback.success(new ArrayList<>());
            }
            SDKLogger.w("查询商品详情失败（异步），BillingClient 未初始化，请确认是否正确设置了channelType值，并正确集成了BillingClient依赖。");
        }
    }

    public void querySkuDetailsAsync(String[] productId, String productType, boolean fromutil) {

    }

    @Override
    public void querySkuDetails(PayParams paymentInfo, ResultCallback<PayParams> TResultCallback) {
        String productType = (paymentInfo.getGooglePayType() == 2 ? BillingClient.ProductType.SUBS : BillingClient.ProductType.INAPP);
        BillingClient billingClient = getBillingClient();
        if (null != billingClient) {
            String productId = paymentInfo.getProductId();
            // The callback is invoked on every path below, always with the same payment object;
            // the order extension is set only when the product is found.
            billingClientContext().queryProducts(billingClient, productId, productType, new QueryDetailCallback() {
                @Override
                public void success(List<ProductDetail> productDetails) {
                    boolean hasFindProduct = false;
                    for (ProductDetail item : productDetails) {
                        if (TextUtils.equals(item.getProductId(), productId)) {
                            hasFindProduct = true;
                            OrderExt orderExt = new OrderExt();
                            // The amount is divided by 1,000,000. For example, 1990000 becomes
                            // "1.99".
                            orderExt.setActualAmount(String.valueOf(new Double(item.getAmount()).doubleValue() / 1000000));
                            orderExt.setActualCurrency(item.getCurrencyCode());
                            // The order extension is signed with the payment's order sign before
                            // being stored as JSON on the payment.
                            orderExt.sign(paymentInfo.getOrderSign());
                            paymentInfo.setOrderExt(GsonUtils.toJson(orderExt));
                            SDKLogger.d("查询商品详情（金额货币）成功");
                            TResultCallback.onResult(paymentInfo);
                            // Returns on the first matching product, so any later duplicates are
                            // ignored.
                            return;
                        }
                    }
                    if (!hasFindProduct) {
                        SDKLogger.i("查询商品详情（金额货币）失败");
                        TResultCallback.onResult(paymentInfo);
                    }
                }

                @Override
                public void failed(PayError error) {
                    SDKLogger.i("查询商品详情（金额货币）失败");
                    TResultCallback.onResult(paymentInfo);
                }
            });
        } else {
            // Only this branch checks the callback for null; the callbacks in the other branches
            // dereference it directly.
            if (null != TResultCallback) {
                SDKLogger.i("查询商品详情（金额货币）失败");
                TResultCallback.onResult(paymentInfo);
            }
        }
    }

    /**
     * 获取缓存的商品信息
     */
    @Override
    public ProductCachedResult getCachedProducts(String[] skuList) {
        ProductCachedResult result = new ProductCachedResult();
        // The current top activity is read here, not the activity field, so the result works even
        // before onCreate.
        Activity activity = Q1ContextWrapper.getTopActivity();
        if (null == activity) {
            result.setMsg(" Activity is null ");
            result.setCode(0);
        } else {
            // A null or empty SKU list returns code 0 with a message and no product list.
            if (null == skuList || skuList.length <= 0) {
                result.setMsg("skuList is null.");
                result.setCode(0);
            } else {
                //返回productInfoList
                result.setProductInfoList(billingClientContext().queryCachedProducts(skuList));
                try {
                    String countryCode;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        // On API 24 and later the first locale of the list is used; older versions
                        // read the single configuration locale.
                        countryCode = activity.getResources().getConfiguration().getLocales().get(0).getCountry();
                    } else {
                        countryCode = activity.getResources().getConfiguration().locale.getCountry();
                    }
                    // An empty country code leaves the country unset rather than storing "".
                    if (!TextUtils.isEmpty(countryCode)) {
                        result.setCountry(countryCode);
                    }
                } catch (Exception ex) {
                    SDKLogger.w("获取国家代码捕获异常 msg = " + ex.getMessage());
                } catch (Error e) {
                    SDKLogger.w("获取国家代码捕获异常 msg = " + e.getMessage());
                }
            }
        }
        return result;
    }

    /**
     * 获取缓存的商品信息
     */
    @Override
    public ProductCachedResult getCachedProducts() {
        ProductCachedResult result = new ProductCachedResult();
        // Unlike the overload above, this has no activity check and sets only the product list.
        result.setProductInfoList(billingClientContext().queryCachedProducts());
        return result;
    }

    /**
     * 查询商品的货币国家地区信息
     */
    @Override
    public void getBillingConfigAsync(IQ1Callback<BillingConfigParams> callback) {
        BillingClient billingClient = getBillingClient();
        BillingConfigParams configParams = new BillingConfigParams();
        if (null != billingClient) {
            //已经初始化了，可以去查询
            billingClient.getBillingConfigAsync(GetBillingConfigParams.newBuilder().build(), new BillingConfigResponseListener() {
                @Override
                public void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && null != billingConfig) {
                        //订单信息 region信息
                        configParams.countryCode = billingConfig.getCountryCode();
                        callback.onSuccess(configParams);
                        SDKLogger.d("查询用户在 Google Play 中使用的国家/地区设置  成功：" + billingConfig.getCountryCode());
                    } else {
                        callback.onError(billingResult.getResponseCode(), billingResult.getDebugMessage());
                        SDKLogger.i("查询用户在 Google Play 中使用的国家/地区设置  失败：" + billingResult.getResponseCode() + "--" + billingResult.getDebugMessage());
                    }
                }
            });
        } else {
            // Parses to 1003 and reports it synchronously when the client was never built.
            callback.onError(Integer.parseInt("1003"), "谷歌支付初始化失败，请检查集成");
        }
    }


    @Override
    public void queryGooglePointsProducts() {
        // Google Points calls all go to GoogleOutAppManager and do not use this instance's billing
        // client.
        GoogleOutAppManager.queryGoogleOutAppProducts();
    }


    @Override
    public void setGooglePointsListener(GooglePointsListener googlePointsListener) {
        GoogleOutAppManager.setGooglePointsListener(googlePointsListener);
    }

    @Override
    public void requestGooglePoints(GooglePointsData[] googlePointsDataList) {
        GoogleOutAppManager.requestGooglePoints(googlePointsDataList);
    }


    @Override
    public void requestGooglePoints(GooglePointsData[] googlePointsDataList, String account, int code) {
        GoogleOutAppManager.requestGooglePoints(googlePointsDataList, account, code);
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }

    public PlatformPayCallback getPayCallback() {
        // Returns the payCallback field inherited from the superclass.
        return payCallback;
    }


    public void deleteCacheProductDetails(String productId) {
        BillingClient billingClient = getBillingClient();
        // With no client, nothing is deleted and nothing is logged.
        if (billingClient != null) {
            SDKLogger.d("将商品" + productId + "缓存的商品信息删除");
            billingClientContext().deleteCacheProductDetails(billingClient, productId);
        }
    }
}
