// Stand-in for Adjust's AdjustThirdPartySharing: a third-party sharing choice (enabled or not, granular options, partner settings).
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Options are collected per partner in insertion order; a null partner, key or value is silently
 * dropped, and a repeated key overwrites its earlier value.
 */
public class AdjustThirdPartySharing {
    final Boolean isEnabled;
    final Map<String, Map<String, String>> granularOptions = new LinkedHashMap<>();
    final Map<String, Map<String, Boolean>> partnerSharingSettings = new LinkedHashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        if (partnerName == null || key == null || value == null) {
            return;
        }
        Map<String, String> options = granularOptions.get(partnerName);
        if (options == null) {
            options = new LinkedHashMap<>();
            granularOptions.put(partnerName, options);
        }
        options.put(key, value);
    }

    public void addPartnerSharingSetting(String partnerName, String key, boolean value) {
        if (partnerName == null || key == null) {
            return;
        }
        Map<String, Boolean> settings = partnerSharingSettings.get(partnerName);
        if (settings == null) {
            settings = new LinkedHashMap<>();
            partnerSharingSettings.put(partnerName, settings);
        }
        settings.put(key, value);
    }

    @Override
    public String toString() {
        return "ThirdPartySharing enabled:" + isEnabled + " granular:" + granularOptions + " partner:" + partnerSharingSettings;
    }
}
