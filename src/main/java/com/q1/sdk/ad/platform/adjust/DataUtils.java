/*
 * Copies data between the Adjust library's types and the SDK's own Adjust data classes:
 * attribution, event and session results are copied field by field into SDK objects with JSON
 * responses turned into text, while the SDK's third-party-sharing choice becomes an Adjust object.
 * All overloads are named adjust2Native and are picked by argument type, so the direction of the
 * copy depends on which overload is called.
 */
package com.q1.sdk.ad.platform.adjust;

import com.adjust.sdk.LogLevel;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustEventFailure;
import com.q1.sdk.ad.server.data.AdjustEventSuccess;
import com.q1.sdk.ad.server.data.AdjustLogLevel;
import com.q1.sdk.ad.server.data.AdjustSessionFailure;
import com.q1.sdk.ad.server.data.AdjustSessionSuccess;
import com.q1.sdk.ad.server.data.AdjustThirdPartySharing;

import org.json.JSONObject;

import java.util.Map;

/**
 * Converts between the SDK's own Adjust types and those of the Adjust library.
 */
public class DataUtils {

    /**
     * Same-named level; null gives Adjust's default, INFO.
     */
    public static LogLevel logLevelLocal2Adjust(AdjustLogLevel logLevel) {
        // Relies on AdjustLogLevel names matching LogLevel constants; a name with no match makes
        // valueOf throw IllegalArgumentException.
        return logLevel == null ? LogLevel.INFO : LogLevel.valueOf(logLevel.name());
    }

    public static AdjustAttribution adjust2Native(com.adjust.sdk.AdjustAttribution attribution) {
        // Only the attribution overload accepts null and returns null; the event, session and
        // sharing overloads expect a non-null argument.
        if (attribution == null) {
            return null;
        }
        AdjustAttribution data = new AdjustAttribution();
        data.setTrackerToken(attribution.trackerToken);
        data.setTrackerName(attribution.trackerName);
        data.setNetwork(attribution.network);
        data.setCampaign(attribution.campaign);
        data.setAdgroup(attribution.adgroup);
        data.setCreative(attribution.creative);
        data.setClickLabel(attribution.clickLabel);
        data.setCostType(attribution.costType);
        data.setCostAmount(attribution.costAmount);
        data.setCostCurrency(attribution.costCurrency);
        data.setFbInstallReferrer(attribution.fbInstallReferrer);
        return data;
    }

    public static AdjustEventSuccess adjust2Native(com.adjust.sdk.AdjustEventSuccess success) {
        AdjustEventSuccess data = new AdjustEventSuccess();
        data.setMessage(success.message);
        data.setTimestamp(success.timestamp);
        data.setAdid(success.adid);
        data.setEventToken(success.eventToken);
        data.setCallbackId(success.callbackId);
        // The response is kept as its JSON text, or null when Adjust supplied none.
        data.setJsonResponse(toString(success.jsonResponse));
        return data;
    }

    public static AdjustEventFailure adjust2Native(com.adjust.sdk.AdjustEventFailure failure) {
        AdjustEventFailure data = new AdjustEventFailure();
        data.setMessage(failure.message);
        data.setTimestamp(failure.timestamp);
        data.setAdid(failure.adid);
        data.setEventToken(failure.eventToken);
        data.setCallbackId(failure.callbackId);
        data.setJsonResponse(toString(failure.jsonResponse));
        data.setWillRetry(failure.willRetry);
        return data;
    }

    public static AdjustSessionSuccess adjust2Native(com.adjust.sdk.AdjustSessionSuccess success) {
        AdjustSessionSuccess data = new AdjustSessionSuccess();
        data.setMessage(success.message);
        data.setTimestamp(success.timestamp);
        data.setAdid(success.adid);
        data.setJsonResponse(toString(success.jsonResponse));
        return data;
    }

    public static AdjustSessionFailure adjust2Native(com.adjust.sdk.AdjustSessionFailure failure) {
        AdjustSessionFailure data = new AdjustSessionFailure();
        data.setMessage(failure.message);
        data.setTimestamp(failure.timestamp);
        data.setAdid(failure.adid);
        data.setJsonResponse(toString(failure.jsonResponse));
        data.setWillRetry(failure.willRetry);
        return data;
    }

    /**
     * The other way: the game's sharing choice as Adjust takes it.
     */
    public static com.adjust.sdk.AdjustThirdPartySharing adjust2Native(AdjustThirdPartySharing sharing) {
        // The enabled flag comes from the SDK object; the two map walks then copy each option
        // keyed by partner then option name, e.g. {"p": {"k": "v"}} becomes addGranularOption("p",
        // "k", "v").
        com.adjust.sdk.AdjustThirdPartySharing adjustSharing = new com.adjust.sdk.AdjustThirdPartySharing(sharing.getIsEnabled());
        // Both maps are read without a null check, so the SDK object must supply non-null maps.
        for (Map.Entry<String, Map<String, String>> partner : sharing.getGranularOptions().entrySet()) {
            for (Map.Entry<String, String> option : partner.getValue().entrySet()) {
                adjustSharing.addGranularOption(partner.getKey(), option.getKey(), option.getValue());
            }
        }
        // Partner sharing settings are copied the same way, partner name first, then setting name
        // and its Boolean.
        for (Map.Entry<String, Map<String, Boolean>> partner : sharing.getPartnerSharingSettings().entrySet()) {
            for (Map.Entry<String, Boolean> setting : partner.getValue().entrySet()) {
                adjustSharing.addPartnerSharingSetting(partner.getKey(), setting.getKey(), setting.getValue());
            }
        }
        return adjustSharing;
    }

    /**
     * Null-safe JSON-to-text helper shared by the result copies above.
     */
    private static String toString(JSONObject json) {
        return json == null ? null : json.toString();
    }
}
