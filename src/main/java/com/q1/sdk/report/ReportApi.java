/*
 * Static entry point for the built-in event reporting SDK: lifecycle hooks, update, account, role
 * and payment trackers, and profile setters that send events and user properties through the
 * common reporter to BC and Thinking targets. Each EventParams-based tracker sets an action name
 * and funnels into trackStartEvent or trackUserEvent. Those two merge string and map extras and
 * send to BC_START or BC_USER plus THINKING_SDK, and to THINKING_GAME for actions the interceptor
 * selects. They then forward to an optional BCReportCallback and bracket the whole send with
 * GameDataManager saveIfNeed and cleanIfNeed. The role methods store the current role in
 * GameDataManager, so later level, VIP and rename calls can report old values next to new ones.
 * init hands the context to ReportManager.reportInit, and every other call goes through
 * ReportManager.getInstance().
 */
package com.q1.sdk.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.utils.JSONObjectUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameData;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.ext.FeedBackCallback;
import com.q1.sdk.report.ext.FirebaseTokenCallback;
import com.q1.sdk.report.ext.RoleLoginCallback;
import com.q1.sdk.report.interceptor.thinking.ThinkingReportInterceptor;
import com.q1.sdk.report.stand.LoginStand;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Desc 内置埋点SDK对外提供的接口
 */
public class ReportApi {

    private static Context mContext;

    /**
     * Read by loginInternal to get the push token; while it is null an empty string is reported in
     * its place.
     */
    public static FirebaseTokenCallback firebaseTokenCallback;
    public static RoleLoginCallback roleLoginCallback;
    public static FeedBackCallback feedBackCallback;

    /**
     * One process-wide hook for app-side reporting. While it is null the three trackThird* methods
     * do nothing, and each setBcReportCallback call replaces the previous hook.
     */
    private static BCReportCallback bcReportCallback;

    /**
     * Stores the context and passes it to ReportManager.reportInit, which sets up the manager used
     * by every reporting call below.
     */
    public static void init(Context context) {
        mContext = context;
        ReportManager.getInstance().reportInit(context);
    }

    public static void setFirebaseTokenCallback(FirebaseTokenCallback callback) {
        firebaseTokenCallback = callback;
    }

    public static void setRoleLoginCallback(RoleLoginCallback callback) {
        roleLoginCallback = callback;
    }

    /**
     * Bc 上报回调，当app层调用自已实现的上报时，需要通过该方法设置回调
     * @param bcReportCallback BCReportCallback
     */
    public static void setBcReportCallback(BCReportCallback bcReportCallback) {
        ReportApi.bcReportCallback = bcReportCallback;
    }


    /**
     * fb 个人反馈回调，如果使用sdk闭环，需该方法注册回调
     * @param feedBackCallback FeedBackCallback
     */

    public static void setFeedBackCallback(FeedBackCallback feedBackCallback){
        ReportApi.feedBackCallback = feedBackCallback;
    }


    /**
     * Reports an app launch. The start count and first-launch flag are read into the events before
     * saveStartNum and saveFirst(0) run. The values sent therefore describe the stored state as it
     * was before this launch, and reordering these steps would change what this launch reports.
     * The extra onStart event is sent only while ReportSpUtils.isFirstRun() returns true.
     */
    public static void onCreateReport() {
        Map<String, Object> extras = new HashMap<>();
        extras.put("startNum", ReportSpUtils.getStartNum());
        // start_reason is the JSON string built by getStartReason from the main activity's launch
        // intent.
        extras.put("start_reason", getStartReason());
        trackStartEvent(new EventParams.Builder()
                .action("onCreate")
                .extras(extras)
                .build());
        // on_start is a separate event that goes only to THINKING_GAME, independent of the targets
        // trackStartEvent chooses.
        com.q1.common.reporter.ReportApi.action("on_start")
                .params("isfirst", ReportSpUtils.isFirst())
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportSpUtils.saveStartNum();
        ReportSpUtils.saveFirst(0);
        if (ReportSpUtils.isFirstRun()) {
            trackStartEvent(new EventParams.Builder()
                    .action("onStart")
                    .build());
        }
    }

