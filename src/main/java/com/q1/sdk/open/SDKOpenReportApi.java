package com.q1.sdk.open;

import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;

import java.util.Map;

/**
 * Public facade for game code. Every method forwards its arguments unchanged to the class of the
 * same simple name in com.q1.sdk.business.open. Because the names clash, each call is written
 * fully qualified; inside this file the simple name always means this class.
 */
public class SDKOpenReportApi {

    ///////////////////////////////////google 上报平台-使用端对外api//////////////////////////////////////////////////////

    /**
     * 上报反馈曝光
     *
     * @param feedbackConfig
     */
    public static void trackFeedBack(Map<String, Object> feedbackConfig) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackFeedBack(feedbackConfig);
    }

    /**
     * 上报游戏更新开始事件,传入packageName
     *
     * @param packageName
     */
    public static void trackUpdateBegin(String packageName) {
        // Each update event has a String and a Map overload. A bare null argument matches both, so
        // a caller passing null must cast it to pick one, or the call will not compile.
        com.q1.sdk.business.open.SDKOpenReportApi.trackUpdateBegin(packageName);
    }

    /**
     * 上报游戏更新开始事件,传入extraData
     *
     * @param extraData
     */
    public static void trackUpdateBegin(Map<String, Object> extraData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUpdateBegin(extraData);
    }

    /**
     * 上报游戏更新结束事件,传入packageName
     *
     * @param packageName
     */
    public static void trackUpdateEnd(String packageName) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUpdateEnd(packageName);
    }

    /**
     * 上报游戏更新结束事件,传入extraData
     *
     * @param extraData
     */
    public static void trackUpdateEnd(Map<String, Object> extraData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUpdateEnd(extraData);
    }

    /**
     * 上报更新失败,传入packageName
     *
     * @param packageName
     */
    public static void trackUpdateError(String packageName) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUpdateError(packageName);
    }

    /**
     * 上报更新失败,传入extraData
     *
     * @param extraData
     */
    public static void trackUpdateError(Map<String, Object> extraData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUpdateError(extraData);
    }

    /**
     * 上报游戏登录
     */

    public static void trackUserLogin(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUserLogin(eventData);
    }


    /**
     * 上报登录失败事件
     */

    public static void trackUserLoginError(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUserLoginError(eventData);
    }

    /**
     * 上报选服事件
     */
    public static void trackSelectServer(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackSelectServer(eventData);
    }

    /**
     * 上报创建角色事件
     */
    public static void trackCreateRole(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackCreateRole(eventData);
    }

    /**
     * 上报角色登录异常
     */
    public static void trackRoleLoginError(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackRoleLoginError(eventData);
    }

    /**
     * 上报角色登录
     */
    public static void trackRoleLogin(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackRoleLogin(eventData);
    }

    /**
     * 上报角色登出
     */
    public static void trackRoleLogout(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackRoleLogout(eventData);
    }

    /**
     * 角色升级事件
     */
    public static void trackLevelUp(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackLevelUp(eventData);
    }

    /**
     * 支付开始
     */

    public static void trackPayBegin(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackPayBegin(eventData);
    }

    /**
     * 支付完成
     */
    public static void trackPayEnd(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackPayEnd(eventData);
    }

    /**
     * 支付取消
     */
    public static void trackPayCancel(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackPayCancel(eventData);
    }

    /**
     * 支付错误
     */
    public static void trackPayError(EventParams eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackPayError(eventData);
    }

    /**
     * 上报登出
     */
    public static void trackLogout() {
        // This is the only Google-section event that takes no parameters.
        com.q1.sdk.business.open.SDKOpenReportApi.trackLogout();
    }

    ///////////////////////////////////ThinkingData 上报平台-使用端对外api//////////////////////////////////////////////////////

    /**
     * 上报SDK自身事件统计
     */

    public static void trackStartEvent(EventParams eventParams) {
        // The ThinkingData events all take an EventParams built by the caller.
        com.q1.sdk.business.open.SDKOpenReportApi.trackStartEvent(eventParams);
    }

    /**
     * 上报用户行为事件
     */

    public static void trackUserEvent(EventParams eventParams) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackUserEvent(eventParams);
    }

    /**
     * thinking 上报第三方统计相关事件
     */

    public static void trackThirdUserEvent(EventParams eventParams) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackThirdUserEvent(eventParams);
    }


    /**
     * thinking 上报第三方统计相关事件
     */

    public static void trackThirdStartEvent(EventParams eventParams) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackThirdStartEvent(eventParams);
    }


    /**
     * thinking 上报第三方统计相关事件
     */

    public static void trackThirdTrackEvent(EventParams eventParams) {
        com.q1.sdk.business.open.SDKOpenReportApi.trackThirdTrackEvent(eventParams);
    }


    /////////////获取ThinkingData 上报平台 id//////////////////////////////////////////

    public static String getThinkingDistinctId() {
        // Identifiers are fetched from the delegate on every call and are not cached here.
        return com.q1.sdk.business.open.SDKOpenReportApi.getThinkingDistinctId();
    }

    public static String getThinkingDeviceId() {
        return com.q1.sdk.business.open.SDKOpenReportApi.getThinkingDeviceId();
    }

    ///////////////////////////////////sensorsAnalytics 上报平台-使用端对外api//////////////////////////////////////////////////////

    /**
     * 获取sensorsAnalytics 预置属性集合
     */
    public static String getPresetProperties() {
        // Preset properties come back as a single String, not as a map.
        return com.q1.sdk.business.open.SDKOpenReportApi.getPresetProperties();
    }

    /**
     * 上报角色创建
     */

    public static void createRole(GameData gameData) {
        com.q1.sdk.business.open.SDKOpenReportApi.createRole(gameData);
    }

    /**
     * Same as the ten-argument overload but passes null as accountId. The int arguments sit next
     * to each other, so swapping level, vipLevel, partyId or power still compiles.
     */
    public static void createRole(int serverId, String serverName, double balance, String roleName, int level, int vipLevel, int partyId, int power, String createTime) {
        // The null fills the leading accountId slot. The remaining arguments keep their order.
        com.q1.sdk.business.open.SDKOpenReportApi.createRole(null, serverId, serverName, balance, roleName, level, vipLevel, partyId, power, createTime);
    }

    public static void createRole(String accountId, int serverId, String serverName, double balance, String roleName, int level, int vipLevel, int partyId, int power, String createTime) {
        com.q1.sdk.business.open.SDKOpenReportApi.createRole(accountId, serverId, serverName, balance, roleName, level, vipLevel, partyId, power, createTime);
    }

    /**
     * 角色登录
     */
    public static void roleLogin(GameData gameData){
        com.q1.sdk.business.open.SDKOpenReportApi.roleLogin(gameData);
    }



    /**
     * 玩家登录
     */

    public static void login(String distinctId, int serverGroup, double balance, String roleId, int partyId, int level, int vipLevel) {
        // distinctId comes first here. The overload below passes null in its place.
        com.q1.sdk.business.open.SDKOpenReportApi.login(distinctId, serverGroup, balance, roleId, partyId, level, vipLevel);
    }

    public static void login(int serverGroup, double balance, String roleId, int partyId, int level, int vipLevel) {
        // Passes null as distinctId, so both login forms end in one delegate call.
        com.q1.sdk.business.open.SDKOpenReportApi.login(null, serverGroup, balance, roleId, partyId, level, vipLevel);
    }

    /**
     * 更新累计消费总金额
     *
     * @param revenueUSD
     */
    public static void updateTotalRevenue(long revenueUSD) {
        // The revenue is a long. A caller holding a fractional USD amount must round it before
        // calling.
        com.q1.sdk.business.open.SDKOpenReportApi.updateTotalRevenue(revenueUSD);
    }


    /**
     * 更新名称
     *
     * @param name
     */

    public static void updateName(String name) {
        com.q1.sdk.business.open.SDKOpenReportApi.updateName(name);
    }

    /**
     * 注册公共属性
     *
     * @param superProperties 公共属性
     */
    public static void registerSuperProperties(String superProperties) {
        // The properties arrive as one JSON string and are passed through without parsing.
        com.q1.sdk.business.open.SDKOpenReportApi.registerSuperProperties(superProperties);
    }

    /**
     * 清除公共属性
     */

    public static void clearSuperProperties() {
        com.q1.sdk.business.open.SDKOpenReportApi.clearSuperProperties();
    }


    /**
     * Reports the new role level to the sensorsAnalytics section. It takes only the level, unlike
     * trackLevelUp.
     */
    public static void levelUp(int level) {
        com.q1.sdk.business.open.SDKOpenReportApi.levelUp(level);
    }


    /**
     * VIP等级提升
     *
     * @param vipLevel
     */
    public static void vipLevelUp(int vipLevel) {
        com.q1.sdk.business.open.SDKOpenReportApi.vipLevelUp(vipLevel);
    }

    /**
     * 记录事件
     *
     * @param eventName 事件名称
     * @param eventData 事件属性 JSON 字符串
     */

    public static void track(String eventName, String eventData) {
        com.q1.sdk.business.open.SDKOpenReportApi.track(eventName, eventData);
    }

    /**
     * 记录事件
     *
     * @param eventName  事件名称
     * @param properties 一个包含事件属性的 {@link Map} 对象。
     */

    public static void track(String eventName, Map<String, Object> properties) {
        // track(name, null) matches both the String and the Map overloads, so a null properties
        // argument needs a cast.
        com.q1.sdk.business.open.SDKOpenReportApi.track(eventName, properties);
    }

    /**
     * 对数值类型的 Profile 进行一次累加
     *
     * @param property 需要进行累加的 Profile 值
     * @param value    累加的值
     */
    public static void profileIncrement(String property, long value) {
        // The increment is a long. A negative value is passed through as given.
        com.q1.sdk.business.open.SDKOpenReportApi.profileIncrement(property, value);
    }

    /**
     * 设置一个或多个 Profile 值
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */
    public static void profileSet(String key, String value) {
        // The value type picks the overload. An int argument widens to the long form rather than
        // the double form, and a float argument widens to double.
        com.q1.sdk.business.open.SDKOpenReportApi.profileSet(key, value);
    }

    /**
     * 设置一个或多个 Profile 值
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */
    public static void profileSet(String key, long value) {
        com.q1.sdk.business.open.SDKOpenReportApi.profileSet(key, value);
    }

    /**
     * 设置一个或多个 Profile 值
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */
    public static void profileSet(String key, double value) {
        com.q1.sdk.business.open.SDKOpenReportApi.profileSet(key, value);
    }

    /**
     * 设置一个或多个 Profile 值
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */
    public static void profileSet(String key, boolean value) {
        com.q1.sdk.business.open.SDKOpenReportApi.profileSet(key, value);
    }

    /**
     * 设置一个或多个 Profile 值
     *
     * @param propertyJSON 需要设置的 Profile 内容 JSON 字符串
     */

    public static void profileSet(String propertyJSON) {
        // The one-argument form takes a JSON string of several properties, not a key.
        com.q1.sdk.business.open.SDKOpenReportApi.profileSet(propertyJSON);
    }

    /**
     * 只有当 Profile 不存在时，才会设置 Profile。
     *
     * @param propertyJSON 需要设置的 Profile 内容 JSON 字符串
     */

    public static void profileSetOnce(String propertyJSON) {
        com.q1.sdk.business.open.SDKOpenReportApi.profileSetOnce(propertyJSON);
    }

    /**
     * 只有当 Profile 不存在时，才会设置 Profile。
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */

    public static void profileSetOnce(String key, String value) {
        // String is the only reference-typed value overload, so profileSetOnce(key, null) resolves
        // here.
        com.q1.sdk.business.open.SDKOpenReportApi.profileSetOnce(key, value);
    }

    /**
     * 只有当 Profile 不存在时，才会设置 Profile。
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */

    public static void profileSetOnce(String key, long value) {
        com.q1.sdk.business.open.SDKOpenReportApi.profileSetOnce(key, value);
    }

    /**
     * 只有当 Profile 不存在时，才会设置 Profile。
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */

    public static void profileSetOnce(String key, boolean value) {
        com.q1.sdk.business.open.SDKOpenReportApi.profileSetOnce(key, value);
    }

    /**
     * 只有当 Profile 不存在时，才会设置 Profile。
     *
     * @param key   需要设置的 Profile 名称
     * @param value 需要设置的 Profile 内容
     */

    public static void profileSetOnce(String key, double value) {
        com.q1.sdk.business.open.SDKOpenReportApi.profileSetOnce(key, value);
    }


}
