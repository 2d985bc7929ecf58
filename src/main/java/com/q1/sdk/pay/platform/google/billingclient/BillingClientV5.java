/*
 * Fetches Google Play product details and starts purchases, keeping a per-instance cache of
 * ProductDetails keyed by product ID. buy reads that cache, or queries Google and caches the
 * match, then launchBillingFlow builds the flow parameters, opens the purchase UI and records the
 * order. queryProducts and queryProductsAsync fill the same cache and turn entries into the SDK's
 * ProductDetail through buildProductDetail, while queryCachedProducts only reads it.
 * updateCacheProductDetails re-queries every cached ID grouped by type. Google answers queries in
 * asynchronous callbacks, so cache writes and callbacks can land after the calling method has
 * returned.
 */
package com.q1.sdk.pay.platform.google.billingclient;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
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

public class BillingClientV5 extends Q1Object.Q1PayObject implements BillingClientStrategy {
    /**
     * Prefix for every log line from this class, the Google platform tag followed by a space.
     */
    private final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";
    /**
     * Product ID to the last ProductDetails Google returned for it. A Hashtable synchronizes each
     * get and put, because callbacks from Google write entries while callers read them. Entries
     * are only ever added or overwritten, except through deleteCacheProductDetails.
     */
    private final Hashtable<String, ProductDetails> cacheProductDetails = new Hashtable<>();


