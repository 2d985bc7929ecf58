/*
 * Holds one group of the helper page's key information as string fields, each with a getter and a
 * setter, and no other logic. Every value is kept as text, even counts, sizes and times, and a
 * field that no setter touched stays null. The field names are the JSON keys, so renaming a field,
 * or changing its case, changes the output.
 */
package com.q1.sdk.window.widgets.q1helper.entity;

/**
 * One group of the helper page's key information (app, user, device, config or developer config).
 * Gson leaves out the fields a group does not set.
 */
public class SdkKeyInfo {
    /**
     * Setters store the value as given: nothing is trimmed, checked or converted, and passing null
     * clears the field again.
     */
    private String packagename;
    private String bundlename;
    private String appversion;
    private String appbuild;
    private String sdkversion;
    private String uuid;
    /**
     * Getters return null for any field the group does not set, so callers must handle null for
     * each of them.
     */
    private String username;
    private String userid;
    private String serverid;
    private String roleid;
    private String rolename;
    private String rolelevel;
    /**
     * A flag held as text. Its form, such as "true" or "1", is whatever the caller passed, so
     * compare it against that same form.
     */
    private String isnewuser;
    private String platform;
    /**
     * Counts kept as strings compare as text, not as numbers: "9" sorts after "10", so parse them
     * before comparing or ordering.
     */
    private String startNum;
    private String apponlinetime;
    private String gameonlinetime;
    private String installtime;
    /**
     * The CPU, memory and screen values are strings as well, and any units or format come from the
     * code that sets them.
     */
    private String cpuCore;
    private String cpuUsage;
    private String gyroscopeMotion;
    private String netconnName;
    private String deviceModel;
    /**
     * ram and freeRam are separate strings, so a difference between them needs both parsed first:
     * "4096" and "1024" give 3072 only after conversion.
     */
    private String ram;
    private String freeRam;
    private String screenResolution;
    private String screenOrientation;
    private String batteryLevel;
    private String appUpdateDate;
    /**
     * Bar heights are also strings, so adding "24" and "48" as strings gives "2448" by
     * concatenation unless they are parsed to give 72.
     */
    private String statusBarHeight;
    private String navigationBarHeight;
    /**
     * Key case is kept exactly, so ua, cpuCore and twitterV2CONTROL each appear spelled as
     * declared.
     */
    private String ua;
    private String name;
    private String id;
    /**
     * Path and URL values are stored as plain strings, with no validation or joining.
     */
    private String q1helperSdkConfigPath;
    private String q1helperAccessPath;
    /**
     * retryCode is text like the rest, so a code such as "3" must be parsed before any numeric
     * use.
     */
    private String retryCode;
    private String twitterV2URL;
    private String twitterV2CONTROL;

    /**
     * Every accessor below follows the same pattern: it reads or replaces the single field it is
     * named after, with no side effects.
     */
    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getBundlename() {
        return bundlename;
    }

    public void setBundlename(String bundlename) {
        this.bundlename = bundlename;
    }

    public String getAppversion() {
        return appversion;
    }

    public void setAppversion(String appversion) {
        this.appversion = appversion;
    }

    public String getAppbuild() {
        return appbuild;
    }

    public void setAppbuild(String appbuild) {
        this.appbuild = appbuild;
    }

    public String getSdkversion() {
        return sdkversion;
    }

    public void setSdkversion(String sdkversion) {
        this.sdkversion = sdkversion;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getRoleid() {
        return roleid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public String getRolename() {
        return rolename;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public String getIsnewuser() {
        return isnewuser;
    }

    public void setIsnewuser(String isnewuser) {
        this.isnewuser = isnewuser;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getStartNum() {
        return startNum;
    }

    public void setStartNum(String startNum) {
        this.startNum = startNum;
    }

    public String getApponlinetime() {
        return apponlinetime;
    }

    public void setApponlinetime(String apponlinetime) {
        this.apponlinetime = apponlinetime;
    }

    public String getGameonlinetime() {
        return gameonlinetime;
    }

    public void setGameonlinetime(String gameonlinetime) {
        this.gameonlinetime = gameonlinetime;
    }

    public String getInstalltime() {
        return installtime;
    }

    public void setInstalltime(String installtime) {
        this.installtime = installtime;
    }

    public String getCpuCore() {
        return cpuCore;
    }

    public void setCpuCore(String cpuCore) {
        this.cpuCore = cpuCore;
    }

    public String getCpuUsage() {
        return cpuUsage;
    }

    public void setCpuUsage(String cpuUsage) {
        this.cpuUsage = cpuUsage;
    }

    public String getGyroscopeMotion() {
        return gyroscopeMotion;
    }

    public void setGyroscopeMotion(String gyroscopeMotion) {
        this.gyroscopeMotion = gyroscopeMotion;
    }

    public String getNetconnName() {
        return netconnName;
    }

    public void setNetconnName(String netconnName) {
        this.netconnName = netconnName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getFreeRam() {
        return freeRam;
    }

    public void setFreeRam(String freeRam) {
        this.freeRam = freeRam;
    }

    public String getScreenResolution() {
        return screenResolution;
    }

    public void setScreenResolution(String screenResolution) {
        this.screenResolution = screenResolution;
    }

    public String getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(String screenOrientation) {
        this.screenOrientation = screenOrientation;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getAppUpdateDate() {
        return appUpdateDate;
    }

    public void setAppUpdateDate(String appUpdateDate) {
        this.appUpdateDate = appUpdateDate;
    }

    public String getStatusBarHeight() {
        return statusBarHeight;
    }

    public void setStatusBarHeight(String statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public String getNavigationBarHeight() {
        return navigationBarHeight;
    }

    public void setNavigationBarHeight(String navigationBarHeight) {
        this.navigationBarHeight = navigationBarHeight;
    }

    public String getUa() {
        return ua;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQ1helperSdkConfigPath() {
        return q1helperSdkConfigPath;
    }

    public void setQ1helperSdkConfigPath(String q1helperSdkConfigPath) {
        this.q1helperSdkConfigPath = q1helperSdkConfigPath;
    }

    public String getQ1helperAccessPath() {
        return q1helperAccessPath;
    }

    public void setQ1helperAccessPath(String q1helperAccessPath) {
        this.q1helperAccessPath = q1helperAccessPath;
    }

    public String getRetryCode() {
        return retryCode;
    }

    public void setRetryCode(String retryCode) {
        this.retryCode = retryCode;
    }

    public String getTwitterV2URL() {
        return twitterV2URL;
    }

    public void setTwitterV2URL(String twitterV2URL) {
        this.twitterV2URL = twitterV2URL;
    }

    public String getTwitterV2CONTROL() {
        return twitterV2CONTROL;
    }

    /**
     * This setter, like all the others, replaces its field outright. There is no builder, so a
     * group is filled one setter call at a time.
     */
    public void setTwitterV2CONTROL(String twitterV2CONTROL) {
        this.twitterV2CONTROL = twitterV2CONTROL;
    }
}
