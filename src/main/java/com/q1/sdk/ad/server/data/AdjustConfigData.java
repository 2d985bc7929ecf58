/*
 * Holds the Adjust settings a caller fills in, on top of whatever AdBaseConfig carries. Every
 * field is a plain property with a getter and a setter and no validation, so null, negative or
 * empty values are stored as given. The strings start empty, logLevel starts at DEBUG, delayStart
 * at 0.0 and the longs at 0. The listener, both URL-strategy enums and all maps start null. The v5
 * options sit beside the older settings and are independent fields, so setting one never changes
 * another.
 */
package com.q1.sdk.ad.server.data;

import com.q1.sdk.ad.server.callback.OnAdjustListener;

import java.util.Map;

/**
 * Adjust配置项
 */
public class AdjustConfigData extends AdBaseConfig {
    /**
     * Stored by reference only; this class never calls the listener itself.
     */
    private OnAdjustListener listener;
    /**
     * Stays DEBUG unless setLogLevel replaces it, and passing null to setLogLevel is accepted.
     */
    private AdjustLogLevel logLevel = AdjustLogLevel.DEBUG;
    /**
     * These string options start empty rather than null, so their getters return a non-null value
     * until a setter stores null.
     */
    private String sdkPrefix = "";
    private String userAgent = "";
    private String processName = "";
    private String defaultTracker = "";
    private String externalDeviceId = "";
    /**
     * String form of the URL strategy, kept beside the enum-typed adjustUrlStrategy. Only this
     * string form appears in toString.
     */
    private String urlStrategy = "";
    private AdjustUrlStrategy adjustUrlStrategy;
    /**
     * Boxed Double, so setDelayStart(null) is accepted and getDelayStart then returns null.
     * Unboxing that result into a double would throw NullPointerException.
     */
    private Double delayStart = 0.0;

    /**
     * Each of these flags is false until its setter is called.
     */
    private boolean allowSuppressLogLevel;
    private boolean eventBufferingEnabled;
    private boolean sendInBackground;
    private boolean needsCost;
    private boolean deviceKnown;
    private boolean preinstallTrackingEnabled;
    /**
     * The setter keeps the caller's map reference without copying it, so later edits to that map
     * show through getProperties.
     */
    private Map<String, String> properties;

    /**
     * secretId and info1 to info4 default to 0 and are stored exactly as set. This class neither
     * checks nor combines them.
     */
    private long secretId = 0;
    private long info1 = 0;
    private long info2 = 0;
    private long info3 = 0;
    private long info4 = 0;

    /**
     * Adjust v5 options.
     */
    private boolean costDataInAttribution;
    /**
     * Defaults to 0. No range is enforced, so a negative size is stored as given.
     */
    private int eventDeduplicationIdsMaxSize;
    private AdjustV5UrlStrategy adjustV5UrlStrategy;
    private boolean coppaCompliance;
    private boolean playStoreKidsCompliance;
    /**
     * Both global parameter maps start null and share the caller's map on set, in the same way as
     * properties.
     */
    private Map<String, String> globalCallbackParameters;
    private Map<String, String> globalPartnerParameters;

    public OnAdjustListener getListener() {
        return listener;
    }

    public void setListener(OnAdjustListener listener) {
        this.listener = listener;
    }

    public AdjustLogLevel getLogLevel() {
        return logLevel;
    }

