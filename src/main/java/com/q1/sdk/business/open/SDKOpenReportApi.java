/*
 * Static reporting facade for game analytics events: version updates, feedback, user and role
 * logins, level ups, payments, logout and custom tracking. Most methods forward to static
 * ReportApi methods. The profile methods instead build a request through
 * ReportManager.getInstance().thinkingAttributesBuilder(), set one user property or a JSON string,
 * aim it at ReportTarget.THINKING_GAME, and finish with userAdd, userSet or userSetOnce. The class
 * keeps no fields, and overloads that omit qid pass null in its place.
 */
package com.q1.sdk.business.open;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.ReportManager;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;

import java.util.Map;

public class SDKOpenReportApi {

    //===============用户反馈、游戏版本更新管理===============

    public static void trackFeedBack(Map<String, Object> eventProperties) {
        // The map is forwarded to ReportApi as is. The version-update methods below likewise each
        // come in a String form and a Map form.
        ReportApi.trackFeedBack(eventProperties);
    }

    public static void trackUpdateBegin(String version) {
        ReportApi.trackUpdateBegin(version);
    }

    public static void trackUpdateBegin(Map<String, Object> eventProperties) {
        ReportApi.trackUpdateBegin(eventProperties);
    }

    public static void trackUpdateEnd(String version) {
        ReportApi.trackUpdateEnd(version);
    }

    public static void trackUpdateEnd(Map<String, Object> eventProperties) {
        ReportApi.trackUpdateEnd(eventProperties);
    }

    public static void trackUpdateError(String errorCode) {
        // The String form carries only the error code, while the Map form takes whatever
        // properties the caller builds.
        ReportApi.trackUpdateError(errorCode);
    }

    public static void trackUpdateError(Map<String, Object> eventProperties) {
        ReportApi.trackUpdateError(eventProperties);
    }

    //===============用户登录登出投诉===============

    public static void trackUserLogin(EventParams eventParams) {
        // The login, role and pay events all take an EventParams object and pass it to the
        // ReportApi method of the same name.
        ReportApi.trackUserLogin(eventParams);
    }

    public static void trackUserLoginError(EventParams eventParams) {
        ReportApi.trackUserLoginError(eventParams);
    }

    /**
     * @hide
     */
    public static void trackSelectServer(EventParams eventParams) {
        ReportApi.trackSelectServer(eventParams);
    }

    public static void trackCreateRole(EventParams eventParams) {
        ReportApi.trackCreateRole(eventParams);
    }

    public static void trackRoleLoginError(EventParams eventParams) {
        ReportApi.trackRoleLoginError(eventParams);
    }

    public static void trackRoleLogin(EventParams eventParams) {
        ReportApi.trackRoleLogin(eventParams);
    }

    public static void trackRoleLogout(EventParams eventParams) {
        ReportApi.trackRoleLogout(eventParams);
    }

    public static void trackLevelUp(EventParams eventParams) {
        ReportApi.trackLevelUp(eventParams);
    }

    //===============用户充值===============

    public static void trackPayBegin(EventParams eventParams) {
        ReportApi.trackPayBegin(eventParams);
    }

    public static void trackPayEnd(EventParams eventParams) {
        ReportApi.trackPayEnd(eventParams);
    }

    public static void trackPayCancel(EventParams eventParams) {
        ReportApi.trackPayCancel(eventParams);
    }

    public static void trackPayError(EventParams eventParams) {
        ReportApi.trackPayError(eventParams);
    }

    //===============用户登出===============
    public static void trackLogout() {
        // Takes no parameters, unlike every other track method in this class.
        ReportApi.trackLogout();
    }

    //===============自定义数据上报 Google ===============

    /**
     * @hide
     */
    public static void trackStartEvent(EventParams eventParams) {
        // The @hide track methods below also take EventParams; @hide only hides them from
        // documentation tools.
        ReportApi.trackStartEvent(eventParams);
    }

    /**
     * @hide
     */
    public static void trackUserEvent(EventParams eventParams) {
        ReportApi.trackUserEvent(eventParams);
    }

    /**
     * @hide
     */
    public static void trackThirdUserEvent(EventParams eventParams) {
        ReportApi.trackThirdUserEvent(eventParams);
    }

    /**
     * @hide
     */
    public static void trackThirdStartEvent(EventParams eventParams) {
        ReportApi.trackThirdStartEvent(eventParams);
    }

    /**
     * @hide
     */
    public static void trackThirdTrackEvent(EventParams eventParams) {
        ReportApi.trackThirdTrackEvent(eventParams);
    }

