package com.q1.sdk.pay.platform.google.billingclient;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingClient;
import com.q1.sdk.pay.server.data.PayParams;

/**
 * One Play Billing API generation (BillingClientV4 with SkuDetails, BillingClientV5 with
 * ProductDetails): product lookups plus starting the purchase flow.
 */
public interface BillingClientStrategy extends IProductDetails {

    /**
     * Starts the purchase window for the order's product. liveData gets true when the window
     * opened, false when launching failed.
     */
    void buy(BillingClient billingClient, PayParams payParams, MutableLiveData<Boolean> liveData);

    /**
     * Drops the cached product details, so the next lookup asks Google again.
     */
    void deleteCacheProductDetails(BillingClient billingClient, String productId);
}
