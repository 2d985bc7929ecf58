/*
 * Holds the developer-mode settings for logging, crash and stall handling, with the defaults used
 * when a field is not set. Most members are plain accessors. The one with logic is
 * getCustomParamsMap, which parses the customParams JSON text into a key/value map on its first
 * call and caches the result in mCustomParamsMap. Interceptors such as LogReportInterceptor read
 * that map using the key names declared in the nested CustomParams class. customParams must
 * therefore be set before the first lookup for its values to be seen.
 */
package com.q1.common.logsys.entity;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 开发者模式配置
 */
public class DeveloperConfig {
    private String id;
    private String name;

    /*日志相关*/
    /* 日志打印开关 */
    private boolean openLog = true;
    /* 日志打印级别 */
    private int logcatLevel = 1;

    /* 日志上报级别 */
    private int reportLevel = 5;
    /* log本地存储日志等级 */
    private int logLevel = 1;
    /* 日志加密 key */
    private String logKey = "LOG_KEY_PLACEHOLDER";
    /* 日志保存几天 */
    private int logValidity = 5;
    /* 日志上传 */
    private int logUpLoading = 0;
    /* 日志上传地址 */
    private String logUpLoadingUrl = "";

    /*崩溃相关*/
    private boolean openCrash = true;

    /*卡顿相关*/
    private boolean openBlocked = true;
    /* 卡顿判断依据 */
    private int blockedFps = 4;
    /* 卡顿间隔值 */
    private int blockedIntervalValue = 2500;

    /*接入相关*/
    private List<Object> reportBlackList = new ArrayList<>();
    private List<Object> paramsBlackList = new ArrayList<>();
    private List<Object> reportParams = new ArrayList<>();
    private List<Object> reportEvent = new ArrayList<>();

    /*其他*/
    /* 自定义参数 */
    private String customParams = "";
    /**
     * Cache for getCustomParamsMap. It is null until the first call; after that the parsed map,
     * possibly empty, is kept and returned on every later call.
     */
    private Map<String, String> mCustomParamsMap;


    public Object getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Object getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpenLog() {
        return openLog;
    }

    public void setOpenLog(boolean openLog) {
        this.openLog = openLog;
    }

    public int getLogcatLevel() {
        return logcatLevel;
    }

    public void setLogcatLevel(int logcatLevel) {
        this.logcatLevel = logcatLevel;
    }

    public int getReportLevel() {
        return reportLevel;
    }

    public void setReportLevel(int reportLevel) {
        this.reportLevel = reportLevel;
    }

    public int getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(int logLevel) {
        this.logLevel = logLevel;
    }

    public String getLogKey() {
        return logKey;
    }

    public void setLogKey(String logKey) {
        this.logKey = logKey;
    }

    public int getLogValidity() {
        return logValidity;
    }

    public void setLogValidity(int logValidity) {
        this.logValidity = logValidity;
    }

    public int getLogUpLoading() {
        return logUpLoading;
    }

    public void setLogUpLoading(int logUpLoading) {
        this.logUpLoading = logUpLoading;
    }

    public String getLogUpLoadingUrl() {
        return logUpLoadingUrl;
    }

    public void setLogUpLoadingUrl(String logUpLoadingUrl) {
        this.logUpLoadingUrl = logUpLoadingUrl;
    }

    public boolean isOpenCrash() {
        return openCrash;
    }

    public void setOpenCrash(boolean openCrash) {
        this.openCrash = openCrash;
    }

    public boolean isOpenBlocked() {
        return openBlocked;
    }

    public void setOpenBlocked(boolean openBlocked) {
        this.openBlocked = openBlocked;
    }

    public int getBlockedFps() {
        return blockedFps;
    }

    public void setBlockedFps(int blockedFps) {
        this.blockedFps = blockedFps;
    }

    public int getBlockedIntervalValue() {
        return blockedIntervalValue;
    }

    public void setBlockedIntervalValue(int blockedIntervalValue) {
        this.blockedIntervalValue = blockedIntervalValue;
    }

    public List<Object> getReportBlackList() {
        return reportBlackList;
    }

    public void setReportBlackList(List<Object> reportBlackList) {
        this.reportBlackList = reportBlackList;
    }

    public List<Object> getParamsBlackList() {
        return paramsBlackList;
    }

