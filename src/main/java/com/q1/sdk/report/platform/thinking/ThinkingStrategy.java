/*
 * Wraps one ThinkingAnalytics instance behind the report-strategy and ThinkingFun interfaces, with
 * subclasses supplying the dynamic properties. The constructor runs init. When the app id or
 * server URL is missing, init only logs an error. Otherwise it builds the SDK instance, sets
 * static and dynamic super properties and auto-tracking, sends a thinking_init_suc event and
 * writes language and country to the user profile. Later calls go through checkInit, which turns
 * each operation into a logged no-op or an empty/-1 result while the instance is null. report
 * merges a request's two maps into one event timed at the request's creation.
 */
package com.q1.sdk.report.platform.thinking;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDConfig;
import cn.thinkingdata.analytics.ThinkingAnalyticsSDK;

import com.q1.common.reporter.ReportTarget;
import com.q1.common.reporter.entity.ReportRequest;
import com.q1.common.reporter.entity.StrategyResponse;
import com.q1.common.reporter.strategy.ReportStrategy;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.MediaDrmIdUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.config.InitConfig;
import com.q1.sdk.report.data.ReportData;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ThinkingStrategy extends Q1Object.Q1ReportObject implements ReportStrategy, ThinkingFun {


    /**
     * 数数初始化参数
     */
    private InitConfig mConfig;

    /**
     * Stays null when init returns early, and checkInit relies on this to guard every public
     * operation.
     */
    private ThinkingAnalyticsSDK thinkingAnalyticsSDK;
    /**
     * Marker that getDomain strips from the host.
     */
    private static final String PREFIX = "www.";

    /**
     * Because init runs inside the constructor, a subclass's own fields are not yet assigned while
     * it executes.
     */
    public ThinkingStrategy(Context context, InitConfig config) {
        init(context, config);
    }

    public void init(Context context, InitConfig config) {
        this.mConfig = config;

        // Both appId and serverUrl are required. If either is null or empty, nothing is created,
        // thinkingAnalyticsSDK stays null, and every later call fails checkInit.
        if (TextUtils.isEmpty(mConfig.appId) || TextUtils.isEmpty(mConfig.serverUrl)) {
            SDKLogger.e(getInstanceFrom() + "数数初始化失败:Q1_BC_THINKING_APPID或Q1_BC_THINKING_URL未配置");
            return;
        }

        initThinkingSDK(context);
        SDKLogger.d(getInstanceFrom() + "[数数初始化成功]");
        // 初始化成功上报一次
        reportInitSuc();
        // Must follow initThinkingSDK: both reportInitSuc and setLanguageAndCountry use the
        // instance it creates.
        setLanguageAndCountry();
    }

    private void initThinkingSDK(Context context) {
        // 获取TDConfig实例
        TDConfig config = TDConfig.getInstance(context, mConfig.appId, mConfig.serverUrl);
        // Debug mode is used when either the build config or a saved preference asks for it, and
        // track logging follows the same switch.
        if (CommonConfig.isDebug() || ReportSpUtils.thinkingDebug()) {
            config.setMode(TDConfig.ModeEnum.DEBUG);
            ThinkingAnalyticsSDK.enableTrackLog(true);
        } else {
            ThinkingAnalyticsSDK.enableTrackLog(false);
        }

        // 初始化 ThinkingAnalytics 实例
        thinkingAnalyticsSDK = ThinkingAnalyticsSDK.sharedInstance(config);

        //distinctIdSetting = 1 表明使用uuid 作为当前设备的唯一标识
        if (TextUtils.equals(mConfig.distinctIdSetting, "1") && !TextUtils.isEmpty(AppParameter.uuid())) {
            // With distinctIdSetting "1" and a non-empty uuid, the distinct id becomes the uuid.
            // Otherwise the SDK keeps its own distinct id.
            thinkingAnalyticsSDK.identify(AppParameter.uuid());
        }

        // 设置公共属性
        thinkingAnalyticsSDK.setSuperProperties(getStaticPublicProperties());

        // 动态公共属性
        thinkingAnalyticsSDK.setDynamicSuperPropertiesTracker(new ThinkingAnalyticsSDK.DynamicSuperPropertiesTracker() {
            // Takes the JSONObject from the subclass's getDynamicProperties and adds gaid and
            // calibrateTime into that same object before returning it.
            public JSONObject getDynamicSuperProperties() {
                JSONObject dynamicSuperProperties = getDynamicProperties();
                try {
                    dynamicSuperProperties.put("gaid", AppParameter.getGoogleId());
                    //是否校准时间
                    dynamicSuperProperties.put("calibrateTime", ReportData.isCalibrateTime());
                } catch (JSONException e) {
                    // A failed put is only printed; whatever properties were gathered are still
                    // returned.
                    e.printStackTrace();
                }
                return dynamicSuperProperties;
            }
        });

        //安装、打开、退出、崩溃
        List<ThinkingAnalyticsSDK.AutoTrackEventType> eventTypeList = new ArrayList<>();
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_INSTALL);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_START);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_END);
        eventTypeList.add(ThinkingAnalyticsSDK.AutoTrackEventType.APP_CRASH);
        // Turns on automatic tracking of install, start, end and crash events.
        thinkingAnalyticsSDK.enableAutoTrack(eventTypeList);
        // Applied here at init and again on every login.
        setAdjustBackTo();
    }

    private void setAdjustBackTo() {
        // Third-party sharing is enabled, with argument 4, only when adjustBackTo is set.
        if (mConfig.adjustBackTo) {
            thinkingAnalyticsSDK.enableThirdPartySharing(4);
        }
    }

    private void setLanguageAndCountry() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Locale.getDefault() is read at call time, so each login picks up any change of
            // language or country.
            jsonObject.put("latest_language_code", Locale.getDefault().getLanguage());
            jsonObject.put("latest_country_code", Locale.getDefault().getCountry());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        profileSet(jsonObject);
    }

    private void reportInitSuc() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Only the last six characters of appId are sent; for example, an appId of length 20
            // yields characters 14 to 19.
            jsonObject.put("thinking_appid", mConfig.appId.substring(mConfig.appId.length() - 6));
            jsonObject.put("thinking_server_url", getDomain(mConfig.serverUrl));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        thinkingAnalyticsSDK.track("thinking_init_suc", jsonObject);
    }

    private static Object getDomain(String url) {
        String host;
        try {
            URI uri = URI.create(url);
            host = uri.getAuthority();
        } catch (Throwable e) {
            e.printStackTrace();
            return url;
        }
        try {
            if (host.contains(PREFIX)) {
                // split takes a regular expression and only the last piece is kept, so everything
                // up to the final match is dropped.
                String[] parts = host.split(PREFIX);
                host = parts[parts.length - 1];
            }
            return host;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return host;
    }

    /**
     * 获取整个自定义公共属性
     */
    private JSONObject getStaticPublicProperties() {
        JSONObject publicProperties = new JSONObject();
        try {
            // channel_type holds the raw channel code and channel holds its tag from
            // ChannelType.code2Tag.
            publicProperties.put("channel_type", CommonConfig.getChannelType());
            publicProperties.put("channel", ChannelType.code2Tag(CommonConfig.getChannelType()));
            publicProperties.put("appid", MetaUtils.appId());
            // pid is concatenated into a string, so it is sent as text whatever type MetaUtils
            // returns. area_id below is the environment value plus 100; for example, environment 1
            // becomes 101.
            publicProperties.put("pid", "" + MetaUtils.pid());

            //区分不同环境
            publicProperties.put("area_id", AppParameter.getEnvironment() + 100);

            publicProperties.put("uuid", AppParameter.uuid());
            publicProperties.put("sdk_version", AppParameter.getVersion());

            // drmid is added only on API 18 and above, where MediaDrm exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                publicProperties.put("drmid", MediaDrmIdUtils.getDrmId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return publicProperties;
    }


    @Override
    public StrategyResponse report(ReportRequest request) {
        // Without an instance the request gets code -1 and nothing is tracked.
        if (!checkInit("report 上报事件" + request.getAction())) {
            return new StrategyResponse.StrategiesResponseBuilder().code(-1)
                    .msg("thinkingAnalyticsSDK为空，请检查是否初始化及数数参数").build();
        }

        String action = request.getAction();
        HashMap<String, Object> temp = new HashMap<>();
        temp.putAll(request.getParamsMaps());
        // Ext values are merged after params, so on a shared key the ext value wins; if both maps
        // hold "channel", the ext one is kept.
        temp.putAll(request.getReportExtMaps());
        JSONObject properties = new JSONObject(temp);
        String instanceFrom = getInstanceFrom();
        SDKLogger.d("【" + instanceFrom + "】" + "thinking eventName: " + action + "  thinking properties: " + properties);
        // The event time is the request's creation time rather than the moment of tracking, so a
        // delayed request keeps its original timestamp, interpreted in the default time zone.
        thinkingAnalyticsSDK.track(action, properties, new Date(request.getCreateTimeMillis()), TimeZone.getDefault());
        // Code 0 means the event was handed to the SDK, not that it was delivered.
        return new StrategyResponse.StrategiesResponseBuilder().code(0).build();
    }

    @Override
    public String getDistinctId() {
        // Stays empty when the instance is missing or when the SDK returns a null or empty id.
        String ret = "";
        if (checkInit("getDistinctId 获取访客id")) {
            String distinctID = thinkingAnalyticsSDK.getDistinctId();
            SDKLogger.d("getDistinctId 获取访客id结果：" + distinctID);
            if (!TextUtils.isEmpty(distinctID)) {
                ret = distinctID;
            }
        }

        return ret;
    }

    @Override
    public String getThinkingDeviceId() {
        String ret = "";
        if (checkInit("getThinkingDeviceId 获取设备id")) {
            String deviceId = thinkingAnalyticsSDK.getDeviceId();
            SDKLogger.d("getThinkingDeviceId 获取设备id结果：" + deviceId);
            if (!TextUtils.isEmpty(deviceId)) {
                ret = deviceId;
            }
        }

        return ret;
    }

    @Override
    public String getPresetProperties() {
        String ret = "";
        if (checkInit("getPresetProperties 获取预置属性")) {
            // The event form of the preset properties, serialized as a JSON string.
            ret = thinkingAnalyticsSDK.getPresetProperties().toEventPresetProperties().toString();
        }
        SDKLogger.d("getPresetProperties 获取预置属性结果：" + ret);
        if(!TextUtils.isEmpty(ret)){
            return ret;
        }
        return "";
    }

    @Override
    public void login(String loginId) {
        if (checkInit("login 设置账号id：" + loginId)) {
            SDKLogger.d("thinking login id: " + loginId);
            // After switching account, sharing and the language/country profile fields are applied
            // again for the new user.
            thinkingAnalyticsSDK.login(loginId);

            //每次登录都设置adjust
            setAdjustBackTo();
            //每次登录都设置一次登录语言和国家
            setLanguageAndCountry();
        }
    }

    @Override
    public void logout() {
        if (checkInit("logout 退出")) {
            thinkingAnalyticsSDK.logout();
        }
    }

    @Override
    public void profileAppend(String key, Object value) {
        if (checkInit("profileAppend :" + key + "==" + value)) {
            JSONObject proPerties = new JSONObject();
            try {
                // putOpt does nothing when key or value is null, so user_append then receives an
                // empty object.
                proPerties.putOpt(key, value);
                thinkingAnalyticsSDK.user_append(proPerties);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void profileIncrement(String key, long value) {
        if (checkInit("profileIncrement :" + key + "==" + value)) {
            // Increments the numeric profile property key by value.
            thinkingAnalyticsSDK.user_add(key, value);
        }
    }

    @Override
    public void profileSet(String propertiesJsonObject) {
        // Malformed JSON text is printed and dropped, and nothing is sent; the String overloads of
        // profileSetOnce and registerSuperProperties behave the same way.
        try {
            profileSet(new JSONObject(propertiesJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSet(String key, Object value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            profileSet(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void profileSet(Map<String, Object> propertiesMap) {
        // Every profileSet overload ends in the JSONObject version, which holds the init check.
        profileSet(new JSONObject(propertiesMap));
    }

    @Override
    public void profileSet(JSONObject properties) {
        if (checkInit("profileSet " + properties.toString())) {
            thinkingAnalyticsSDK.user_set(properties);
        }
    }

    @Override
    public void profileSetOnce(String propertiesJsonObject) {
        try {
            profileSetOnce(new JSONObject(propertiesJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(String key, Object value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            profileSetOnce(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void profileSetOnce(Map<String, Object> propertiesMap) {
        // Every profileSetOnce overload ends in the JSONObject version below, which holds the init
        // check.
        profileSetOnce(new JSONObject(propertiesMap));
    }

    @Override
    public void profileSetOnce(JSONObject properties) {
        if (checkInit("profileSetOnce " + properties.toString())) {
            thinkingAnalyticsSDK.user_setOnce(properties);
        }
    }

    @Override
    public void registerSuperProperties(String propertiesJsonObject) {
        try {
            registerSuperProperties(new JSONObject(propertiesJsonObject));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuperProperties(String key, Object value) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(key, value);
            registerSuperProperties(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerSuperProperties(Map<String, Object> propertiesMap) {
        registerSuperProperties(new JSONObject(propertiesMap));
    }

    @Override
    public void registerSuperProperties(JSONObject superProperties) {
        if (checkInit("registerSuperProperties " + superProperties.toString())) {
            try {
                // Any exception from setSuperProperties is caught and printed, so it never reaches
                // the caller.
                thinkingAnalyticsSDK.setSuperProperties(superProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void unsetSuperProperty(String key) {
        if (checkInit("unsetSuperProperty " + key)) {
            thinkingAnalyticsSDK.unsetSuperProperty(key);
        }
    }

    @Override
    public void clearSuperProperties() {
        if (checkInit("clearSuperProperties ")) {
            thinkingAnalyticsSDK.clearSuperProperties();
        }
    }

    @Override
    public JSONObject getSuperProperties() {
        if (checkInit("getSuperProperties")) {
            return thinkingAnalyticsSDK.getSuperProperties();
        }
        // Returns a new empty object rather than null when there is no instance.
        return new JSONObject();

    }

    /**
     * On success it logs message at debug level. Without an instance it logs the missing-config
     * error at info level and returns false.
     */
    private boolean checkInit(String message) {
        if (thinkingAnalyticsSDK == null) {
            SDKLogger.i(getInstanceFrom() + "数数初始化失败:Q1_BC_THINKING_APPID或Q1_BC_THINKING_URL未配置");
            return false;
        }
        SDKLogger.d(getInstanceFrom() + "数数调用：" + message);
        return true;
    }

    /**
     * Labels log lines "sdk" or "game" from the report target; any other target gives an empty
     * label.
     */
    private String getInstanceFrom() {
        ReportTarget reportTarget = getReportTarget();
        if (ReportTarget.THINKING_SDK.equals(reportTarget)) {
            return "sdk";
        } else if (ReportTarget.THINKING_GAME.equals(reportTarget)) {
            return "game";
        }
        return "";
    }

    /**
     * Supplied by each subclass. The dynamic super-properties tracker calls it and then adds gaid
     * and calibrateTime to the returned object.
     */
    protected abstract JSONObject getDynamicProperties();
}
