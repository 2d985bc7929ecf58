// Stand-in for Google Play Billing's product catalogue: the products Play offers, read from the system property stub.billing.products, "id:type:priceMicros:currency[:title]" entries separated by commas (e.g. "gem_100:inapp:990000:USD,vip:subs:4990000:USD").
package com.android.billingclient.api;

final class Catalog {
    static final String PROPERTY = "stub.billing.products";

    private Catalog() {
    }

    /** The product with this id and type, or null when Play does not offer it. */
    static ProductDetails find(String productId, String productType) {
        String spec = System.getProperty(PROPERTY, "");
        for (String entry : spec.split(",")) {
            String[] f = entry.trim().split(":");
            if (f.length < 4 || !f[0].equals(productId) || !f[1].equals(productType)) {
                continue;
            }
            String title = f.length > 4 ? f[4] : f[0];
            return new ProductDetails(f[0], f[1], title, Long.parseLong(f[2]), f[3]);
        }
        return null;
    }
}
