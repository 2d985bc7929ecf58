// Stand-in for Google Play Billing's BillingClient (7.x surface): answers unpaid. Connect OK; products from the system property stub.billing.products; purchase queries from the purchases Play holds (none unless test code adds some); a purchase flow ends USER_CANCELED unless test code in this package sets paid (or another result); test code may also drop the connection.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

public class BillingClient {

    /** Only test code in this package may set it: purchase flows then end OK with a purchase. */
    static volatile boolean paid;
    /** The purchases Play holds for the user; filled by paid flows, or directly by test code. */
    static final List<Purchase> owned = new CopyOnWriteArrayList<>();
    /** Only test code may set it: purchase flows then end with this result (and no purchase) instead. */
    static volatile BillingResult flowResult;
    /** The client that connected last; only test code may drop its connection (disconnect). */
    static volatile BillingClient connected;

    public @interface BillingResponseCode {
        int FEATURE_NOT_SUPPORTED = -2;
        int SERVICE_DISCONNECTED = -1;
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int DEVELOPER_ERROR = 5;
        int ERROR = 6;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
        int NETWORK_ERROR = 12;
    }

    public @interface ProductType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface SkuType {
        String INAPP = "inapp";
        String SUBS = "subs";
    }

    public @interface FeatureType {
        String PRODUCT_DETAILS = "fff";
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile boolean ready;
    private BillingClientStateListener stateListener;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private PendingPurchasesParams pendingPurchasesParams;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            this.pendingPurchasesParams = params;
            return this;
        }

        public BillingClient build() {
            if (context == null) {
                throw new IllegalArgumentException("Please provide a valid Context.");
            }
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            if (pendingPurchasesParams == null || !pendingPurchasesParams.oneTimeProducts) {
                throw new IllegalArgumentException("Pending purchases for one-time products must be supported.");
            }
            return new BillingClient(context.getApplicationContext() != null ? context.getApplicationContext() : context, listener);
        }
    }

    public void startConnection(final BillingClientStateListener stateListener) {
        // Ready turns true at once, before the setup callback runs, whereas Play's client becomes
        // ready only when its service connects.
        ready = true;
        this.stateListener = stateListener;
        connected = this;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
            }
        });
    }

    /** Play's billing service drops the connection: the client is not ready until it connects again. */
    void disconnect() {
        ready = false;
        final BillingClientStateListener listener = stateListener;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onBillingServiceDisconnected();
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public BillingResult isFeatureSupported(String feature) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
        }
        if (FeatureType.PRODUCT_DETAILS.equals(feature)) {
            return new BillingResult(BillingResponseCode.OK, "");
        }
        return new BillingResult(BillingResponseCode.FEATURE_NOT_SUPPORTED, "Unknown feature: " + feature);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, final ProductDetailsResponseListener responseListener) {
        if (!ready) {
            answer(responseListener, disconnected(), new ArrayList<ProductDetails>());
            return;
        }
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            ProductDetails details = Catalog.find(product.productId, product.productType);
            if (details != null) {
                found.add(details);
            }
        }
        answer(responseListener, new BillingResult(BillingResponseCode.OK, ""), found);
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener responseListener) {
        final List<SkuDetails> found = new ArrayList<>();
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        if (ready) {
            for (String sku : params.skusList) {
                ProductDetails details = Catalog.find(sku, params.type);
                if (details != null) {
                    found.add(new SkuDetails(details));
                }
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onSkuDetailsResponse(result, found);
            }
        });
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, final PurchasesResponseListener responseListener) {
        final List<Purchase> found = new ArrayList<>();
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        if (ready) {
            for (Purchase purchase : owned) {
                if (params.productType.equals(purchase.type) && purchase.getPackageName().equals(context.getPackageName())) {
                    found.add(purchase);
                }
            }
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onQueryPurchasesResponse(result, found);
            }
        });
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (activity == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "Activity is null.");
        }
        final String productId;
        final String productType;
        if (params.skuDetails != null) {
            productId = params.skuDetails.getSku();
            productType = params.skuDetails.getType();
        } else if (params.productDetailsParamsList != null && !params.productDetailsParamsList.isEmpty()) {
            ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
            productId = details.getProductId();
            productType = details.getProductType();
        } else {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "No product in the billing flow.");
        }
        if (Catalog.find(productId, productType) == null) {
            return new BillingResult(BillingResponseCode.ITEM_UNAVAILABLE, "Item is not available for purchase.");
        }
        final Purchase purchase = paid ? newPurchase(productId, productType, params) : null;
        final BillingResult forced = flowResult;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (forced != null) {
                    listener.onPurchasesUpdated(forced, null);
                    return;
                }
                if (purchase == null) {
                    listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "User canceled the purchase."), null);
                    return;
                }
                owned.add(purchase);
                List<Purchase> list = new ArrayList<>();
                list.add(purchase);
                listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK, ""), list);
            }
        });
        return new BillingResult(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, final AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = new BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "Purchase token not found.");
        if (!ready) {
            result = disconnected();
        } else {
            for (Purchase purchase : owned) {
                if (purchase.getPurchaseToken().equals(params.purchaseToken)) {
                    purchase.acknowledge();
                    result = new BillingResult(BillingResponseCode.OK, "");
                }
            }
        }
        final BillingResult answer = result;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onAcknowledgePurchaseResponse(answer);
            }
        });
    }

    public void getBillingConfigAsync(GetBillingConfigParams params, final BillingConfigResponseListener responseListener) {
        final BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "") : disconnected();
        // The country here comes from the device locale, whereas Play reports the country of the
        // user's Play account, which can differ.
        final BillingConfig config = ready ? new BillingConfig(Locale.getDefault().getCountry()) : null;
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onBillingConfigResponse(result, config);
            }
        });
    }

    private static void answer(final ProductDetailsResponseListener responseListener, final BillingResult result, final List<ProductDetails> list) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                responseListener.onProductDetailsResponse(result, list);
            }
        });
    }

    private static BillingResult disconnected() {
        return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Service not connected.");
    }

    private Purchase newPurchase(String productId, String productType, BillingFlowParams params) {
        try {
            JSONObject json = new JSONObject();
            json.put("orderId", "GPA." + UUID.randomUUID().toString().toUpperCase(Locale.US).substring(0, 23));
            json.put("packageName", context.getPackageName());
            json.put("productId", productId);
            json.put("productType", productType);
            json.put("purchaseTime", System.currentTimeMillis());
            json.put("purchaseState", Purchase.PurchaseState.PURCHASED);
            json.put("purchaseToken", UUID.randomUUID().toString().replace("-", "") + UUID.randomUUID().toString().replace("-", ""));
            json.put("quantity", 1);
            json.put("acknowledged", false);
            if (!TextUtils.isEmpty(params.obfuscatedAccountId)) {
                json.put("obfuscatedAccountId", params.obfuscatedAccountId);
            }
            if (!TextUtils.isEmpty(params.obfuscatedProfileId)) {
                json.put("obfuscatedProfileId", params.obfuscatedProfileId);
            }
            String originalJson = json.toString();
            return new Purchase(originalJson, sign(originalJson));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Base64 of the SHA-256 digest of the purchase data: what a server can check it against. */
    static String sign(String originalJson) {
        try {
            // Play gives an RSA signature of the purchase data that is checked with the app's
            // licence public key, and this Base64 SHA-256 digest will not pass that check.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes("UTF-8"));
            return Base64.encodeToString(digest, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
