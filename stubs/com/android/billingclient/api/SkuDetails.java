// Stand-in for Google Play Billing's SkuDetails: the older view of a catalogue product.
package com.android.billingclient.api;

/**
 * Reads every field from a wrapped ProductDetails; for subscriptions the price comes from the
 * first offer's first pricing phase.
 */
public final class SkuDetails {
    private final ProductDetails details;

    SkuDetails(ProductDetails details) {
        this.details = details;
    }

    public String getSku() {
        return details.getProductId();
    }

    public String getType() {
        return details.getProductType();
    }

    public String getTitle() {
        return details.getTitle();
    }

    public String getDescription() {
        return details.getDescription();
    }

    public String getPrice() {
        return details.formattedPrice();
    }

    public long getPriceAmountMicros() {
        return BillingClient.ProductType.SUBS.equals(getType())
                ? details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceAmountMicros()
                : details.getOneTimePurchaseOfferDetails().getPriceAmountMicros();
    }

    public String getPriceCurrencyCode() {
        return BillingClient.ProductType.SUBS.equals(getType())
                ? details.getSubscriptionOfferDetails().get(0).getPricingPhases().getPricingPhaseList().get(0).getPriceCurrencyCode()
                : details.getOneTimePurchaseOfferDetails().getPriceCurrencyCode();
    }
}
