// Stand-in for Google Play Billing's ProductDetailsResponseListener: answered on the main thread with the product details found.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}
