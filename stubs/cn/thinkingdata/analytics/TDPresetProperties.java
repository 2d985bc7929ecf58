// Stand-in for ThinkingData's TDPresetProperties: the device and app properties every event carries.
package cn.thinkingdata.analytics;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * toEventPresetProperties returns a shallow copy of the properties given at construction, so
 * callers can add keys without changing the held object.
 */
public class TDPresetProperties {
    private final JSONObject properties;

    TDPresetProperties(JSONObject properties) {
        this.properties = properties;
    }

    public JSONObject toEventPresetProperties() {
        JSONObject copy = new JSONObject();
        Iterator<String> keys = properties.keys();
        try {
            while (keys.hasNext()) {
                String key = keys.next();
                copy.put(key, properties.get(key));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return copy;
    }
}
