// Stand-in for Adjust's AdjustAdRevenue: ad revenue from one source, with its network, unit, placement, impressions and parameters.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustAdRevenue {
    final String source;
    Double revenue;
    String currency;
    Integer adImpressionsCount;
    String adRevenueNetwork;
    String adRevenueUnit;
    String adRevenuePlacement;
    final Map<String, String> callbackParameters = new LinkedHashMap<>();
    final Map<String, String> partnerParameters = new LinkedHashMap<>();

    public AdjustAdRevenue(String source) {
        this.source = source;
    }

    public void setRevenue(Double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    public void setAdImpressionsCount(Integer adImpressionsCount) {
        this.adImpressionsCount = adImpressionsCount;
    }

    public void setAdRevenueNetwork(String adRevenueNetwork) {
        this.adRevenueNetwork = adRevenueNetwork;
    }

    public void setAdRevenueUnit(String adRevenueUnit) {
        this.adRevenueUnit = adRevenueUnit;
    }

    public void setAdRevenuePlacement(String adRevenuePlacement) {
        this.adRevenuePlacement = adRevenuePlacement;
    }

    public void addCallbackParameter(String key, String value) {
        // Only null keys and values are dropped here. Adjust also refuses an empty key or value
        // and logs an error, but this stub keeps them.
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
        return "AdjustAdRevenue " + source + " revenue:" + revenue + " " + currency + " impressions:" + adImpressionsCount
                + " network:" + adRevenueNetwork + " unit:" + adRevenueUnit + " placement:" + adRevenuePlacement
                + " callback:" + callbackParameters + " partner:" + partnerParameters;
    }
}
