/*
 * Plain public-field holder for one event, shared by all ad platforms; toString prints every field
 * for logging.
 */
package com.q1.sdk.ad.server.data;

/**
 * An event for every ad platform. Revenue and currency are for payments.
 */
public class AdParams {

    public String eventToken;
    public String callbackId;
    /**
     * A primitive, so it reads 0.0 when unset, and non-payment events carry zero revenue.
     */
    public double payRevenue;
    public String payCurrency;
    public String orderId;

    public AdParams() {
    }

    /**
     * Only the token is set; the other strings stay null and the revenue stays 0.0.
     */
    public AdParams(String eventToken) {
        this.eventToken = eventToken;
    }

    @Override
    public String toString() {
        // String fields are printed in quotes and a null prints as 'null', e.g.
        // AdParams{eventToken='abc', callbackId='null', payRevenue=0.0, ...}.
        return "AdParams{" +
                "eventToken='" + eventToken + '\'' +
                ", callbackId='" + callbackId + '\'' +
                ", payRevenue=" + payRevenue +
                ", payCurrency='" + payCurrency + '\'' +
                ", orderId='" + orderId + '\'' +
                '}';
    }
}
