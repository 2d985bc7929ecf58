/*
 * Builds request URLs for the SDK's server calls by joining a Cmd path onto a host picked at call
 * time. getHost first checks CommonConfig.isEvade(): if it is set, every path is appended to the
 * single HOST; otherwise getNormalHost picks a host by command group, using either the environment
 * value or the debug flag, and the path is appended. The host fields are public mutable statics
 * and most default to empty, so they must be assigned before URLs are built, or the result is only
 * the relative path. Cmd paths can also be changed through setPath, which affects every caller.
 */
package com.q1.sdk.common.net;

import android.text.TextUtils;

import com.q1.sdk.common.config.CommonConfig;

public class Router {
    private static final String HOST_LOGIN_DEBUG = "http://login-test.example:800/mapi.asmx/";
    private static final String HOST_LOGIN_EA = "https://login.example/mapi.asmx/";

    public static String HOST_REGISTER_DEBUG = "";
    public static String HOST_REGISTER_EA = "";

    public static String HOST_APPDATA_DEBUG = "";
    public static String HOST_APPDATA_EA = "";

    public static String HOST_PAYCONFIRM_DEBUG= "";
    public static String HOST_PAYCONFIRM_EA= "";

    public static String HOST_APPPAYCONFIRM_DEBUG= "";
    public static String HOST_APPPAYCONFIRM_EA= "";

    public static String HOST_ORDER_DEBUG= "";
    public static String HOST_ORDER_EA= "";

    public static String HOST = "";

    public static String ACCOUNT_CANCEL_LINK_EA = "";
    public static String ACCOUNT_CANCEL_LINK_DEBUG = "";

    /**
     * debug test环境host; defaults, replaced by the router file's host_image_* when it has them
     */
    public static String HOST_IMAGE_DEBUG = "https://image-test.example/";
    public static String HOST_IMAGE_EA = "https://image.example/";

    /**
     * Host of the debug detection code; defaults, replaced by the router file's host_sdkapi_*
     */
    public static String HOST_SDKAPI_DEBUG = "http://sdkapi-test.example:800/";
    public static String HOST_SDKAPI_EA = "https://sdkapi.example/";

    public static String HOST_V2_EA = "";
    public static String HOST_V2_DEBUG = "";

    public static String HOST_APPDATA_REVIEW = "";
    public static String HOST_APPPAYCONFIRM_REVIEW= "";
    public static String HOST_ORDER_REVIEW= "";
    public static String HOST_PAYCONFIRM_REVIEW = "";

    public static String ACCOUNT_CANCEL_LINK_REVIEW = "";

    public static String HOST_V2_REVIEW = "";

    /**
     * Delegates to getHost, so it returns the same full URL.
     */
    public static String makeUrl(Cmd cmd) {
        return getHost(cmd);
    }

    public static boolean isDebugMode() {
        // Any exception from CommonConfig.isDebug() is treated as release mode, so debug-flag
        // choices fall back to the EA hosts.
        try {
            return CommonConfig.isDebug();
        }catch (Exception e){
            return false;
        }
    }

    public static String getHost(Cmd cmd) {
        // Evade mode ignores the per-command host tables completely.
        if (CommonConfig.isEvade()) {
            return getEvadeHost(cmd);
        } else {
            return getNormalHost(cmd)+cmd.getPath();
        }
    }

    public static String getEvadeHost(Cmd cmd) {
        String host = "https://"+HOST;
        if (isDebugMode()) {
            host="http://"+HOST+"/Home";
        }
        if (cmd != null) {
            String path = cmd.getPath();
            if (!TextUtils.isEmpty(path)) {
                host += path.startsWith("/") ? path : "/" + path;
            }
        }
        return host;
    }

