/*
 * Each setter only fills one of the builder's buffers; nothing reaches ThinkingData until a
 * terminal call such as userSet or setSuperProperties. That call pushes its one buffer to each
 * instance resolved from the added targets. Targets are resolved through ReportManager at every
 * terminal call, so addThinking must come first, and a target with no registered instance is
 * logged and skipped. Buffers are kept after a terminal call, so calling it twice sends the same
 * data again.
 */
package com.q1.sdk.report.platform.thinking;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Collects user properties, super properties and the target instances, then applies them with a
 * terminal call (userSet, userSetOnce, userAdd, setSuperProperties, ...) to every added instance.
 * These calls go straight to ThinkingData and skip the report interceptors. Obtain a new builder
 * per call through ReportManager.thinkingAttributesBuilder().
 */
public class ThinkingAttributesBuilder extends Q1Object.Q1ReportObject {

    private final JSONObject userSet = new JSONObject();
    private final JSONObject userSetOnce = new JSONObject();
    /**
     * A map rather than a JSONObject, because each increment is sent with its own profileIncrement
     * call.
     */
    private final Map<String, Long> userAdd = new LinkedHashMap<>();
    private final JSONObject superProperties = new JSONObject();
    /**
     * Adding the same target twice keeps one entry, and instances are visited in the order their
     * targets were first added.
     */
    private final Set<ReportTarget> targets = new LinkedHashSet<>();

    /**
     * A later put with the same key overwrites the earlier value, and a null value removes the
     * key, as JSONObject.put does.
     */
    public ThinkingAttributesBuilder setUserSet(String key, Object value) {
        put(userSet, key, value);
        return this;
    }

    /**
     * Keys from the JSON string are merged over those already buffered, so a key present in both
     * keeps the string's value.
     */
    public ThinkingAttributesBuilder setUserSetJson(String json) {
        merge(userSet, json);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnce(String key, Object value) {
        put(userSetOnce, key, value);
        return this;
    }

    public ThinkingAttributesBuilder setUserSetOnceJson(String json) {
        merge(userSetOnce, json);
        return this;
    }

    /**
     * Keeps only the latest value per key: setUserAdd("a", 1) then setUserAdd("a", 2) sends 2, not
     * 3.
     */
    public ThinkingAttributesBuilder setUserAdd(String key, long value) {
        userAdd.put(key, value);
        return this;
    }

    public ThinkingAttributesBuilder setSetSuperPropertiesJson(String json) {
        merge(superProperties, json);
        return this;
    }

    public ThinkingAttributesBuilder addThinking(ReportTarget target) {
        targets.add(target);
        return this;
    }

    public ThinkingAttributesBuilder userSet() {
        for (ThinkingFun fun : funs()) {
            fun.profileSet(userSet);
        }
        return this;
    }

    public ThinkingAttributesBuilder userSetOnce() {
        for (ThinkingFun fun : funs()) {
            fun.profileSetOnce(userSetOnce);
        }
        return this;
    }

    public ThinkingAttributesBuilder userAdd() {
        for (ThinkingFun fun : funs()) {
            // Each instance gets every buffered key as a separate increment; an empty map sends
            // nothing.
            for (Map.Entry<String, Long> entry : userAdd.entrySet()) {
                fun.profileIncrement(entry.getKey(), entry.getValue());
            }
        }
        return this;
    }

    public ThinkingAttributesBuilder setSuperProperties() {
        for (ThinkingFun fun : funs()) {
            fun.registerSuperProperties(superProperties);
        }
        return this;
    }

    /**
     * Clears on each instance without reading or emptying the superProperties buffer.
     */
    public ThinkingAttributesBuilder clearSuperProperties() {
        for (ThinkingFun fun : funs()) {
            fun.clearSuperProperties();
        }
        return this;
    }

    /**
     * Returns void, so login ends a call chain.
     */
    public void login(String loginId) {
        for (ThinkingFun fun : funs()) {
            fun.login(loginId);
        }
    }

    /**
     * The getters read the first added instance; "" when there is none.
     */
    public String getThinkingDistinctId() {
        ThinkingFun fun = first();
        return fun == null ? "" : fun.getDistinctId();
    }

    public String getThinkingDeviceId() {
        ThinkingFun fun = first();
        return fun == null ? "" : fun.getThinkingDeviceId();
    }

    public String getThinkingPresetProperties() {
        ThinkingFun fun = first();
        return fun == null ? "" : fun.getPresetProperties();
    }

    /**
     * Returns the first resolved instance and stops, or null when no target resolved to one.
     */
    private ThinkingFun first() {
        for (ThinkingFun fun : funs()) {
            return fun;
        }
        return null;
    }

    /**
     * Builds a new set on each call; two targets that resolve to the same instance call it only
     * once.
     */
    private Iterable<ThinkingFun> funs() {
        Set<ThinkingFun> funs = new LinkedHashSet<>();
        for (ReportTarget target : targets) {
            ThinkingFun fun = ReportManager.getInstance().getThinking(target);
            if (fun != null) {
                funs.add(fun);
            } else {
                SDKLogger.w("ThinkingAttributesBuilder: no thinking instance for " + target);
            }
        }
        return funs;
    }

    private static void put(JSONObject jsonObject, String key, Object value) {
        try {
            jsonObject.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Malformed JSON is logged and adds nothing.
     */
    private static void merge(JSONObject target, String json) {
        try {
            JSONObject source = new JSONObject(json);
            Iterator<String> keys = source.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Each parsed key is put as it is read, overwriting a key already in the target.
                // An exception partway leaves the keys put so far.
                target.put(key, source.get(key));
            }
        } catch (Exception e) {
            SDKLogger.e("ThinkingAttributesBuilder: invalid json " + json);
        }
    }
}
