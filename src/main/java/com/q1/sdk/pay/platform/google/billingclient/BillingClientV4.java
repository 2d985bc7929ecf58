/*
 * Sells and caches Google Play products through the v4 SkuDetails API. buy looks up the order's
 * product in an in-memory SkuDetails table, or queries Google asynchronously and caches the match.
 * It then launches the billing flow and posts to the caller's LiveData whether the window opened.
 * The query methods fill the same table and convert each entry to ProductDetail through
 * buildProductDetail. queryCachedProducts reads the table without any network call, and
 * updateCacheProductDetails re-queries every cached id, split by type.
 */
package com.q1.sdk.pay.platform.google.billingclient;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.Base64Utils;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.platform.google.ReportHelper;
import com.q1.sdk.pay.platform.google.cache.GoogleCacheFactory;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 兼容 v4 版本
 */
public class BillingClientV4 extends Q1Object.Q1PayObject implements BillingClientStrategy {

    /**
     * Prefix for every log line, so messages from this class carry the Google platform tag.
     */
    private final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";
    /**
     * Keyed by the SKU string from getSku; a later query for the same SKU overwrites the entry.
     * Hashtable's methods are synchronized, so a single get or put from a query callback does not
     * interleave with one from a caller.
     */
    private final Hashtable<String, SkuDetails> cacheSkuDetails = new Hashtable<String, SkuDetails>();

    /**
     * Buying needs SkuDetails. On a cache hit the flow launches at once; on a miss the result
     * arrives only inside the query listener, so billingFlowInProcess may be posted later than
     * this method returns.
     */
    @Override
    public void buy(final BillingClient billingClient, final PayParams paymentInfo, final MutableLiveData<Boolean> billingFlowInProcess) {
        //查询Product商品ID
        ReportHelper.track("queryProducts", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
        // 优先从缓存中取
        final SkuDetails skuDetails = cacheSkuDetails.get(paymentInfo.getProductId());
        if (skuDetails != null) {
            SDKLogger.d(TAG + "读取 Google 缓存商品详情成功, 商品ID = " + paymentInfo.getProductId());
            ReportHelper.track("queryProductsSuc", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
            boolean isOne = launchBillingFlow(billingClient, paymentInfo, skuDetails);
            // Posts true only when launchBillingFlow got OK; on false the failure was already
            // dispatched inside it.
            billingFlowInProcess.postValue(isOne);
        } else {
            // 如果未从缓存中取到, 就实时获取进行一次检测
            SDKLogger.d(TAG + "实时查询 Google 商品详情, 商品ID = " + paymentInfo.getProductId());
            // A one-element list; the product type from paymentInfo decides whether Google
            // searches in-app items or subscriptions.
            List<String> skuList = new ArrayList<>();
            skuList.add(paymentInfo.getProductId());
            SkuDetailsParams params = SkuDetailsParams.newBuilder()
                    .setType(paymentInfo.getProductType())
                    .setSkusList(skuList)
                    .build();
            billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                    int debugCode = billingResult.getResponseCode();
                    // Any non-OK code ends the purchase here: it is reported with code and
                    // message, then dispatched with Google's own code.
                    if (debugCode != BillingClient.BillingResponseCode.OK) {
                        SDKLogger.i(TAG + "查询 Google 商品详情失败, responseCode = " + debugCode + ", debugMessage = " + billingResult.getDebugMessage());
                        HashMap<String, Object> payExtra = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
                        payExtra.put("code", debugCode);
                        payExtra.put("message", billingResult.getDebugMessage());
                        ReportHelper.track("queryProductsFail", payExtra);
                        BillingClientUtils.dispatchPurchaseState(paymentInfo, debugCode, billingResult.getDebugMessage());
                    } else {
                        for (SkuDetails skuDetails : skuDetailsList) {
                            SDKLogger.d(TAG + "查询 Google 商品详情成功 skuDetails = " + GsonUtils.toJson(skuDetails));
                            ReportHelper.track("queryProductsSuc", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
                            String sku = skuDetails.getSku();
                            // Only an exact id match launches. It is cached before launching, so a
                            // retry of the same product hits the cache even if this launch fails.
                            if (sku.equals(paymentInfo.getProductId())) {
                                cacheSkuDetails.put(sku, skuDetails);

                                boolean isOne = launchBillingFlow(billingClient, paymentInfo, skuDetails);
                                billingFlowInProcess.postValue(isOne);
                                // Returning here keeps the code below, which reports the not-found
                                // failure, from also running after a successful match.
                                return;
                            }
                        }
                        // Reached when the list is empty or no returned SKU equals the requested
                        // id. debugCode is always OK at this point, so GOOGLE_QUERY_PRODUCTS_FAIL
                        // is what marks this case in the PayError.
                        SDKLogger.i(TAG + "当前商品未查询到 Google 商品详情");
                        ReportHelper.track("queryProductsFail", PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
                        PayCallback.with(paymentInfo.getPlatformConstants())
                                .params(paymentInfo)
                                .fail(new PayError(paymentInfo.getPlatformConstants(), debugCode, "开发者提示：查询商品详情谷歌回调成功，但是返回的列表为空。请检查该商品ID是否有在谷歌后台配置", PayErrorType.GOOGLE_QUERY_PRODUCTS_FAIL));
                    }
                }
            });
        }
    }

    /**
     * Builds the flow parameters, opens Google's payment window on the top activity and returns
     * true only for an OK response; every other code goes through launchBillingFlowFail.
     */
    private boolean launchBillingFlow(BillingClient billingClient, PayParams paymentInfo, SkuDetails skuDetails) {
        SDKReporterUtils.platformCall(PlatformConstants.GOOGLE.getPlatformTag(), FunctionConstants.PAY, PayParamsHelper.wrapperPayExtraToMap(paymentInfo));

        // The account id field carries the Base64 of sdkOrderID and userId joined by '*'. For
        // order "A1" and user "u9", that is the Base64 of "A1*u9". The profile id joins a fixed
        // prefix, AppParameter.uuid() and the product type in the same way.
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetails)
                .setObfuscatedAccountId(Base64Utils.encodeToString(paymentInfo.getSdkOrderID() + "*" + paymentInfo.getUserId()))
                .setObfuscatedProfileId(Base64Utils.encodeToString("IC*" + AppParameter.uuid() + "*" + paymentInfo.getProductType()));

        // Launch the billing flow
        BillingFlowParams flowParams = builder.build();

        // Only logged; the launch is still attempted and its response code decides the outcome.
        if (!billingClient.isReady()) {
            SDKLogger.i(TAG + "billingClient is not Ready.");
        }

        BillingResult result = billingClient.launchBillingFlow(Q1ContextWrapper.getTopActivity(), flowParams);

        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SDKLogger.d(TAG + "拉起 Google 支付窗口成功");
            SDKReporterUtils.platformSuc(PlatformConstants.GOOGLE.getPlatformTag(), FunctionConstants.PAY, PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
            // The order's PayParams is stored under its sdkOrderID only after the window opened,
            // so failed launches leave no entry.
            GoogleCacheFactory.getGooglePurchase().set(paymentInfo.getSdkOrderID(), paymentInfo);
            return true;
        } else {
            launchBillingFlowFail(paymentInfo, result.getResponseCode(), result.getDebugMessage());
            return false;
        }
    }

