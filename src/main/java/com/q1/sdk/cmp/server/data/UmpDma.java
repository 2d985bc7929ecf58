package com.q1.sdk.cmp.server.data;

/**
 * The player's consent from the consent dialog, in Google's DMA terms: "1" granted, "0" denied.
 * eea tells whether the player is in the European Economic Area.
 */
public class UmpDma {

    private String eea;
    private String ad_personalization;
    private String ad_user_data;

    public String getEea() {
        return eea;
    }

    public void setEea(String eea) {
        this.eea = eea;
    }

    public String getAd_personalization() {
        return ad_personalization;
    }

    public void setAd_personalization(String ad_personalization) {
        this.ad_personalization = ad_personalization;
    }

    public String getAd_user_data() {
        return ad_user_data;
    }

    public void setAd_user_data(String ad_user_data) {
        this.ad_user_data = ad_user_data;
    }
}
