package com.q1.sdk.pay.server.data;

/**
 * The player's Google Play billing settings.
 */
public class BillingConfigParams {

    /**
     * Country of the player's Play account (ISO-3166-1 alpha-2).
     */
    public String countryCode;

    public String getCountryCode() {
        return countryCode;
    }
}
