/*
 * Describes one store product: id, localized title and description, currency, price amount,
 * formatted price, a name and a product type. It has no setters, so code outside the class fills
 * it only through Builder, and a built instance never changes afterwards. Builder writes into a
 * private scratch instance, and build copies that into a new object.
 */
package com.q1.sdk.pay.server.data;

/**
 * A store product. amount is in micros (0.99 is 990000); localePrice is the store's formatted
 * price.
 */
public class ProductDetail {

    private String productId;
    private String localizedTitle;
    private String currencyCode;
    /**
     * Stored as a long so the micro units keep full precision; divide by 1,000,000 for display,
     * e.g. 4990000 shows as 4.99.
     */
    private long amount;
    private String localePrice;
    private String localizedDescription;
    private String name;
    private String productType;

    public String getProductId() {
        return productId;
    }

    public String getLocalizedTitle() {
        return localizedTitle;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public long getAmount() {
        return amount;
    }

    public String getLocalePrice() {
        return localePrice;
    }

    public String getLocalizedDescription() {
        return localizedDescription;
    }

    public String getName() {
        return name;
    }

    public String getProductType() {
        return productType;
    }

    @Override
    public String toString() {
        // Leaves out localizedDescription, so two products that differ only there print the same.
        return "ProductDetail{" +
                "productId='" + productId + '\'' +
                ", localizedTitle='" + localizedTitle + '\'' +
                ", currencyCode='" + currencyCode + '\'' +
                ", amount=" + amount +
                ", localePrice='" + localePrice + '\'' +
                ", name='" + name + '\'' +
                ", productType='" + productType + '\'' +
                '}';
    }

    public static final class Builder {
        /**
         * Scratch copy that the setters write into directly; being nested, Builder may set
         * ProductDetail's private fields.
         */
        private final ProductDetail detail = new ProductDetail();

        public Builder productId(String productId) {
            detail.productId = productId;
            return this;
        }

        public Builder localizedTitle(String localizedTitle) {
            detail.localizedTitle = localizedTitle;
            return this;
        }

        public Builder currencyCode(String currencyCode) {
            detail.currencyCode = currencyCode;
            return this;
        }

        public Builder amount(long amount) {
            detail.amount = amount;
            return this;
        }

        public Builder localePrice(String localePrice) {
            detail.localePrice = localePrice;
            return this;
        }

        public Builder localizedDescription(String localizedDescription) {
            detail.localizedDescription = localizedDescription;
            return this;
        }

        public Builder name(String name) {
            detail.name = name;
            return this;
        }

        public Builder productType(String productType) {
            detail.productType = productType;
            return this;
        }

        /**
         * Copies every field into a fresh object, so later setter calls on this Builder do not
         * alter products already built, and one Builder can yield several products. Fields never
         * set stay null, and amount stays 0.
         */
        public ProductDetail build() {
            ProductDetail result = new ProductDetail();
            result.productId = detail.productId;
            result.localizedTitle = detail.localizedTitle;
            result.currencyCode = detail.currencyCode;
            result.amount = detail.amount;
            result.localePrice = detail.localePrice;
            result.localizedDescription = detail.localizedDescription;
            result.name = detail.name;
            result.productType = detail.productType;
            return result;
        }
    }
}
