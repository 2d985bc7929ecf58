/*
 * Declares the account, user-property and super-property operations of one ThinkingData instance.
 * profileSet, profileSetOnce and registerSuperProperties each accept a JSON string, a single key
 * and value, a map, or a JSONObject. ThinkingAttributesBuilder resolves instances of this type per
 * report target and calls them.
 */
package com.q1.sdk.report.platform.thinking;

import org.json.JSONObject;

import java.util.Map;

/**
 * 一个数数实例对外提供的账号、用户属性与公共属性操作
 */
public interface ThinkingFun {

    String getDistinctId();

    String getThinkingDeviceId();

    String getPresetProperties();

    void login(String loginId);

    void logout();

    void profileAppend(String key, Object value);

    /**
     * Takes a long increment, matching the map of longs the builder buffers.
     */
    void profileIncrement(String key, long value);

    void profileSet(String propertiesJsonObject);

    void profileSet(String key, Object value);

    void profileSet(Map<String, Object> propertiesMap);

    void profileSet(JSONObject properties);

    void profileSetOnce(String propertiesJsonObject);

    void profileSetOnce(String key, Object value);

    void profileSetOnce(Map<String, Object> propertiesMap);

    void profileSetOnce(JSONObject properties);

    void registerSuperProperties(String propertiesJsonObject);

    void registerSuperProperties(String key, Object value);

    void registerSuperProperties(Map<String, Object> propertiesMap);

    void registerSuperProperties(JSONObject superProperties);

    void unsetSuperProperty(String key);

    void clearSuperProperties();

    JSONObject getSuperProperties();
}