    // 启动原因（通过Notification、通过Push）携带的参数
    private static String getStartReason() {
        // Builds a JSON string from the main activity's launch intent. "url" holds the intent's
        // data string when it is non-empty, and "data" holds each extra whose wrapped value is
        // neither null nor JSONObject.NULL. A null intent returns "{}". Any exception, including
        // one from a missing main activity, is swallowed and returns whatever had been built so
        // far. Example: an intent with no data and an empty extras bundle yields {"data":{}}.
        JSONObject root = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            Intent intent = Q1ContextWrapper.getMainActivity().getIntent();
            if (intent == null) {
                return root.toString();
            }
            String urlStr = intent.getDataString();
            if (!TextUtils.isEmpty(urlStr)) {
                root.put("url", urlStr);
            }
            Bundle extras = intent.getExtras();
            if (extras != null) {
                for (String key : extras.keySet()) {
                    Object objWithUnknownType = extras.get(key);
                    Object tmp = JSONObjectUtils.wrap(objWithUnknownType);
                    if (tmp != null && tmp != JSONObject.NULL) {
                        data.put(key, JSONObjectUtils.wrap(objWithUnknownType));
                    }
                }
                // "data" is added whenever the bundle exists, even when every value in it was
                // skipped.
                root.put("data", data);
            }
        } catch (Exception e) {
            // do nothing
        }
        return root.toString();
    }

    /**
     * Sends onResume through trackStartEvent, then a separate on_resume event that goes only to
     * the game's Thinking instance.
     */
    public static void onResumeReport() {
        //SDK核心报表
        trackStartEvent(new EventParams.Builder()
                .action("onResume")
                .build());
        //回到游戏唤醒玩家重度数据上报
        com.q1.common.reporter.ReportApi.action("on_resume")
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    public static void onPauseReport() {
        //SDK核心报表
        trackStartEvent(new EventParams.Builder().action("onPause").build());
        //进入后台玩家重度数据上报
        com.q1.common.reporter.ReportApi.action("on_pause")
                .target(ReportTarget.THINKING_GAME)
                .track();
        // Writes the pause time as the latest_appendtime user property on the game's Thinking
        // instance, overwriting the previous value on each pause.
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_appendtime", TimeUtils.currentTime())
                .addThinking(ReportTarget.THINKING_GAME).userSet();
    }



    /**
     * 反馈页内事件追踪
     */
    public static void trackFeedBack(Map<String,Object> params){
        // The caller's map becomes the map extras. trackStartEvent copies its entries into the map
        // decomposed from the string extra before adding its own keys.
        Map<String, Object> extras = params;
        trackStartEvent(new EventParams.Builder().action("feedback").extras(extras).build());
    }



    /**
     * 资源更新初始化前状态；VC or SDK库 埋点
     */
    public static void trackUpdateBegin(String extra) {
        // The String overloads go through ReportUtils.decomposeExtra inside trackStartEvent. The
        // Map overloads skip that step, and their entries are copied in directly.
        trackStartEvent(new EventParams.Builder().action("updateBegin").extra(extra).build());
    }

    public static void trackUpdateBegin(Map<String, Object> extras) {
        trackStartEvent(new EventParams.Builder().action("updateBegin").extras(extras).build());
    }

    /**
     * 资源更新完成状态；VC or SDK库 埋点
     */
    public static void trackUpdateEnd(String extra) {
        trackStartEvent(new EventParams.Builder().action("updateEnd").extra(extra).build());
    }

    public static void trackUpdateEnd(Map<String, Object> extras) {
        trackStartEvent(new EventParams.Builder().action("updateEnd").extras(extras).build());
    }

    /**
     * 资源更新失败状态；VC or SDK库 埋点
     */
    public static void trackUpdateError(String extra) {
        trackStartEvent(new EventParams.Builder().action("updateError").extra(extra).build());
    }

    public static void trackUpdateError(Map<String, Object> extras) {
        trackStartEvent(new EventParams.Builder().action("updateError").extras(extras).build());
    }

    /** 登录账号完成时调用 */
    public static void trackUserLogin(EventParams params) {
        // Each account, role, payment and Google payment wrapper overwrites the action on the
        // caller's EventParams and then sends it through trackUserEvent. Reusing one params object
        // for a later event therefore carries the last action set on it.
        params.setAction("userLogin");
        trackUserEvent(params);
    }

    /** 登录账号出错时调用 */
    public static void trackUserLoginError(EventParams params) {
        params.setAction("userLoginError");
        trackUserEvent(params);
    }

    /** 进入游服选服页面时调用 */
    public static void trackSelectServer(EventParams params) {
        params.setAction("selectServer");
        trackUserEvent(params);
    }

    /** 创建游戏新角色调用 */
    public static void trackCreateRole(EventParams params) {
        params.setAction("create");
        trackUserEvent(params);
    }

    /** 登录角色出错时调用 */
    public static void trackRoleLoginError(EventParams params) {
        params.setAction("loginError");
        trackUserEvent(params);
    }

    /** 登录角色时调用 */
    public static void trackRoleLogin(EventParams params) {
        params.setAction("login");
        trackUserEvent(params);
    }

    /** 切换角色时调用 */
    public static void trackRoleLogout(EventParams params) {
        params.setAction("logout");
        trackUserEvent(params);
    }

    /** 角色升级时调用 */
    public static void trackLevelUp(EventParams params) {
        params.setAction("upgrade");
        trackUserEvent(params);
    }

    // 用户启动相关上报 EventName
    public static void trackStartEvent(EventParams params) {
        // Decomposes the string extra first and then puts the map extras over it, so map entries
        // win on equal keys. Example: an extra decomposing to {a:1} with extras {a:2,b:3} sends
        // {a:2,b:3}. The event always goes to BC_START and THINKING_SDK, and to THINKING_GAME only
        // when the interceptor lists the action.
        Map<String, Object> extras = ReportUtils.decomposeExtra(params.getExtra());
        extras.putAll(params.getExtras());
        // saveIfNeed runs before the request is built, and cleanIfNeed runs only after the send,
        // the app-side callback and BcReportEventCheck. Whatever GameDataManager keeps for these
        // params therefore stays in place through all of those steps.
        GameDataManager.getInstance().saveIfNeed(params);
        // 底层上报BC后台
        ReportRequest.Builder builder = com.q1.common.reporter.ReportApi.action(params.getAction())
                .target(ReportTarget.BC_START)
                .target(ReportTarget.THINKING_SDK)
                .params(params.getProperties());

        if (ThinkingReportInterceptor.isEventReportGame(params.getAction())){
            builder.target(ReportTarget.THINKING_GAME);
        }
        // Adds event-type entries into extras, so it has to run before builder.ext(extras);
        // otherwise the added entries would not be sent.
        ThinkingReportInterceptor.addEventType(params.getAction(),extras);
        builder.ext(extras).track();
        trackThirdStartEvent(params);
        BcReportEventCheck.checkEvent(params);
        // 在上报完事件之后清理数据
        GameDataManager.getInstance().cleanIfNeed(params);
    }

    // 用户账号相关上报 EventName
    public static void trackUserEvent(EventParams params) {
        // Same steps and order as trackStartEvent, except that the BC target is BC_USER instead of
        // BC_START and the app-side hook is trackThirdUserEvent.
        Map<String, Object> extras = ReportUtils.decomposeExtra(params.getExtra());
        extras.putAll(params.getExtras());
        GameDataManager.getInstance().saveIfNeed(params);
        // 底层上报BC后台
        ReportRequest.Builder builder = com.q1.common.reporter.ReportApi.action(params.getAction())
                .target(ReportTarget.BC_USER)
                .target(ReportTarget.THINKING_SDK)
                .params(params.getProperties());

        if (ThinkingReportInterceptor.isEventReportGame(params.getAction())){
            builder.target(ReportTarget.THINKING_GAME);
        }
        ThinkingReportInterceptor.addEventType(params.getAction(),extras);
        builder.ext(extras).track();
        trackThirdUserEvent(params);
        BcReportEventCheck.checkEvent(params);
        // 在上报完事件之后清理数据
        GameDataManager.getInstance().cleanIfNeed(params);
    }

    public static void trackThirdUserEvent(EventParams params){
        // These three forwarders only call the matching BCReportCallback method, and they do
        // nothing when no callback has been set.
        if (bcReportCallback != null){
            bcReportCallback.trackThirdUserEvent(params);
        }
    }

    public static void trackThirdStartEvent(EventParams params){
        if (bcReportCallback != null){
            bcReportCallback.trackThirdStartEvent(params);
        }
    }

    public static void trackThirdTrackEvent(EventParams params){
        if (bcReportCallback != null){
            bcReportCallback.trackThirdTrackEvent(params);
        }
    }

    /**
     * Copies each top-level key of the JSON object into a map and sends it as a THINKING_GAME
     * event called name; nested objects stay JSONObject or JSONArray values. If params doesn't
     * parse, the JSONException is printed and no event is sent. track(String, String) differs
     * here, because it still sends the event with an empty map.
     */
    public static void trackEvent(String name, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            HashMap<String, Object> properties = new HashMap<>();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObject.get(key);
                properties.put(key, value);
            }
            com.q1.common.reporter.ReportApi.action(name)
                    .params(properties)
                    .target(ReportTarget.THINKING_GAME)
                    .track();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付流程UI开始
     */
    public static void trackPayBegin(EventParams params) {
        params.setAction("payBegin");
        trackUserEvent(params);
    }

    /**
     * 支付完成，成功或 失败都算，是指走完支付流程，无论是否成功；
     * 当游戏的支付流程UI消失的时候调用；等同于，进入支付流程和结束。
     */
    public static void trackPayEnd(EventParams params) {
        params.setAction("payEnd");
        trackUserEvent(params);
    }

    /**
     * 支付取消并关闭UI，退出支付流程（退出其他页面）当游戏的支付流程UI消失的时候调用
     */
    public static void trackPayCancel(EventParams params) {
        params.setAction("payCancel");
        trackUserEvent(params);
    }

    /**
     * 支付出错时候调用。
     */
    public static void trackPayError(EventParams params) {
        params.setAction("payError");
        trackUserEvent(params);
    }

    /**
     * 用户调用了SDK注销或切换，非角色注销
     */
    public static void trackLogout()  {
        // Takes no params and sends sdkLogout through trackUserEvent. It marks an SDK account
        // logout or switch, unlike trackRoleLogout, which marks a role logout.
        trackUserEvent(new EventParams
                .Builder()
                .action("sdkLogout")
                .build());
    }

    /**
     * These three getters add the THINKING_GAME instance to an attributes builder and read the
     * value from it, so the values come from the game's Thinking instance.
     */
    public static String getThinkingDistinctId() {
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
    }

    public static String getThinkingDeviceId() {
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDeviceId();
    }

    public static String getPresetProperties() {
        return ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingPresetProperties();
    }

    private static void loginInternal(GameData gameData) {
        // The account id defaults to appId + "_100_" + roleId; for example, appId 123 and roleId
        // 456 give "123_100_456". A non-empty loginId on the GameData replaces the default.
        String loginId = MetaUtils.appId() + "_100_" + gameData.getRoleId();
        if (!TextUtils.isEmpty(gameData.getLoginId())) {
            loginId = gameData.getLoginId();
        }
        // Logging in comes before the distinct id is read, so gameThinkingDistinctID is read once
        // the account id has been set.
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).login(loginId);
        // With no token callback registered, the token is an empty string, both in sdkConPush and
        // in the fcm_token property below.
        String firebaseToken = firebaseTokenCallback != null ? firebaseTokenCallback.getFirebaseToken() : "";
        String gameThinkingDistinctID = ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .getThinkingDistinctId();
        Map<String, Object> extras = new HashMap<>();
        extras.put("firebaseToken", firebaseToken);
        extras.put("gameThinkingDistinctID", gameThinkingDistinctID);
        extras.put("gameThinkingAccountID", loginId);
        // Reports the push token together with the game's Thinking distinct id and account id
        // through SDKReporterUtils's user-event path.
        SDKReporterUtils.create()
                .action("sdkConPush")
                .extras(extras)
                .call()
                .trackUserEvent();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("fcm_token", firebaseToken)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * 创建角色
     */
    public static void createRole(GameData gameData) {
        // 更新到RoleData
        GameDataManager.getInstance().save(gameData);
        // The role is saved to GameDataManager first; levelUp, vipLevelUp and updateName later
        // read their old values from there. loginInternal then sets the Thinking account before
        // create_role is sent.
        loginInternal(gameData);
        com.q1.common.reporter.ReportApi.action("create_role")
                .params("create_time", TimeUtils.currentTime())
                .target(ReportTarget.THINKING_GAME)
                .track();
        // roleId and gameUserId must be empty or decimal long strings. An empty value becomes 0,
        // while other non-numeric text makes Long.parseLong throw in the chain below. That throw
        // happens after create_role was sent but before any user property is written.
        String roleId = gameData.getRoleId();
        String gameUserId = gameData.getGameUserId();
        // thinking data 数据
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", gameData.getTotalRevenue())
                // 回填pid、新手服id、新手服名称、角色id、创建时间、区id、游戏用户id、用户、游戏id、radid、rsid
                .setUserSetOnce("first_pid", MetaUtils.pid())
                .setUserSetOnce("first_server_id", gameData.getServerId())
                .setUserSetOnce("first_server_name", gameData.getServerName())
                .setUserSetOnce("first_role_id", TextUtils.isEmpty(roleId) ? 0 : Long.parseLong(roleId))
                .setUserSetOnce("first_create_time", TimeUtils.currentTime())
                .setUserSetOnce("first_area_id", AppParameter.getEnvironment() + 100)
                .setUserSetOnce("first_user_id", (!TextUtils.isEmpty(gameUserId)
                        ? Long.parseLong(gameUserId) : 0))
                .setUserSetOnce("first_user", LoginStand.getUserId())
                .setUserSetOnce("first_game_id", MetaUtils.appId())
                .setUserSetOnce("first_radid", MetaUtils.radid())
                .setUserSetOnce("first_rsid", MetaUtils.rsid())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce()
                .userAdd();
    }

    /**
     * Mirrors createRole: it saves the role and runs loginInternal before the login event. It then
     * overwrites the latest_* user properties and, through a second builder, adds 1 to total_login
     * on each call, so ten logins raise it by 10.
     */
    public static void roleLogin(GameData gameData) {
        // 更新到RoleData
        GameDataManager.getInstance().save(gameData);
        loginInternal(gameData);
        com.q1.common.reporter.ReportApi.action("login")
                .target(ReportTarget.THINKING_GAME)
                .track();

        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet("latest_role_name", gameData.getRoleName())
                .setUserSet("latest_level", gameData.getRoleLevel())
                .setUserSet("latest_vip_level", gameData.getVipLevel())
                .setUserSet("latest_login_time", TimeUtils.currentTime())
                .setUserSet("latest_uuid", AppParameter.uuid())
                .setUserSet("latest_server_id", gameData.getServerId())
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_login", 1)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    /**
     * Passes a null loginId, so the ten-argument overload never sets loginId on the builder.
     */
    public static void createRole(int serverId,
                                  String serverName,
                                  double roleId,
                                  String roleName,
                                  int roleLevel,
                                  int vipLevel,
                                  int totalRevenue,
                                  int gameUserId,
                                  String userId) {
        createRole(null,
                serverId,
                serverName,
                roleId,
                roleName,
                roleLevel,
                vipLevel,
                totalRevenue,
                gameUserId,
                userId);
    }

    public static void createRole(String loginId,
                                  int serverId,
                                  String serverName,
                                  double roleId,
                                  String roleName,
                                  int roleLevel,
                                  int vipLevel,
                                  int totalRevenue,
                                  int gameUserId,
                                  String userId) {
        // gameUserId is turned into its decimal string, so 42 becomes "42" and 0 becomes "0".
        EventParams.Builder builder = new EventParams.Builder()
                .serverId(serverId)
                .serverName(serverName)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .totalRevenue(totalRevenue)
                .gameUserId("" + gameUserId)
                .userId(userId);
        if (loginId != null) {
            builder.loginId(loginId);
        }
        // roleId arrives as a double and is truncated to a long through BigDecimal, so 1234567.0
        // becomes "1234567" with no ".0" and 12.9 becomes "12". NaN or infinity make BigDecimal
        // throw; that exception is caught and roleId stays "0". For magnitudes beyond the range of
        // a long, only the low 64 bits are kept.
        long decimalRoleId = 0;
        try {
            decimalRoleId = new BigDecimal(roleId).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.roleId("" + decimalRoleId);
        createRole(GameData.event2GameData(builder.build()));
    }

    public static void login(String loginId,
                             int gameUserId,
                             double roleId,
                             String roleName,
                             int roleLevel,
                             int vipLevel,
                             int serverId) {
        // Builds the same kind of EventParams as the ten-argument createRole, without server name,
        // total revenue or user id, and uses the same roleId conversion before going through
        // roleLogin.
        EventParams.Builder builder = new EventParams.Builder()
                .serverId(serverId)
                .roleName(roleName)
                .roleLevel(roleLevel)
                .vipLevel(vipLevel)
                .gameUserId("" + gameUserId);
        if (loginId != null) {
            builder.loginId(loginId);
        }
        long decimalRoleId = 0;
        try {
            decimalRoleId = new BigDecimal(roleId).longValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        builder.roleId("" + decimalRoleId);
        roleLogin(GameData.event2GameData(builder.build()));
    }

    public static void login(int gameUserId,
                             double roleId,
                             String roleName,
                             int roleLevel,
                             int vipLevel,
                             int serverId) {
        login(null, gameUserId, roleId, roleName, roleLevel, vipLevel, serverId);
    }

    /**
     * Passes the amount through the user-add operation on total_pay, the same operation createRole
     * uses for its starting value, rather than through user-set.
     */
    public static void updateTotalRevenue(long totalRevenue)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd("total_pay", totalRevenue)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    public static void updateName(String newRoleName) {
        // The old name is read from GameDataManager before setRoleName stores the new one. Moving
        // the store earlier would make old_role_name report the new name.
        com.q1.common.reporter.ReportApi.action("update_name")
                .params("old_role_name", GameDataManager.getInstance().getRoleName())
                .params("new_role_name", newRoleName)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_role_name", newRoleName)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        GameDataManager.getInstance().setRoleName(newRoleName);
    }

    /**
     * Super properties are set from a JSON string on the game's Thinking instance, and
     * clearSuperProperties below removes them from that same instance.
     */
    public static void registerSuperProperties(String propJSON)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setSetSuperPropertiesJson(propJSON)
                .addThinking(ReportTarget.THINKING_GAME)
                .setSuperProperties();
    }

    public static void clearSuperProperties()  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .addThinking(ReportTarget.THINKING_GAME)
                .clearSuperProperties();
    }

    public static void levelUp(int currentLevel) {
        // oldLevel is captured before setRoleLevel, so a stored level 9 and a currentLevel of 10
        // send old_level 9 and current_level 10, and set latest_level to 10.
        int oldLevel = GameDataManager.getInstance().getRoleLevel();
        // 角色升级 更新level
        com.q1.common.reporter.ReportApi.action("levelup")
                .params("old_level", oldLevel)
                .params("current_level", currentLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_level", currentLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // 更新到RoleData
        GameDataManager.getInstance().setRoleLevel(currentLevel);
    }

    public static void vipLevelUp(int newVipLevel) {
        // Same pattern as levelUp for the VIP level: the old value is read before setVipLevel
        // replaces it.
        int oldVipLevel = GameDataManager.getInstance().getVipLevel();
        com.q1.common.reporter.ReportApi.action("vip_levelup")
                .params("old_vip_level", oldVipLevel)
                .params("current_vip_level", newVipLevel)
                .target(ReportTarget.THINKING_GAME)
                .track();
        ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("latest_vip_level", newVipLevel)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // 更新到RoleData
        GameDataManager.getInstance().setVipLevel(newVipLevel);
    }

    /**
     * Unlike trackEvent, a parse failure here is only printed and the event is still sent. Because
     * parsing happens before any key is copied, the map is empty in that case.
     */
    public static void track(String event, String properties) {
        HashMap<String, Object> map = new HashMap<>();
        try {
            JSONObject jsonObj = new JSONObject(properties);
            Iterator<String> iterator = jsonObj.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                Object value = jsonObj.get(key);
                map.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.q1.common.reporter.ReportApi.action(event)
                .params(map)
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * Sends the caller's map as params with no JSON conversion, and only to THINKING_GAME.
     */
    public static void track(String event, Map<String, Object> properties) {
        com.q1.common.reporter.ReportApi.action(event)
                .params(properties)
                .target(ReportTarget.THINKING_GAME)
                .track();
    }

    /**
     * The profile methods write user properties only to the game's Thinking instance. The
     * overloads differ only in value type, and the JSON forms pass the whole string to the
     * builder's matching *Json setter.
     */
    public static void profileIncrement(String property, long value)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserAdd(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userAdd();
    }

    public static void profileAppend(String property, String value) {
        // 未实现
    }

    public static void profileSet(String property, String value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String property, long value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String property, double value) {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSet(String property, boolean value)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSet(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    /**
     * Takes a JSON object string holding several properties and applies them in one user-set call
     * through setUserSetJson.
     */
    public static void profileSet(String propJSON)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetJson(propJSON)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
    }

    public static void profileSetOnce(String propJSON)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnceJson(propJSON)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String property, String value)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String property, long value)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String property, boolean value)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    public static void profileSetOnce(String property, double value)  {
        ReportManager.getInstance().thinkingAttributesBuilder()
                .setUserSetOnce(property, value)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSetOnce();
    }

    /**
     * parameters is used as the string extra, so trackStartEvent runs it through
     * ReportUtils.decomposeExtra before sending.
     */
    public static void openSdkError(String parameters)  {
        trackStartEvent(new EventParams
                .Builder()
                .action("openSdkError")
                .extra(parameters)
                .build());
    }

    public static void openSdk()  {
        trackStartEvent(new EventParams
                .Builder()
                .action("openSDK")
                .build());
    }

    public static void adCheck()  {
        trackStartEvent(new EventParams
                .Builder()
                .action("adCheck")
                .build());
    }

    /**
     * 谷歌支付 prePurchase 调用
     */
    public static void trackGoogleDispatch(EventParams params) {
        params.setAction("googleDispatch");
        trackUserEvent(params);
    }

    /**
     * 谷歌支付 subs 调用
     */
    public static void trackGoogleSubs(EventParams params) {
        params.setAction("googleSubs");
        trackUserEvent(params);
    }

    /**
     * 谷歌支付成功后调用 purchased 调用
     */
    public static void trackGooglePurchased(EventParams params) {
        params.setAction("googlePurchased");
        trackUserEvent(params);
    }

    /**
     * 谷歌支付 pending 调用
     */
    public static void trackGooglePending(EventParams params) {
        // The action for this stage is payPendingGoogle, unlike the googleDispatch, googleSubs,
        // googlePurchased and googleLaunch names of the other Google payment stages.
        params.setAction("payPendingGoogle");
        trackUserEvent(params);
    }

    /**
     * 谷歌支付 launch 调用
     */
    public static void trackGoogleLaunch(EventParams params) {
        params.setAction("googleLaunch");
        trackUserEvent(params);
    }

    /**
     * 谷歌支付 校验成功后调用 checkOk 调用
     */
    public static void trackPayCheckOk(EventParams params) {
        params.setAction("payCheckOk");
        trackUserEvent(params);
    }

    /**
     * 谷歌支付校验失败后调用 checkError 调用
     */
    public static void trackPayCheckError(EventParams params) {
        params.setAction("payCheckError");
        trackUserEvent(params);
    }

    /**
     * moduleInitError
     */
    public static void moduleReport(FunctionConstants functionTag) {
        // Reports module init failures only to the SDK's Thinking instance, tagging the event's
        // funModule with functionTag.getFunctionTag().
        com.q1.common.reporter.ReportApi.action("moduleInitError")
                .target(ReportTarget.THINKING_SDK)
                .params("funModule", functionTag.getFunctionTag())
                .track();
    }
}
