package com.q1.sdk.pay.platform.google.cache;

import com.q1.sdk.pay.server.data.PayParams;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * In-memory order stores of the Google platform, one per purpose, each keyed by an order id:
 * orders whose purchase window opened, orders the player cancelled, and orders the server
 * confirmed.
 */
public class GoogleCacheFactory {

    private static final GoogleCache GOOGLE_PURCHASE = new GoogleCache();
    private static final GoogleCache GOOGLE_CANCEL = new GoogleCache();
    private static final GoogleCache GOOGLE_CHECK_OK = new GoogleCache();

    public static GoogleCache getGooglePurchase() {
        return GOOGLE_PURCHASE;
    }

    public static GoogleCache getGoogleCancel() {
        return GOOGLE_CANCEL;
    }

    public static GoogleCache getGoogleCheckOk() {
        return GOOGLE_CHECK_OK;
    }

    public static class GoogleCache {

        private final Map<String, PayParams> orders = new LinkedHashMap<>();

        /**
         * Stamps the order with the time it was stored; a second set under the same key replaces
         * the first.
         */
        public synchronized void set(String key, PayParams payParams) {
            payParams.setCacheTime(System.currentTimeMillis());
            orders.put(key, payParams);
        }

        /**
         * Null when nothing is stored under the key.
         */
        public synchronized PayParams get(String key) {
            return orders.get(key);
        }

        public synchronized Collection<PayParams> queryAll() {
            return new ArrayList<>(orders.values());
        }
    }
}
