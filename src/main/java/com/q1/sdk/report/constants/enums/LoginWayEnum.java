/*
 * Maps login platform tags to eight login ways, and builds flow event names by putting a step
 * prefix before either a login way or a request event. The platform helpers resolve the tag first,
 * so getPlatformSuc("GOOGLE") gives "platformSuc_google" and an unrecognised tag gives
 * "platformSuc_other".
 */
package com.q1.sdk.report.constants.enums;

/**
 * 登录方式，以及登录链路中各步骤的事件名称
 */
public enum LoginWayEnum {
    Guest("guest"),
    Google("google"),
    Facebook("facebook"),
    Twitter("twitter"),
    Email("email"),
    Huawei("huawei"),
    Amazon("amazon"),
    Other("other");

    private final String loginWay;

    LoginWayEnum(String loginWay) {
        this.loginWay = loginWay;
    }

    public String getLoginWay() {
        return loginWay;
    }

    /**
     * Matches the platform tag case-insensitively; an unknown or null platform gives Other.
     */
    public static LoginWayEnum getEnumFormPlatform(String platform) {
        for (LoginWayEnum value : values()) {
            // equalsIgnoreCase returns false for null, so a null platform falls through to Other
            // without throwing.
            if (value.loginWay.equalsIgnoreCase(platform)) {
                return value;
            }
        }
        return Other;
    }

    public static String getLoginCall(LoginWayEnum loginWay) {
        return "loginCall_" + loginWay.getLoginWay();
    }

    public static String getPlatformCall(String platform) {
        return "platformCall_" + getEnumFormPlatform(platform).getLoginWay();
    }

    public static String getPlatformSuc(String platform) {
        return "platformSuc_" + getEnumFormPlatform(platform).getLoginWay();
    }

    public static String getPlatformClose(String platform) {
        return "platformClose_" + getEnumFormPlatform(platform).getLoginWay();
    }

    public static String getPlatformFail(String platform) {
        return "platformFail_" + getEnumFormPlatform(platform).getLoginWay();
    }

    /**
     * The req helpers only add a prefix: getReq("login") gives "req_login", and a null event gives
     * "req_null".
     */
    public static String getReq(String event) {
        return "req_" + event;
    }

    public static String getReqSuc(String event) {
        return "reqSuc_" + event;
    }

    public static String getReqFail(String event) {
        return "reqFail_" + event;
    }
}