    /**
     * 拉起支付窗口失败
     *
     * @param params
     * @param code
     * @param message
     */
    private void launchBillingFlowFail(PayParams params, int code, String message) {
        SDKLogger.i(TAG + "拉起 Google 支付窗口失败");
        // The numeric code is passed as a string in two positions, alongside a fixed description
        // and Google's debug message; the purchase state is then dispatched to the caller.
        SDKReporterUtils.platformFail(PlatformConstants.GOOGLE.getPlatformTag(), FunctionConstants.PAY, PayParamsHelper.wrapperPayExtraToMap(params), String.valueOf(code), "拉起 Google 支付窗口失败", String.valueOf(code), message);
        BillingClientUtils.dispatchPurchaseState(params, code, message);
    }

    @Override
    public List<ProductDetail> queryCachedProducts() {
        // Returns every cached product with no network call. An empty cache gives an empty list,
        // and the order follows Hashtable iteration, not insertion.
        Iterator iterator = cacheSkuDetails.entrySet().iterator();
        List<ProductDetail> productDetailList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry element = (Map.Entry) iterator.next();
            SkuDetails skuDetails = (SkuDetails) element.getValue();
            productDetailList.add(this.buildProductDetail(skuDetails));
        }
        return productDetailList;
    }

    @Override
    public List<ProductDetail> queryCachedProducts(String[] productIdArray) {

        // A null array is treated as empty, giving an empty result. Because the loop walks the
        // cache, duplicate ids in the array do not duplicate output, and ids never cached are
        // skipped.
        List<String> skuList = (productIdArray == null ? new ArrayList<String>() : Arrays.asList(productIdArray));
        Iterator iterator = cacheSkuDetails.entrySet().iterator();
        List<ProductDetail> productDetailList = new ArrayList<>();
        while (iterator.hasNext()) {
            Map.Entry element = (Map.Entry) iterator.next();
            SkuDetails skuDetails = (SkuDetails) element.getValue();
            if (skuList.contains(skuDetails.getSku())) {
                productDetailList.add(this.buildProductDetail(skuDetails));
            }
        }
        return productDetailList;
    }

    @Override
    public void queryProductsAsync(BillingClient billingClient, final String[] productIdArray, final String productType, final QueryDetailCallback callback) {
        // A null or empty array fails with code "1002" before any Google call. When callback is
        // null, nothing is reported.
        final List<String> skuList = (productIdArray == null ? new ArrayList<String>() : Arrays.asList(productIdArray));
        if (skuList.size() <= 0) {
            if (callback != null) {
                callback.failed(new PayError(PlatformConstants.GOOGLE, "1002", "skuList size is 0", PayErrorType.GOOGLE_PAY_FAIL));
            }
            return;
        }

        // Created per call and filled only inside the listener, so the caller sees it through
        // callback.success.
        final List<ProductDetail> productDetailList = new ArrayList<>();

        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setType(productType)
                .setSkusList(skuList)
                .build();
        billingClient.querySkuDetailsAsync(params, new SkuDetailsResponseListener() {
            @Override
            public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                // Any non-OK code fails without touching the cache.
                if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    if (callback != null) {
                        callback.failed(new PayError(PlatformConstants.GOOGLE, "1002", "queryProductDetailsAsync fail", PayErrorType.GOOGLE_PAY_FAIL));
                    }
                } else {
                    for (SkuDetails skuDetails : skuDetailsList) {
                        String sku = skuDetails.getSku();
                        // Only requested SKUs are kept; each one is cached, overwriting any older
                        // entry, and converted. Success is reported even when nothing matched, in
                        // which case the list is empty.
                        if (skuList.contains(sku)) {
                            SDKLogger.d(TAG + "添加商品缓存：" + sku);
                            cacheSkuDetails.put(sku, skuDetails);
                            productDetailList.add(buildProductDetail(skuDetails));
                        }
                    }
                    if (callback != null) {
                        callback.success(productDetailList);
                    }
                }

            }
        });
    }

    /**
     * A cache hit answers synchronously with a one-item list; a miss defers to queryProductsAsync,
     * which also caches what Google returns.
     */
    @Override
    public void queryProducts(BillingClient billingClient, final String productId, final String productType, final QueryDetailCallback callback) {
        final List<ProductDetail> productDetailList = new ArrayList<>();
        // 优先从缓存中取
        final SkuDetails skuDetails = cacheSkuDetails.get(productId);
        if (skuDetails != null) {
            SDKLogger.d(TAG + "读取 Google 缓存商品详情成功, 商品ID = " + productId);
            productDetailList.add(this.buildProductDetail(skuDetails));
            callback.success(productDetailList);
        } else {
            // 如果未从缓存中取到, 就实时从谷歌接口获取进行一次检测
            this.queryProductsAsync(billingClient, new String[]{productId}, productType, callback);
        }
    }

    /**
     * Refreshes every cached entry, sending separate queries for subscriptions and in-app products
     * because SkuDetailsParams takes a single type.
     */
    @Override
    public void updateCacheProductDetails(BillingClient billingClient) {
        SDKLogger.d(TAG + "开始更新商品缓存");
        List<String> inappSkuList = new ArrayList<>();
        List<String> subsSkuList = new ArrayList<>();
        for (String productId : cacheSkuDetails.keySet()) {
            SkuDetails skuDetails = cacheSkuDetails.get(productId);
            // Any type other than SUBS is re-queried as INAPP.
            if (TextUtils.equals(skuDetails.getType(), BillingClient.SkuType.SUBS)) {
                subsSkuList.add(productId);
            } else {
                inappSkuList.add(productId);
            }
        }
        // Passing a null callback means refresh results only update the cache. If one list is
        // empty, for example when only in-app items are cached, that call returns early and does
        // nothing.
        this.queryProductsAsync(billingClient, inappSkuList.toArray(new String[inappSkuList.size()]), BillingClient.SkuType.INAPP, null);
        this.queryProductsAsync(billingClient, subsSkuList.toArray(new String[subsSkuList.size()]), BillingClient.SkuType.SUBS, null);
    }

    @Override
    public void deleteCacheProductDetails(BillingClient billingClient, String productId) {
        cacheSkuDetails.remove(productId);
    }

    /**
     * The title fills both localizedTitle and name. amount is in micros, so a price of 0.99
     * arrives as 990000, while localePrice keeps Google's formatted string.
     */
    private ProductDetail buildProductDetail(SkuDetails skuDetails) {
        return new ProductDetail.Builder()
                .productId(skuDetails.getSku())
                .localizedTitle(skuDetails.getTitle())
                .currencyCode(skuDetails.getPriceCurrencyCode())
                .amount(skuDetails.getPriceAmountMicros())
                .localePrice(skuDetails.getPrice())
                .localizedDescription(skuDetails.getDescription())
                .name(skuDetails.getTitle())
                .productType(skuDetails.getType())
                .build();
    }
}
