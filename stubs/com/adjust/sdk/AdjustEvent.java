// Stand-in for Adjust's AdjustEvent: one event to track, with its revenue, ids and parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {
    final String eventToken;
    Double revenue;
    String currency;
    String orderId;
    String deduplicationId;
    String callbackId;
    String productId;
    String purchaseToken;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void setRevenue(double revenue, String currency) {
        // Revenue and currency are stored as given here, whereas Adjust ignores a negative amount
        // or a missing or empty currency.
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setDeduplicationId(String deduplicationId) {
        this.deduplicationId = deduplicationId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public void addCallbackParameter(String key, String value) {
        // Empty keys and values are kept here, but Adjust refuses them.
        if (key != null && value != null) {
            callbackParameters.put(key, value);
        }
    }

    public void addPartnerParameter(String key, String value) {
        if (key != null && value != null) {
            partnerParameters.put(key, value);
        }
    }

    @Override
    public String toString() {
        return "AdjustEvent " + eventToken + " revenue:" + revenue + " " + currency + " order:" + orderId
                + " dedup:" + deduplicationId + " cbid:" + callbackId + " product:" + productId
                + " callback:" + callbackParameters + " partner:" + partnerParameters;
    }
}
