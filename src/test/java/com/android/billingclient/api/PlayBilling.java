package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

/** Test-side switch of the Play Billing stand-in: paid flows and the purchases Play holds. */
public final class PlayBilling {
    public static final String PACKAGE = "com.q1.sdk.composition";

    private PlayBilling() {
    }

    public static void setPaid(boolean paid) {
        BillingClient.paid = paid;
    }

    /** Purchase flows end with this response (no purchase); code OK restores the normal answer. */
    public static void endFlowsWith(int code, String debugMessage) {
        BillingClient.flowResult = code == BillingClient.BillingResponseCode.OK ? null : new BillingResult(code, debugMessage);
    }

    /** Play's billing service drops the connection of the client that connected last. */
    public static void disconnect() {
        BillingClient.connected.disconnect();
    }

    /** A purchase Play holds for the user; accountId/profileId null for one made outside the app. */
    public static Purchase own(String productId, String type, String accountId, String profileId) {
        try {
            JSONObject json = new JSONObject()
                    .put("orderId", "GPA.T6-" + UUID.randomUUID())
                    .put("packageName", PACKAGE)
                    .put("productId", productId)
                    .put("productType", type)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                    .put("purchaseToken", UUID.randomUUID().toString())
                    .put("quantity", 1);
            if (accountId != null) {
                json.put("obfuscatedAccountId", accountId).put("obfuscatedProfileId", profileId);
            }
            Purchase purchase = new Purchase(json.toString(), BillingClient.sign(json.toString()));
            BillingClient.owned.add(purchase);
            return purchase;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void reset() {
        BillingClient.paid = false;
        BillingClient.owned.clear();
        BillingClient.flowResult = null;
    }
}