    public static String getThinkingDistinctId() {
        // The two ids and getPresetProperties are plain String getters on ReportApi, with nothing
        // cached here.
        return ReportApi.getThinkingDistinctId();
    }

    public static String getThinkingDeviceId() {
        return ReportApi.getThinkingDeviceId();
    }

    public static String getPresetProperties() {
        return ReportApi.getPresetProperties();
    }


    //===============自定义数据上报 ThinkingData===============

    //区服与角色信息

    public static void createRole(int serverCode,
                                  String gameRole,
                                  double balance,
                                  String roleName,
                                  int level,
                                  int playerVip,
                                  int power,
                                  int playerLabel,
                                  String playerGuild) {
        // This overload has no qid and passes null as the first ReportApi argument. For example,
        // createRole(1, "r", 0.0, "name", 1, 0, 0, 0, "g") reaches ReportApi.createRole(null, 1,
        // "r", 0.0, ...).
        ReportApi.createRole(null, serverCode, gameRole, balance, roleName, level, playerVip, power, playerLabel, playerGuild);
    }

    public static void createRole(String qid,
                                  int serverCode,
                                  String gameRole,
                                  double balance,
                                  String roleName,
                                  int level,
                                  int playerVip,
                                  int power,
                                  int playerLabel,
                                  String playerGuild) {
        ReportApi.createRole(qid, serverCode, gameRole, balance, roleName, level, playerVip, power, playerLabel, playerGuild);
    }

    public static void createRole(GameData gameData) {
        // The GameData form bundles the role fields into one object instead of nine or ten
        // separate arguments.
        ReportApi.createRole(gameData);
    }

    public static void login(String qid, int serverCode, double balance, String gameRole, int level, int playerVip, int power) {
        // Note the order: login takes balance before gameRole, whereas createRole takes gameRole
        // before balance. Arguments cannot be copied between the two calls as they are.
        ReportApi.login(qid, serverCode, balance, gameRole, level, playerVip, power);
    }

    public static void roleLogin(GameData gameData) {
        ReportApi.roleLogin(gameData);
    }

    public static void login(int serverCode, double balance, String gameRole, int level, int playerVip, int power) {
        // Without a qid this passes null first, then the same six values in the same order as the
        // qid overload.
        ReportApi.login(null, serverCode, balance, gameRole, level, playerVip, power);
    }

    public static void updateTotalRevenue(long totalRevenue) {
        // The revenue is passed as a long, with no scaling or check here.
        ReportApi.updateTotalRevenue(totalRevenue);
    }

    //特殊用户
    public static void updateName(String accountName) {
        ReportApi.updateName(accountName);
    }

    public static void registerSuperProperties(String serverCode) {
        // serverCode is a String here, while createRole and login take it as an int, so a caller
        // must convert it; for example, 1001 becomes "1001".
        ReportApi.registerSuperProperties(serverCode);
    }

    public static void clearSuperProperties() {
        ReportApi.clearSuperProperties();
    }

    //数据追踪 埋点上报
    public static void levelUp(int level) {
        ReportApi.levelUp(level);
    }

    public static void vipLevelUp(int level) {
        ReportApi.vipLevelUp(level);
    }

    public static void track(String eventName, String json) {
        // There are two track forms: this one takes the properties as a JSON string, and the next
        // takes a Map. Both forward to the matching ReportApi overload.
        ReportApi.track(eventName, json);
    }

    public static void track(String eventName, Map<String, Object> eventProperties) {
        ReportApi.track(eventName, eventProperties);
    }

    public static void profileIncrement(String characteristic, long num) {
        // Builds one request per call. setUserAdd records the property and amount, addThinking
        // picks ReportTarget.THINKING_GAME, and the chain ends with userAdd, the only step in it
        // that is not a setter.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserAdd(characteristic, num)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    public static void profileSet(String characteristic, String content) {
        // The profileSet overloads share this chain with setUserSet and userSet. Java picks the
        // overload from the static type of content, so profileSet("a", 5) widens the int to the
        // long version rather than the double one.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String characteristic, long content) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String characteristic, double content) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String characteristic, boolean content) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String content) {
        // This single-argument form passes content to setUserSetJson as a whole JSON string,
        // rather than using it as a property name.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetJson(content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSetOnce(String json) {
        // Uses the same chain ending in userSetOnce. profileSetOnce(json) takes JSON like the
        // one-argument profileSet, while the two-argument forms each pass a single property and
        // value.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnceJson(json)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String characteristic, String content) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String characteristic, long content) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String characteristic, boolean content) {
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String characteristic, double content) {
        // As with profileSet, an int value selects the long overload above, not this double one.
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSetOnce(characteristic, content)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

}
