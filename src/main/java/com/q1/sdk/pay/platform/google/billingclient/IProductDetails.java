/*
 * Declares operations for reading product details from a cache or requesting them through a Play
 * Billing BillingClient, with requested results delivered via a QueryDetailCallback.
 */
package com.q1.sdk.pay.platform.google.billingclient;

import com.android.billingclient.api.BillingClient;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.data.ProductDetail;

import java.util.List;

public interface IProductDetails {

    List<ProductDetail> queryCachedProducts();

    /**
     * Overload that takes SKU ids to filter the cached results.
     */
    List<ProductDetail> queryCachedProducts(String[] skuList);

    void queryProductsAsync(BillingClient billingClient, String[] skuList, String productType, final QueryDetailCallback callback);

    /**
     * Single-SKU query; like the batch version it returns nothing and reports through the
     * callback.
     */
    void queryProducts(BillingClient billingClient, String skuId, String productType, final QueryDetailCallback callback);

    void updateCacheProductDetails(BillingClient billingClient);
}
