package com.q1.sdk.report;

import com.q1.test.SdkHost;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import server.StandInServer;

/** What the report pipeline sent to the server stand-in: ThinkingData records and BC log entries, parsed. */
public final class Sent {
    public static final String SDK = "q1sdkthinking0001";
    public static final String GAME = "q1gamethinking0001";
    public static final String BC_USER = "v2/ActionLog";
    public static final String BC_START = "v2/AppStartLog";

    private Sent() {
    }

    /** Records of the instance with that #type and event (null: any) whose properties have key (= value if not null). */
    public static List<JSONObject> thinking(String appId, String type, String event, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (StandInServer.Received r : SdkHost.server().received("/sync")) {
            JSONObject body = json(r.body);
            JSONArray data = body.optJSONArray("data");
            for (int i = 0; appId.equals(body.optString("#app_id")) && i < data.length(); i++) {
                JSONObject record = data.optJSONObject(i);
                if (type.equals(record.optString("#type")) && (event == null || event.equals(record.optString("#event_name")))
                        && matches(record.optJSONObject("properties"), key, value)) {
                    out.add(record);
                }
            }
        }
        return out;
    }

    /** The properties of the first such record, once one came (null if none did). */
    public static JSONObject awaitThinking(String appId, String type, String event, String key, Object value) {
        SdkHost.await(() -> !thinking(appId, type, event, key, value).isEmpty());
        List<JSONObject> found = thinking(appId, type, event, key, value);
        return found.isEmpty() ? null : found.get(0).optJSONObject("properties");
    }

    /** BC entries posted to the path with that Action and the field key (= value if not null). */
    public static List<JSONObject> bc(String path, String action, String key, Object value) {
        List<JSONObject> out = new ArrayList<>();
        for (StandInServer.Received r : SdkHost.server().received(path)) {
            JSONObject body = json(r.body);
            if (action.equals(body.optString("Action")) && matches(body, key, value)) {
                out.add(body);
            }
        }
        return out;
    }

    public static JSONObject awaitBc(String path, String action, String key, Object value) {
        SdkHost.await(() -> !bc(path, action, key, value).isEmpty());
        List<JSONObject> found = bc(path, action, key, value);
        return found.isEmpty() ? null : found.get(0);
    }

    private static boolean matches(JSONObject o, String key, Object value) {
        return key == null || o != null && o.has(key) && (value == null || String.valueOf(value).equals(o.optString(key)));
    }

    private static JSONObject json(String body) {
        try {
            return new JSONObject(body);
        } catch (JSONException e) {
            throw new AssertionError(body, e);
        }
    }
}