    public static String getNormalHost(Cmd cmd) {
        // Switching on a null cmd throws NullPointerException; only getEvadeHost tolerates null.
        switch (cmd) {
            // The audit detection code and the image endpoints choose their host by the debug
            // flag.
            case DEBUG_AUDIT_DETECTION_CODE: {
                if(isDebugMode()){
                    return HOST_SDKAPI_DEBUG;
                }else {
                    return HOST_SDKAPI_EA;
                }
            }
            case USER_DELETE:
            case SERVER_TIME:
            case THIRD_LOGIN:
            case USER_BIND:
            case GUEST_LOGIN:
            case REFRESH_TOKEN:
            case APPCONFIF_VERSION:
            case APP_SETTING:
            case DEVELOPCONFID_VERSION:
            case APPSETTING_DEVELOPER:
            case TEXT_CONFIG:
            case EMAIL_LOGIN:
            case EMAIL_BIND:
            case EMAIL_SEND:
                // The V2, appdata, pay-confirm and order groups choose by
                // CommonConfig.getEnvironment(): 0 selects EA, 1 selects REVIEW, and any other
                // value selects DEBUG.
                if(CommonConfig.getEnvironment() == 0) {
                    return HOST_V2_EA;
                }else if (CommonConfig.getEnvironment() == 1){
                    return HOST_V2_REVIEW;
                }else {
                    return HOST_V2_DEBUG;
                }
            case LOG_LOGIN:
            case LOG_START:
            case LOG_LOGIN_V2:
            case LOG_START_V2:
                if(CommonConfig.getEnvironment() == 0) {
                    return HOST_APPDATA_EA;
                }else if(CommonConfig.getEnvironment() == 1){
                    return HOST_APPDATA_REVIEW;
                }else {
                    return HOST_APPDATA_DEBUG;
                }

            case AmazonOrderConfirm:
            case OneStoreOrderConfirm:
            case GenerateUrl:
                if(CommonConfig.getEnvironment() == 0) {
                    return HOST_APPPAYCONFIRM_EA;
                }else if(CommonConfig.getEnvironment() == 1){
                    return HOST_APPPAYCONFIRM_REVIEW;
                }else {
                    return HOST_APPPAYCONFIRM_DEBUG;
                }

            case HuaWeiOrderConfirm:
            case GooglePointsConfirm:
            case GooglePointsObtain:
            case GoogleOrderConfirm:
                if(CommonConfig.getEnvironment() == 0) {
                    return HOST_PAYCONFIRM_EA;
                }else if(CommonConfig.getEnvironment() == 1){
                    return HOST_PAYCONFIRM_REVIEW;
                }else {
                    return HOST_PAYCONFIRM_DEBUG;
                }

            case OrderAddUrl:
                if(CommonConfig.getEnvironment() == 0) {
                    return HOST_ORDER_EA;
                }else if(CommonConfig.getEnvironment() == 1){
                    return HOST_ORDER_REVIEW;
                }else {
                    return HOST_ORDER_DEBUG;
                }

            case UPLOAD_IMAGE:
            case UPLOAD_IMAGE_BY_ID:
            case GET_IMAGE_REVIEW_STATUS:
                if (isDebugMode()){
                    return HOST_IMAGE_DEBUG;
                }else {
                    return HOST_IMAGE_EA;
                }
            // Any Cmd constant not listed in a case above gets the register host, chosen by the
            // debug flag. A constant newly added to Cmd lands here unless it is given its own
            // case.
            default: {
                if (isDebugMode()){
                    return HOST_REGISTER_DEBUG;
                }else {
                    return HOST_REGISTER_EA;
                }
            }
        }
    }

    /**
     * 接口地址枚举
     */
    public enum Cmd {

        /**
         * Paths have no leading slash. They are appended directly to normal hosts, and
         * getEvadeHost adds the slash in evade mode.
         */
        SERVER_TIME("api/overseas/sdk/v2/accounts/date"),
        APPCONFIF_VERSION("api/overseas/sdk/v3/appsetting/configversion"),
        APP_SETTING("api/overseas/sdk/v2/appsetting/v2"),
        DEVELOPCONFID_VERSION("api/overseas/sdk/v3/appsetting/developer/configversion"),
        APPSETTING_DEVELOPER("api/overseas/sdk/v2/appsetting/developer"),

        // 系列文案
        TEXT_CONFIG("api/overseas/sdk/v2/appsetting/language"),

        REFRESH_TOKEN("api/overseas/sdk/v2/tokens/action/refresh"),

        GUEST_LOGIN("api/overseas/sdk/v2/accounts/action/guestlogin"),
        USER_BIND("api/overseas/sdk/v2/accounts/action/userbind"),
        THIRD_LOGIN("api/overseas/sdk/v2/accounts/action/thirdlogin"),

        EMAIL_LOGIN("api/overseas/sdk/v2/mail/action/login"),
        EMAIL_BIND("api/overseas/sdk/v2/mail/action/bind"),
        EMAIL_SEND("api/overseas/sdk/v2/mail/action/send"),
        USER_DELETE("api/overseas/sdk/v2/accounts/action/userdelete"),


        LOG_START("AppLog/AddAppStartLog"),
        LOG_LOGIN("AppLog/AddAppLoginLog"),

        // appdata v2
        LOG_START_V2("v2/AppStartLog"),
        LOG_LOGIN_V2("v2/ActionLog"),

        // 订单
        OrderAddUrl("payment/MOrderAdd"),
        // 支付确认
        GoogleOrderConfirm("v2/api/order/googleplayserverconfirm"),
        HuaWeiOrderConfirm("v2/api/order/huaweiconfirmjson"),
        OneStoreOrderConfirm("api/OneStore/PayOrderConfirm"),
        AmazonOrderConfirm("api/Amazon/PayOrderConfirm"),
        // 谷歌积分兑换
        GooglePointsConfirm("v2/api/order/googleplayexchange"),
        GooglePointsObtain("v2/api/order/googleplayexchange/getstatus"),
        // Catappult 支付
        GenerateUrl("api/Catappult/GenerateUrl"),

        /**
         * 上传头像接口路径
         */
        UPLOAD_IMAGE("api/bulletin/photo/upload"),

        /**
         * 根据previousImageId上传头像接口路径
         */
        UPLOAD_IMAGE_BY_ID("api/bulletin/photo/upload/imageId"),

        /**
         * 获取审核状态接口
         */
        GET_IMAGE_REVIEW_STATUS("api/bulletin/photo/status/single"),

        //debug模式审核码
        DEBUG_AUDIT_DETECTION_CODE("api/sdk/v2/debug/auditdetectioncode");

        /**
         * path is not final. setPath replaces it on the shared enum constant, so it changes every
         * later URL built for that command anywhere in the process.
         */
        private String path;

        Cmd(String path) {
            this.path = path;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }
    }

}