    public void setParamsBlackList(List<Object> paramsBlackList) {
        this.paramsBlackList = paramsBlackList;
    }

    public List<Object> getReportParams() {
        return reportParams;
    }

    public void setReportParams(List<Object> reportParams) {
        this.reportParams = reportParams;
    }

    public List<Object> getReportEvent() {
        return reportEvent;
    }

    public void setReportEvent(List<Object> reportEvent) {
        this.reportEvent = reportEvent;
    }

    public String getCustomParams() {
        return customParams;
    }

    public void setCustomParams(String customParams) {
        this.customParams = customParams;
    }

    /**
     * Parses customParams, a JSON array of CustomParams objects, into a map from each Key to its
     * Value. For example, an array holding Key reportTimeout with Value 600 and Key
     * reportPercentage with Value 30 yields {reportTimeout=600, reportPercentage=30}. Empty text
     * or a null parse result gives an empty map.
     */
    public Map<String, String> getCustomParamsMap() {
        // Only the first call parses; every later call returns this same instance.
        if (mCustomParamsMap != null) {
            return mCustomParamsMap;
        }

        Map<String, String> map = new HashMap<>();
        String customParams = getCustomParams();
        if (!TextUtils.isEmpty(customParams)) {
            // An anonymous TypeToken subclass keeps the List<CustomParams> element type, which
            // erasure would otherwise drop, so Gson builds CustomParams objects rather than
            // generic maps.
            Type lsType = new TypeToken<List<CustomParams>>() {}.getType();
            List<CustomParams> customParamsList = GsonUtils.toBean(customParams, lsType);
            if (customParamsList != null) {
                for (int i = 0; i < customParamsList.size(); i++) {
                    DeveloperConfig.CustomParams params = customParamsList.get(i);
                    // Entries are put in list order, so a Key that appears twice keeps the Value
                    // of its last occurrence.
                    map.put(params.getKey(), params.getValue());
                }
            }
        }

        // An empty map is cached as well, so empty or unparseable text is not parsed again on
        // later calls.
        mCustomParamsMap = map;
        return mCustomParamsMap;
    }

    @Override
    public String toString() {
        // mCustomParamsMap prints as null here until getCustomParamsMap has been called once.
        return "DeveloperConfigEntity{" +
                "id=" + id +
                ", name=" + name +

                ", openLog=" + openLog +
                ", logcatLevel=" + logcatLevel +

                ", reportLevel=" + reportLevel +
                ", logLevel=" + logLevel +
                ", logKey=" + logKey +
                ", logValidity=" + logValidity +
                ", logUpLoading=" + logUpLoading +
                ", logUpLoadingUrl=" + logUpLoadingUrl +

                ", openCrash=" + openCrash +

                ", openBlocked=" + openBlocked +
                ", blockedFps=" + blockedFps +
                ", blockedIntervalValue=" + blockedIntervalValue +

                ", reportBlackList=" + reportBlackList +
                ", paramsBlackList=" + paramsBlackList +
                ", reportParams=" + reportParams +
                ", reportEvent=" + reportEvent +

                ", customParams='" + customParams + '\'' +
                ", mCustomParamsMap=" + mCustomParamsMap +
                '}';
    }


    /**
     * One Key/Value entry of the customParams array. The constants are the Key names that callers
     * look up in the result of getCustomParamsMap.
     */
    public static class CustomParams{
        private String Key;
        private String Value;

        public static final String LogReportSwitch = "LogReportSwitch";
        public static final String NetCheckSwitch = "NetCheckSwitch";
        /**
         * LogReportInterceptor reads this value as an expiry time in epoch seconds. A missing,
         * unparseable or non-positive value counts as already expired.
         */
        public static final String reportTimeout = "reportTimeout";
        /**
         * LogReportInterceptor reads this as a comma-separated list of action names and trims each
         * entry. For example, "login, pay" lets the actions login and pay skip the other report
         * checks.
         */
        public static final String reportWhiteList = "reportWhiteList";
        public static final String reportPercentage = "reportPercentage";
        public static final String q1Tags = "q1Tags";

        public String getKey() {
            return Key;
        }

        public void setKey(String key) {
            Key = key;
        }

        public String getValue() {
            return Value;
        }

        public void setValue(String value) {
            Value = value;
        }
    }
}
