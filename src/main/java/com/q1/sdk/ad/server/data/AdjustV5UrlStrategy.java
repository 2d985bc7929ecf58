package com.q1.sdk.ad.server.data;

import java.util.List;

/**
 * Where Adjust sends its data: the domains to use, whether subdomains of them are used, and
 * whether the data must stay in that region.
 */
public class AdjustV5UrlStrategy {

    private List<String> urlStrategyDomains;
    private boolean useSubdomains;
    private boolean dataResidency;

    public AdjustV5UrlStrategy() {
    }

    public AdjustV5UrlStrategy(List<String> urlStrategyDomains, boolean useSubdomains, boolean dataResidency) {
        this.urlStrategyDomains = urlStrategyDomains;
        this.useSubdomains = useSubdomains;
        this.dataResidency = dataResidency;
    }

    public List<String> getUrlStrategyDomains() {
        return urlStrategyDomains;
    }

    public void setUrlStrategyDomains(List<String> urlStrategyDomains) {
        this.urlStrategyDomains = urlStrategyDomains;
    }

    public boolean isUseSubdomains() {
        return useSubdomains;
    }

    public void setUseSubdomains(boolean useSubdomains) {
        this.useSubdomains = useSubdomains;
    }

    public boolean isDataResidency() {
        return dataResidency;
    }

    public void setDataResidency(boolean dataResidency) {
        this.dataResidency = dataResidency;
    }
}
