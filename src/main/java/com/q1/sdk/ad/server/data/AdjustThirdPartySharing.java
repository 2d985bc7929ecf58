/*
 * Collects sharing options in two maps, each keyed first by partner name and then by option key.
 * The maps are created once and only grow through the add methods.
 */
package com.q1.sdk.ad.server.data;

import java.util.HashMap;
import java.util.Map;

/**
 * Whether the player's data may be shared with third parties (null leaves it unchanged), with
 * options per partner.
 */
public class AdjustThirdPartySharing {

    /**
     * Boxed, so null is kept as given and read back as null.
     */
    private Boolean isEnabled;
    /**
     * Final and never replaced, so the getters always hand out the same map instance.
     */
    private final Map<String, Map<String, String>> granularOptions = new HashMap<>();
    private final Map<String, Map<String, Boolean>> partnerSharingSettings = new HashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public Boolean getIsEnabled() {
        return isEnabled;
    }

    /**
     * Creates the partner's inner map on first use. For example, adding ("p", "a", "1") and then
     * ("p", "a", "2") leaves p mapped to {a=2}, because a repeated key overwrites.
     */
    public void addGranularOption(String partnerName, String key, String value) {
        Map<String, String> options = granularOptions.get(partnerName);
        if (options == null) {
            options = new HashMap<>();
            granularOptions.put(partnerName, options);
        }
        options.put(key, value);
    }

    /**
     * Returns the live field rather than a copy, so a caller's edits change this object.
     */
    public Map<String, Map<String, String>> getGranularOptions() {
        return granularOptions;
    }

    /**
     * Works like addGranularOption but stores booleans; the value is autoboxed into the inner map.
     */
    public void addPartnerSharingSetting(String partnerName, String key, boolean value) {
        Map<String, Boolean> settings = partnerSharingSettings.get(partnerName);
        if (settings == null) {
            settings = new HashMap<>();
            partnerSharingSettings.put(partnerName, settings);
        }
        settings.put(key, value);
    }

    public Map<String, Map<String, Boolean>> getPartnerSharingSettings() {
        return partnerSharingSettings;
    }
}
