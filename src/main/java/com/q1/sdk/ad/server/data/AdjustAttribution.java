/*
 * Mutable holder with one getter and setter per field, filled field by field and handed to
 * attribution-change listeners. It does no checks, and every setter accepts null.
 */
package com.q1.sdk.ad.server.data;

/**
 * Attribution of the install as Adjust reports it.
 */
public class AdjustAttribution {

    /**
     * All string fields start as null and stay null until a setter fills them, so readers must
     * allow for missing values.
     */
    private String trackerToken;
    private String trackerName;
    private String network;
    private String campaign;
    private String adgroup;
    private String creative;
    private String clickLabel;
    private String costType;
    /**
     * Boxed Double, so an unset cost stays null instead of reading as 0.0; unboxing it into a
     * double while null throws NullPointerException.
     */
    private Double costAmount;
    private String costCurrency;
    private String fbInstallReferrer;

    public String getTrackerToken() {
        return trackerToken;
    }

    public void setTrackerToken(String trackerToken) {
        this.trackerToken = trackerToken;
    }

    public String getTrackerName() {
        return trackerName;
    }

    public void setTrackerName(String trackerName) {
        this.trackerName = trackerName;
    }

    public String getNetwork() {
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getCampaign() {
        return campaign;
    }

    public void setCampaign(String campaign) {
        this.campaign = campaign;
    }

    public String getAdgroup() {
        return adgroup;
    }

    public void setAdgroup(String adgroup) {
        this.adgroup = adgroup;
    }

    public String getCreative() {
        return creative;
    }

    public void setCreative(String creative) {
        this.creative = creative;
    }

    public String getClickLabel() {
        return clickLabel;
    }

    public void setClickLabel(String clickLabel) {
        this.clickLabel = clickLabel;
    }

    public String getCostType() {
        return costType;
    }

    public void setCostType(String costType) {
        this.costType = costType;
    }

    /**
     * Can return null, so compare or unbox only after a null check.
     */
    public Double getCostAmount() {
        return costAmount;
    }

    public void setCostAmount(Double costAmount) {
        this.costAmount = costAmount;
    }

    public String getCostCurrency() {
        return costCurrency;
    }

    public void setCostCurrency(String costCurrency) {
        this.costCurrency = costCurrency;
    }

    public String getFbInstallReferrer() {
        return fbInstallReferrer;
    }

    public void setFbInstallReferrer(String fbInstallReferrer) {
        this.fbInstallReferrer = fbInstallReferrer;
    }
}
