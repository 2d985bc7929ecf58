// Stand-in for ThinkingData's static TDAnalytics facade: calls on the first instance created.
package cn.thinkingdata.analytics;

import org.json.JSONObject;

public class TDAnalytics {
    public static void track(String eventName, JSONObject properties) {
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.defaultInstance();
        if (sdk != null) {
            sdk.track(eventName, properties);
        }
    }

    public static void flush() {
        ThinkingAnalyticsSDK sdk = ThinkingAnalyticsSDK.defaultInstance();
        if (sdk != null) {
            sdk.flush();
        }
    }
}