    /**
     * On a cache hit the purchase window is launched at once on the calling thread. On a miss the
     * result is posted from Google's query callback. If the query fails or returns no matching
     * product, nothing is posted to liveData. The failure goes instead to dispatchPurchaseState or
     * to the PayCallback failure.
     */
    @Override
    public void buy(BillingClient billingClient, PayParams payParams, MutableLiveData<Boolean> liveData) {
        ReportHelper.track("queryProducts", PayParamsHelper.wrapperPayExtraToMap(payParams));
        ProductDetails skuDetails = cacheProductDetails.get(payParams.getProductId());
        if (skuDetails != null) {
            SDKLogger.d(TAG + "读取 Google 缓存商品详情成功, 商品ID = " + payParams.getProductId());
            ReportHelper.track("queryProductsSuc", PayParamsHelper.wrapperPayExtraToMap(payParams));
            // postValue rather than setValue, because the same posting also happens inside
            // Google's callback, which may not be on the main thread.
            liveData.postValue(launchBillingFlow(billingClient, payParams, skuDetails));
        } else {
            SDKLogger.d(TAG + "实时查询 Google 商品详情, 商品ID = " + payParams.getProductId());
            billingClient.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(getProductDetailsParams(payParams.getProductId(), payParams.getProductType()))
                            .build(), (billingResult, skuDetailsList) -> {
                        int resultCode = billingResult.getResponseCode();
                        // Any non-OK code is passed on unchanged to dispatchPurchaseState. The
                        // report extras carry both the code and Google's debug message.
                        if (resultCode != BillingClient.BillingResponseCode.OK) {
                            SDKLogger.i(TAG + "查询 Google 商品详情失败, responseCode = " + resultCode + ", debugMessage = " + billingResult.getDebugMessage());
                            final HashMap<String, Object> extra = PayParamsHelper.wrapperPayExtraToMap(payParams);
                            extra.put("code", resultCode);
                            extra.put("message", billingResult.getDebugMessage());
                            ReportHelper.track("queryProductsFail", extra);
                            BillingClientUtils.dispatchPurchaseState(payParams, resultCode, billingResult.getDebugMessage());
                        } else {
                            // queryProductsSuc is tracked once per returned entry, not once per
                            // query. Only an entry whose ID equals the requested ID is cached and
                            // launched. The return stops the loop and skips the not-found failure
                            // below.
                            for (ProductDetails details : skuDetailsList) {
                                SDKLogger.d(TAG + "查询 Google 商品详情成功 skuDetails = " + GsonUtils.toJson(details));
                                ReportHelper.track("queryProductsSuc", PayParamsHelper.wrapperPayExtraToMap(payParams));
                                String skuId = details.getProductId();
                                if (skuId.equals(payParams.getProductId())) {
                                    this.cacheProductDetails.put(payParams.getProductId(), details);
                                    boolean launchCode = launchBillingFlow(billingClient, payParams, details);
                                    liveData.postValue(launchCode);
                                    return;
                                }
                            }
                            // Reached when Google answers OK but the list is empty or holds no
                            // matching ID. resultCode is therefore OK here, and the PayError
                            // carries that code with the not-configured hint.
                            SDKLogger.i(TAG + "当前商品未查询到 Google 商品详情");
                            ReportHelper.track("queryProductsFail", PayParamsHelper.wrapperPayExtraToMap(payParams));
                            PayCallback.with(payParams.getPlatformConstants())
                                    .params(payParams)
                                    .fail(new PayError(
                                            payParams.getPlatformConstants(),
                                            resultCode,
                                            "开发者提示：查询商品详情谷歌回调成功，但是返回的列表为空。" + "请检查该商品ID是否有在谷歌后台配置",
                                            PayErrorType.GOOGLE_QUERY_PRODUCTS_FAIL));
                        }
                    });
        }
    }

    /**
     * Returns true only when Google accepts the launch. On any other code it reports the failure
     * through launchBillingFlowFail and returns false.
     */
    private boolean launchBillingFlow(BillingClient billingClient, PayParams payParams, ProductDetails details) {
        SDKReporterUtils.platformCall(
                PlatformConstants.GOOGLE.getPlatformTag(),
                FunctionConstants.PAY,
                PayParamsHelper.wrapperPayExtraToMap(payParams)
        );
        BillingFlowParams.ProductDetailsParams.Builder builder = BillingFlowParams.ProductDetailsParams.newBuilder()
                .setProductDetails(details);
        // Only subscriptions need an offer token. A SUBS product with a null or empty offer list
        // is launched without one.
        List<ProductDetails.SubscriptionOfferDetails> offers = details.getSubscriptionOfferDetails();
        if (details.getProductType().equals(BillingClient.ProductType.SUBS)
                && offers != null
                && offers.size() > 0) {
            // Subscriptions use the first available offer token
            builder.setOfferToken(offers.get(0).getOfferToken());
        }
        BillingFlowParams.ProductDetailsParams productDetailsParams = builder.build();
        // One purchase always carries exactly one product.
        List<BillingFlowParams.ProductDetailsParams> paramsList = Arrays.asList(productDetailsParams);
        // Both IDs are Base64 text of '*'-joined fields. For order "A1" and user "42", the account
        // ID encodes "A1*42". The profile ID encodes "IC", the app uuid and the product type.
        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                .setObfuscatedAccountId(Base64Utils.encodeToString(payParams.getSdkOrderID() + "*" + payParams.getUserId()))
                .setObfuscatedProfileId(Base64Utils.encodeToString("IC" + "*" + AppParameter.uuid() + "*" + payParams.getProductType()))
                .setProductDetailsParamsList(paramsList)
                .build();
        // Not being ready is only logged. The launch is still attempted, and its response code
        // decides success or failure.
        if (!billingClient.isReady()) {
            SDKLogger.i(TAG + "billingClient is not Ready.");
        }
        // The purchase UI is opened on whatever activity is currently on top.
        BillingResult billingResult = billingClient.launchBillingFlow(Q1ContextWrapper.getTopActivity(), billingFlowParams);
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
            SDKLogger.d(TAG + "拉起 Google 支付窗口成功");
            SDKReporterUtils.platformSuc(
                    PlatformConstants.GOOGLE.getPlatformTag(),
                    FunctionConstants.PAY,
                    PayParamsHelper.wrapperPayExtraToMap(payParams)
            );
            // Only orders whose window actually opened are stored in the Google purchase cache,
            // keyed by SDK order ID.
            GoogleCacheFactory.getGooglePurchase().set(payParams.getSdkOrderID(), payParams);
            return true;
        } else {
            launchBillingFlowFail(payParams, billingResult.getResponseCode(), billingResult.getDebugMessage());
            return false;
        }
    }

    /**
     * Reports the failed launch to the SDK reporter with the response code, then hands the same
     * code and message to dispatchPurchaseState so the pay callback sees the failure.
     */
    private void launchBillingFlowFail(PayParams payParams, int responseCode, String debugMessage) {
        SDKLogger.i(TAG + "拉起 Google 支付窗口失败");
        SDKReporterUtils.platformFail(
                PlatformConstants.GOOGLE.getPlatformTag(),
                FunctionConstants.PAY,
                PayParamsHelper.wrapperPayExtraToMap(payParams),
                String.valueOf(responseCode),
                "拉起 Google 支付窗口失败",
                String.valueOf(responseCode),
                debugMessage);
        BillingClientUtils.dispatchPurchaseState(payParams, responseCode, debugMessage);
    }

    private List<QueryProductDetailsParams.Product> getProductDetailsParams(String productId, String productType) {
        // A null ID gives an empty product list rather than a list holding null.
        List<String> list = productId == null ? new ArrayList<>() : Arrays.asList(productId);
        return getProductDetailsParams(list, productType);
    }

    /**
     * Every ID is given the same productType. A query cannot mix in-app products with
     * subscriptions, which is why updateCacheProductDetails issues one query per type.
     */
    private List<QueryProductDetailsParams.Product> getProductDetailsParams(List<String> productIdArray, String productType) {
        List<QueryProductDetailsParams.Product> list = new ArrayList<>();
        for (String productId : productIdArray) {
            list.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(productId)
                    .setProductType(productType)
                    .build());
        }
        return list;
    }

    /**
     * Converts every cached entry into a fresh list. The order follows Hashtable key iteration,
     * not the order products were cached, and an empty cache gives an empty list.
     */
    @Override
    public List<ProductDetail> queryCachedProducts() {
        Iterator<ProductDetails> iter = new ArrayList<>(cacheProductDetails.values()).iterator();
        List<ProductDetail> products = new ArrayList<>();
        while (iter.hasNext()) {
            ProductDetails details = iter.next();
            products.add(buildProductDetail(details));
        }
        return products;
    }

    /**
     * Keeps only the cached entries whose product ID appears in productArray. A null array matches
     * nothing and returns an empty list. IDs that are not cached are simply absent and are not
     * queried.
     */
    @Override
    public List<ProductDetail> queryCachedProducts(String[] productArray) {
        List<String> productIdArray = productArray == null ? new ArrayList<>() : Arrays.asList(productArray);
        Iterator<String> iter = cacheProductDetails.keySet().iterator();
        List<ProductDetail> products = new ArrayList<>();
        while (iter.hasNext()) {
            ProductDetails skuDetails = cacheProductDetails.get(iter.next());
            if (productIdArray.contains(skuDetails.getProductId())) {
                products.add(buildProductDetail(skuDetails));
            }
        }
        return products;
    }

    /**
     * A null or empty array fails at once with code "1002" and sends no request. A successful
     * response caches and returns only entries whose IDs were requested. The success list can
     * therefore be shorter than the request, or empty, without being a failure. callback may be
     * null, and then results are only cached.
     */
    @Override
    public void queryProductsAsync(@NonNull BillingClient billingClient,
                                   @NonNull String[] productArray,
                                   @NonNull String productType,
                                   @Nullable QueryDetailCallback callback) {
        List<String> productList = productArray == null ? new ArrayList<>() : Arrays.asList(productArray);
        if (productList.size() <= 0) {
            if (callback != null) {
                callback.failed(
                        new PayError(
                                PlatformConstants.GOOGLE,
                                "1002",
                                "skuList size is 0",
                                PayErrorType.GOOGLE_PAY_FAIL)
                );
            }
            return;
        }
        // Filled inside Google's callback, so it is complete only when callback.success is called.
        List<ProductDetail> products = new ArrayList<>();
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(getProductDetailsParams(productList, productType)).build(), (billingResult, productDetailsList) -> {
            // Any non-OK code becomes the same generic "1002" error. Google's code and debug
            // message are not passed on.
            if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                if (callback != null) {
                    callback.failed(
                            new PayError(
                                    PlatformConstants.GOOGLE,
                                    "1002",
                                    "queryProductDetailsAsync fail",
                                    PayErrorType.GOOGLE_PAY_FAIL)
                    );
                }
            } else {
                for (ProductDetails details : productDetailsList) {
                    String productId = details.getProductId();
                    if (productList.contains(productId)) {
                        SDKLogger.d(TAG + "添加商品缓存：" + productId);
                        this.cacheProductDetails.put(productId, details);
                        ProductDetail productDetail = buildProductDetail(details);
                        products.add(productDetail);
                    }
                }
                if (callback != null) {
                    callback.success(products);
                }
            }
        });
    }

    /**
     * A cache hit answers synchronously with a one-item list. A miss delegates to
     * queryProductsAsync, which caches the result and answers later. If Google returns nothing for
     * the ID, success is called with an empty list.
     */
    @Override
    public void queryProducts(@NonNull BillingClient billingClient,
                              @NonNull String productId,
                              @NonNull String productType,
                              @NonNull QueryDetailCallback callback) {
        List<ProductDetail> products = new ArrayList<>();
        ProductDetails details = cacheProductDetails.get(productId);
        if (details != null) {
            SDKLogger.d(TAG + "读取 Google 缓存商品详情成功, 商品ID = " + productId);
            ProductDetail productDetail = buildProductDetail(details);
            products.add(productDetail);
            callback.success(products);
        } else {
            queryProductsAsync(
                    billingClient,
                    new String[]{productId},
                    productType,
                    callback
            );
        }
    }

    /**
     * Splits cached IDs by type because one query holds one type. For example, with "gem100" as
     * INAPP and "vip" as SUBS, two queries each carry one ID. An empty group hits the early return
     * in queryProductsAsync, so no request is sent, and with a null callback nothing is reported.
     * Results overwrite entries in place, and IDs Google no longer returns stay cached.
     */
    @Override
    public void updateCacheProductDetails(@NonNull BillingClient billingClient) {
        SDKLogger.d(TAG + "开始更新商品缓存");
        List<String> inAppList = new ArrayList<>();
        List<String> subscriptions = new ArrayList<>();
        for (String productId : new ArrayList<>(cacheProductDetails.keySet())) {
            ProductDetails details = cacheProductDetails.get(productId);
            if (details == null) {
                continue;
            }
            // Every type other than SUBS is refreshed as INAPP.
            if (TextUtils.equals(details.getProductType(), BillingClient.ProductType.SUBS)) {
                subscriptions.add(productId);
            } else {
                inAppList.add(productId);
            }
        }
        queryProductsAsync(
                billingClient,
                inAppList.toArray(new String[inAppList.size()]),
                BillingClient.ProductType.INAPP,
                null);
        queryProductsAsync(
                billingClient,
                subscriptions.toArray(new String[subscriptions.size()]),
                BillingClient.ProductType.SUBS,
                null);
    }

    /**
     * Only the local entry is removed. The next buy or queryProducts for this ID queries Google
     * again.
     */
    @Override
    public void deleteCacheProductDetails(@NonNull BillingClient billingClient,
                                          @Nullable String productId) {
        cacheProductDetails.remove(productId);
    }

    /**
     * Price fields default to an empty currency, zero amount and empty formatted price when Google
     * supplies no offer data. Product types other than INAPP and SUBS always get these defaults.
     */
    private ProductDetail buildProductDetail(ProductDetails details) {
        String currencyCode = "";
        long priceAmountMicros = 0;
        String localePrice = "";
        // In-app products take their price from the one-time purchase offer, when one is present.
        if (TextUtils.equals(details.getProductType(), BillingClient.ProductType.INAPP) && details.getOneTimePurchaseOfferDetails() != null) {
            currencyCode = details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
            // The amount stays in Play Billing micros, so a price of 0.99 becomes 990000.
            priceAmountMicros = details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
            localePrice = details.getOneTimePurchaseOfferDetails().getFormattedPrice();
        }
        if (TextUtils.equals(details.getProductType(), BillingClient.ProductType.SUBS)) {
            if (details.getSubscriptionOfferDetails() != null && !details.getSubscriptionOfferDetails().isEmpty()) {
                // Subscriptions take their price from the first pricing phase of the first offer.
                // The same path is read three times for currency, micros and formatted price.
                currencyCode = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode();
                priceAmountMicros = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros();
                localePrice = details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice();
            }
        }
        // Title, description, name and type are copied from Google unchanged. The amount is passed
        // in micros without conversion.
        return new ProductDetail.Builder()
                .productId(details.getProductId())
                .localizedTitle(details.getTitle())
                .currencyCode(currencyCode)
                .amount(priceAmountMicros)
                .localePrice(localePrice)
                .localizedDescription(details.getDescription())
                .name(details.getName())
                .productType(details.getProductType())
                .build();
    }
}
