package com.q1.sdk.ad.server.data;

import java.util.Map;

/**
 * An event for one ad platform: the subclass names the platform.
 */
public abstract class BaseParams {

    /**
     * An Adjust event.
     */
    public static class AdjustParams extends BaseParams {
        public String eventToken;
        public String orderId;
        public String deduplicationId;
        /**
         * Sent only with a currency and when greater than 0.
         */
        public double payRevenue;
        public String payCurrency;
        public Map<String, String> callBackParams;
        public Map<String, String> partnerParams;
        public String callBackId;
        public String productId;
        public String purchaseToken;
    }

    /**
     * Ad revenue reported to Adjust; source names the ad network SDK (for example "admob_sdk").
     */
    public static class AdjustAdParams extends AdjustParams {
        public String source;
        /**
         * Left out when negative.
         */
        public int adImpressionsCount = -1;
        public String adRevenueNetwork;
        public String adRevenueUnit;
        public String adRevenuePlacement;
    }

    /**
     * An event for a platform that takes a name and parameters.
     */
    public abstract static class NamedParams extends BaseParams {
        public String eventName;
        public Map<String, Object> params;
    }

    public static class FacebookParams extends NamedParams {
    }

    public static class FirebaseParams extends NamedParams {
    }

    public static class AppsflyerParams extends NamedParams {
    }

    public static class TTParams extends NamedParams {
    }
}
