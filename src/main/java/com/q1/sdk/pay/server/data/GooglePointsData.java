/*
 * Holds one Play purchase as the store reports it (order id, token, state, time, quantity, signed
 * data), plus the matching ProductDetail when the product could be looked up. Every field is set
 * through its setter, and nothing is checked or converted on the way in. getDataMap flattens the
 * purchase into a fresh key-value map for reporting. It leaves out the signed JSON and the
 * signature, and adds product fields only when a ProductDetail is attached.
 */
package com.q1.sdk.pay.server.data;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Play purchase made outside the game (for example a Play Points reward) that the player can
 * claim, with its product when known.
 */
public class GooglePointsData {

    private String orderId;
    /**
     * Kept with signature for whoever needs the signed purchase; getDataMap never copies either of
     * them into its map.
     */
    private String originalJson;
    private String packageName;
    private List<String> products;
    private int purchaseState;
    private long purchaseTime;
    private String purchaseToken;
    private int quantity;
    private String signature;
    private boolean acknowledged;
    /**
     * Null when no product was matched; getDataMap then omits productName, currency and amount.
     */
    private ProductDetail productDetail;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public void setOriginalJson(String originalJson) {
        this.originalJson = originalJson;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public List<String> getProducts() {
        return products;
    }

    public void setProducts(List<String> products) {
        this.products = products;
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(int purchaseState) {
        this.purchaseState = purchaseState;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public void setAcknowledged(boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public ProductDetail getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(ProductDetail productDetail) {
        this.productDetail = productDetail;
    }

    /**
     * The purchase as report parameters (without the signed data).
     */
    public Map<String, Object> getDataMap() {
        // A new map is made on each call, so callers may add or remove keys without touching this
        // object.
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        map.put("packageName", packageName);
        // A null list becomes "" rather than null; otherwise the list's toString text is sent, so
        // ids a and b in a standard list give "[a, b]".
        map.put("products", products == null ? "" : products.toString());
        map.put("purchaseState", purchaseState);
        map.put("purchaseTime", purchaseTime);
        map.put("purchaseToken", purchaseToken);
        map.put("quantity", quantity);
        map.put("acknowledged", acknowledged);
        if (productDetail != null) {
            map.put("productName", productDetail.getName());
            map.put("currency", productDetail.getCurrencyCode());
            // Copied as ProductDetail stores it, with no unit conversion.
            map.put("amount", productDetail.getAmount());
        }
        return map;
    }
}
