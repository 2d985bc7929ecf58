// Stand-in for Google Play Billing's SkuDetailsResponseListener: answered on the main thread with the SKU details found.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