    public void setLogLevel(AdjustLogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public Map<String, String> getProperties() {
        return properties;
    }

    public void setProperties(Map<String, String> properties) {
        this.properties = properties;
    }

    public String getSdkPrefix() {
        return sdkPrefix;
    }

    public void setSdkPrefix(String sdkPrefix) {
        this.sdkPrefix = sdkPrefix;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getDefaultTracker() {
        return defaultTracker;
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    public String getExternalDeviceId() {
        return externalDeviceId;
    }

    public void setExternalDeviceId(String externalDeviceId) {
        this.externalDeviceId = externalDeviceId;
    }

    @Deprecated
    public String getUrlStrategy() {
        return urlStrategy;
    }

    @Deprecated
    public void setUrlStrategy(String urlStrategy) {
        this.urlStrategy = urlStrategy;
    }

    public AdjustUrlStrategy getAdjustUrlStrategy() {
        return adjustUrlStrategy;
    }

    public void setAdjustUrlStrategy(AdjustUrlStrategy adjustUrlStrategy) {
        this.adjustUrlStrategy = adjustUrlStrategy;
    }

    /**
     * Returns the boxed value, which can be null if null was set.
     */
    public Double getDelayStart() {
        return delayStart;
    }

    public void setDelayStart(Double delayStart) {
        this.delayStart = delayStart;
    }

    public long getSecretId() {
        return secretId;
    }

    public void setSecretId(long secretId) {
        this.secretId = secretId;
    }

    public void setInfo1(long info1) {
        this.info1 = info1;
    }

    public void setInfo2(long info2) {
        this.info2 = info2;
    }

    public void setInfo3(long info3) {
        this.info3 = info3;
    }

    public void setInfo4(long info4) {
        this.info4 = info4;
    }

    public long getInfo1() {
        return info1;
    }

    public long getInfo2() {
        return info2;
    }

    public long getInfo3() {
        return info3;
    }

    public long getInfo4() {
        return info4;
    }

    public boolean isAllowSuppressLogLevel() {
        return allowSuppressLogLevel;
    }

    public void setAllowSuppressLogLevel(boolean allowSuppressLogLevel) {
        this.allowSuppressLogLevel = allowSuppressLogLevel;
    }

    public boolean isEventBufferingEnabled() {
        return eventBufferingEnabled;
    }

    public void setEventBufferingEnabled(boolean eventBufferingEnabled) {
        this.eventBufferingEnabled = eventBufferingEnabled;
    }

    public boolean isSendInBackground() {
        return sendInBackground;
    }

    public void setSendInBackground(boolean sendInBackground) {
        this.sendInBackground = sendInBackground;
    }

    public boolean isNeedsCost() {
        return needsCost;
    }

    public void setNeedsCost(boolean needsCost) {
        this.needsCost = needsCost;
    }

    public boolean isDeviceKnown() {
        return deviceKnown;
    }

    public void setDeviceKnown(boolean deviceKnown) {
        this.deviceKnown = deviceKnown;
    }

    public boolean isPreinstallTrackingEnabled() {
        return preinstallTrackingEnabled;
    }

    public void setPreinstallTrackingEnabled(boolean preinstallTrackingEnabled) {
        this.preinstallTrackingEnabled = preinstallTrackingEnabled;
    }

    public boolean isCostDataInAttribution() {
        return costDataInAttribution;
    }

    public void setCostDataInAttribution(boolean costDataInAttribution) {
        this.costDataInAttribution = costDataInAttribution;
    }

    public int getEventDeduplicationIdsMaxSize() {
        return eventDeduplicationIdsMaxSize;
    }

    public void setEventDeduplicationIdsMaxSize(int eventDeduplicationIdsMaxSize) {
        this.eventDeduplicationIdsMaxSize = eventDeduplicationIdsMaxSize;
    }

    public AdjustV5UrlStrategy getAdjustV5UrlStrategy() {
        return adjustV5UrlStrategy;
    }

    public void setAdjustV5UrlStrategy(AdjustV5UrlStrategy adjustV5UrlStrategy) {
        this.adjustV5UrlStrategy = adjustV5UrlStrategy;
    }

    public boolean isCoppaCompliance() {
        return coppaCompliance;
    }

    public void setCoppaCompliance(boolean coppaCompliance) {
        this.coppaCompliance = coppaCompliance;
    }

    public boolean isPlayStoreKidsCompliance() {
        return playStoreKidsCompliance;
    }

    public void setPlayStoreKidsCompliance(boolean playStoreKidsCompliance) {
        this.playStoreKidsCompliance = playStoreKidsCompliance;
    }

    public Map<String, String> getGlobalCallbackParameters() {
        return globalCallbackParameters;
    }

    public void setGlobalCallbackParameters(Map<String, String> globalCallbackParameters) {
        this.globalCallbackParameters = globalCallbackParameters;
    }

    public Map<String, String> getGlobalPartnerParameters() {
        return globalPartnerParameters;
    }

    public void setGlobalPartnerParameters(Map<String, String> globalPartnerParameters) {
        this.globalPartnerParameters = globalPartnerParameters;
    }

    /**
     * Lists the fields from listener through info4. The properties map, adjustUrlStrategy and all
     * v5 options do not appear, so a field added to this class shows in the string only if it is
     * added here.
     */
    @Override
    public String toString() {
        return "AdjustConfigData{" +
                "listener=" + listener +
                ", logLevel=" + logLevel +
                ", sdkPrefix='" + sdkPrefix + '\'' +
                ", userAgent='" + userAgent + '\'' +
                ", processName='" + processName + '\'' +
                ", defaultTracker='" + defaultTracker + '\'' +
                ", externalDeviceId='" + externalDeviceId + '\'' +
                ", urlStrategy='" + urlStrategy + '\'' +
                ", delayStart=" + delayStart +
                ", allowSuppressLogLevel=" + allowSuppressLogLevel +
                ", eventBufferingEnabled=" + eventBufferingEnabled +
                ", sendInBackground=" + sendInBackground +
                ", needsCost=" + needsCost +
                ", deviceKnown=" + deviceKnown +
                ", preinstallTrackingEnabled=" + preinstallTrackingEnabled +
                ", secretId=" + secretId +
                ", info1=" + info1 +
                ", info2=" + info2 +
                ", info3=" + info3 +
                ", info4=" + info4 +
                '}';
    }
}
