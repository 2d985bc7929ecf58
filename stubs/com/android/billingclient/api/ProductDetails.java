// Stand-in for Google Play Billing's ProductDetails: one catalogue product; in-app products carry a one-time offer, subscriptions one offer with one pricing phase.
package com.android.billingclient.api;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public final class ProductDetails {
    private final String productId;
    private final String productType;
    private final String title;
    private final long priceMicros;
    private final String currency;

    ProductDetails(String productId, String productType, String title, long priceMicros, String currency) {
        this.productId = productId;
        this.productType = productType;
        this.title = title;
        this.priceMicros = priceMicros;
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * getName and getDescription both return the title here; Play returns the product's own name
     * and description.
     */
    public String getName() {
        return title;
    }

    public String getDescription() {
        return title;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return BillingClient.ProductType.INAPP.equals(productType) ? new OneTimePurchaseOfferDetails() : null;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        if (!BillingClient.ProductType.SUBS.equals(productType)) {
            return null;
        }
        List<SubscriptionOfferDetails> offers = new ArrayList<>();
        offers.add(new SubscriptionOfferDetails());
        return offers;
    }

    String formattedPrice() {
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(Currency.getInstance(currency));
        return format.format(priceMicros / 1_000_000d);
    }

    public final class OneTimePurchaseOfferDetails {
        public String getPriceCurrencyCode() {
            return currency;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice();
        }
    }

    public final class SubscriptionOfferDetails {
        public String getOfferToken() {
            // The offer token is built from the product id here; Play issues its own token for
            // each offer, not one derived from the id.
            return productId + ":base";
        }

        public PricingPhases getPricingPhases() {
            return new PricingPhases();
        }
    }

    public final class PricingPhases {
        public List<PricingPhase> getPricingPhaseList() {
            List<PricingPhase> phases = new ArrayList<>();
            phases.add(new PricingPhase());
            return phases;
        }
    }

    public final class PricingPhase {
        public String getPriceCurrencyCode() {
            return currency;
        }

        public long getPriceAmountMicros() {
            return priceMicros;
        }

        public String getFormattedPrice() {
            return formattedPrice();
        }
    }
}
