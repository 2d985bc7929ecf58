/*
 * Maps login and account-binding outcomes to a LoginCode and a localized message, and turns code
 * names returned by the server into those outcomes. Each constant stores its LoginCode and, when
 * the enum is first loaded, resolves its string resource into a MultiLanguage text through
 * TextManager. getServerLoginErrorType is the central lookup: it prefixes the name with CODE_,
 * resolves a LoginCode and switches it onto one of the Q1SER constants. getLoginErrorType and
 * getBindErrorType wrap that lookup with a generic fallback, while the isCancel, isFail,
 * getBindCancel and getBindFail helpers sort provider results and convert a login cancel or fail
 * into its bind counterpart.
 */
package com.q1.sdk.login.server.error;

import com.q1.sdk.common.R;
import com.q1.sdk.common.data.MultiLanguage;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.common.utils.log.LogUtils;

public enum LoginErrorType {
    /**
     * These twelve constants are the only results getServerLoginErrorType can produce, so a new
     * server code needs both a constant here and a matching case in that switch.
     */
    Q1SER_100101301(LoginCode.CODE_100101301, R.string.login_q1ser_100101301),
    Q1SER_100101305(LoginCode.CODE_100101305, R.string.login_q1ser_100101305),
    Q1SER_100201302(LoginCode.CODE_100201302, R.string.login_q1ser_100201302),
    Q1SER_100201304(LoginCode.CODE_100201304, R.string.login_q1ser_100201304),
    Q1SER_100101306(LoginCode.CODE_100101306, R.string.login_q1ser_100101306),
    Q1SER_100101307(LoginCode.CODE_100101307, R.string.login_q1ser_100101307),
    Q1SER_100201303(LoginCode.CODE_100201303, R.string.login_q1ser_100201303),
    Q1SER_100101308(LoginCode.CODE_100101308, R.string.login_q1ser_100101308),
    Q1SER_100101309(LoginCode.CODE_100101309, R.string.login_q1ser_100101309),
    Q1SER_100101310(LoginCode.CODE_100101310, R.string.login_q1ser_100101310),
    Q1SER_100301403(LoginCode.CODE_100301403, R.string.login_q1ser_100301403),
    Q1SER_100301406(LoginCode.CODE_100301406, R.string.login_q1ser_100301406),

    /**
     * LOGIN_ERROR and BIND_ERROR are the fallbacks returned by getLoginErrorType and
     * getBindErrorType when a server code name is not recognized.
     */
    LOGIN_SUCCESS(LoginCode.CODE_LOGIN_SUCCESS, R.string.login_success),
    LOGIN_ERROR(LoginCode.CODE_LOGIN_ERROR, R.string.login_error),
    BIND_SUCCESS(LoginCode.CODE_BIND_SUCCESS, R.string.bind_success),
    BIND_ERROR(LoginCode.CODE_BIND_ERROR, R.string.bind_error),

    /**
     * SDK-side configuration, parameter, session and network problems, each with its own
     * LoginCode.
     */
    Q1_INIT_CONFIG_ERROR(LoginCode.CODE_Q1_INIT_CONFIG_ERROR, R.string.login_q1_init_config_error),
    Q1_MODULE_IMPORT_ERROR(LoginCode.CODE_Q1_MODULE_IMPORT_ERROR, R.string.login_q1_module_import_error),
    Q1_APPKEY_CONFIG_EMPTY(LoginCode.CODE_Q1_APPKEY_CONFIG_EMPTY, R.string.login_q1_appkey_config_empty),
    Q1_FUNC_PARAMETER_EMPTY(LoginCode.CODE_Q1_FUNC_PARAMETER_EMPTY, R.string.login_q1_func_parameter_empty),
    Q1_FUNC_PARAMETER_ERROR(LoginCode.CODE_Q1_FUNC_PARAMETER_ERROR, R.string.login_q1_func_parameter_error),
    Q1_BIND_SESSION_EMPTY(LoginCode.CODE_Q1_BIND_SESSION_EMPTY, R.string.login_q1_bind_session_empty),
    Q1_LASTLOGIN_SESSION_EMPTY(LoginCode.CODE_Q1_LASTLOGIN_SESSION_EMPTY, R.string.login_q1_lastlogin_session_empty),
    Q1_NETWORK_ERROR(LoginCode.CODE_Q1_NETWORK_ERROR, R.string.login_q1_network_error),

    // Google
    GOOGLE_INIT_ERROR(LoginCode.CODE_GOOGLE_INIT_ERROR, R.string.login_google_init_error),
    GOOGLE_LOGIN_FAIL(LoginCode.CODE_GOOGLE_LOGIN_FAIL, R.string.login_google_login_fail),
    GOOGLE_LOGIN_CANCEL(LoginCode.CODE_GOOGLE_LOGIN_CANCEL, R.string.login_google_login_cancel),
    GOOGLE_NETWORK_ERROR(LoginCode.CODE_GOOGLE_NETWORK_ERROR, R.string.login_google_network_error),
    // Facebook
    FACEBOOK_INIT_ERROR(LoginCode.CODE_FACEBOOK_INIT_ERROR, R.string.login_facebook_init_error),
    FACEBOOK_LOGIN_FAIL(LoginCode.CODE_FACEBOOK_LOGIN_FAIL, R.string.login_facebook_login_fail),
    FACEBOOK_LOGIN_CANCEL(LoginCode.CODE_FACEBOOK_LOGIN_CANCEL, R.string.login_facebook_login_cancel),
    FACEBOOK_NETWORK_ERROR(LoginCode.CODE_FACEBOOK_NETWORK_ERROR, R.string.login_facebook_network_error),
    // Twitter
    TWITTER_INIT_ERROR(LoginCode.CODE_TWITTER_INIT_ERROR, R.string.login_twitter_init_error),
    TWITTER_LOGIN_FAIL(LoginCode.CODE_TWITTER_LOGIN_FAIL, R.string.login_twitter_login_fail),
    TWITTER_LOGIN_CANCEL(LoginCode.CODE_TWITTER_LOGIN_CANCEL, R.string.login_twitter_login_cancel),
    TWITTER_NETWORK_ERROR(LoginCode.CODE_TWITTER_NETWORK_ERROR, R.string.login_twitter_network_error),
    // Amazon
    AMAZON_INIT_ERROR(LoginCode.CODE_AMAZON_INIT_ERROR, R.string.login_amazon_init_error),
    AMAZON_LOGIN_FAIL(LoginCode.CODE_AMAZON_LOGIN_FAIL, R.string.login_amazon_login_fail),
    AMAZON_LOGIN_CANCEL(LoginCode.CODE_AMAZON_LOGIN_CANCEL, R.string.login_amazon_login_cancel),
    AMAZON_NETWORK_ERROR(LoginCode.CODE_AMAZON_NETWORK_ERROR, R.string.login_amazon_network_error),
    // HUAWEI
    HUAWEI_INIT_ERROR(LoginCode.CODE_HUAWEI_INIT_ERROR, R.string.login_huawei_init_error),
    HUAWEI_APP_NOT_EXIST(LoginCode.CODE_HUAWEI_APP_NOT_EXIST, R.string.login_huawei_app_not_exist),
    HUAWEI_SIGN_ERROR(LoginCode.CODE_HUAWEI_SIGN_ERROR, R.string.login_huawei_sign_error),
    HUAWEI_PERMISSION_NOT_EXIST(LoginCode.CODE_HUAWEI_PERMISSION_NOT_EXIST, R.string.login_huawei_permission_not_exist),
    HUAWEI_PERMISSION_UNACCEPT(LoginCode.CODE_HUAWEI_PERMISSION_UNACCEPT, R.string.login_huawei_permission_unaccept),
    HUAWEI_PERMISSION_EXPIRED(LoginCode.CODE_HUAWEI_PERMISSION_EXPIRED, R.string.login_huawei_permission_expired),
    HUAWEI_LOGIN_FAIL(LoginCode.CODE_HUAWEI_LOGIN_FAIL, R.string.login_huawei_login_fail),
    HUAWEI_LOGIN_CANCEL(LoginCode.CODE_HUAWEI_LOGIN_CANCEL, R.string.login_huawei_login_cancel),
    HUAWEI_HMS_CORE_ERROR(LoginCode.CODE_HUAWEI_HMS_CORE_ERROR, R.string.login_huawei_hms_core_error),
    HUAWEI_NETWORK_ERROR(LoginCode.CODE_HUAWEI_NETWORK_ERROR, R.string.login_huawei_network_error),
    // AW
    AW_INIT_ERROR(LoginCode.CODE_AW_INIT_ERROR, R.string.login_aw_init_error),
    AW_LOGIN_FAIL(LoginCode.CODE_AW_LOGIN_FAIL, R.string.login_aw_login_fail),
    AW_LOGIN_CANCEL(LoginCode.CODE_AW_LOGIN_CANCEL, R.string.login_aw_login_cancel),
    AW_NETWORK_ERROR(LoginCode.CODE_AW_NETWORK_ERROR, R.string.login_aw_network_error),
    // TW
    TW_INIT_ERROR(LoginCode.CODE_TW_INIT_ERROR, R.string.login_tw_init_error),
    TW_LOGIN_FAIL(LoginCode.CODE_TW_LOGIN_FAIL, R.string.login_tw_login_fail),
    TW_LOGIN_CANCEL(LoginCode.CODE_TW_LOGIN_CANCEL, R.string.login_tw_login_cancel),
    TW_NETWORK_ERROR(LoginCode.CODE_TW_NETWORK_ERROR, R.string.login_tw_network_error),
    // TW3
    TW3_INIT_ERROR(LoginCode.CODE_TW_INIT_ERROR, R.string.login_tw3_init_error),
    TW3_LOGIN_FAIL(LoginCode.CODE_TW_LOGIN_FAIL, R.string.login_tw3_login_fail),
    TW3_LOGIN_CANCEL(LoginCode.CODE_TW_LOGIN_CANCEL, R.string.login_tw3_login_cancel),
    TW3_NETWORK_ERROR(LoginCode.CODE_TW_NETWORK_ERROR, R.string.login_tw3_network_error),
    // 3Gun
    THREEGUN_INIT_ERROR(LoginCode.CODE_THREEGUN_INIT_ERROR, R.string.login_threegun_init_error),
    THREEGUN_LOGIN_FAIL(LoginCode.CODE_THREEGUN_LOGIN_FAIL, R.string.login_threegun_login_fail),
    THREEGUN_LOGIN_CANCEL(LoginCode.CODE_THREEGUN_LOGIN_CANCEL, R.string.login_threegun_login_cancel),
    THREEGUN_NETWORK_ERROR(LoginCode.CODE_THREEGUN_NETWORK_ERROR, R.string.login_threegun_network_error),

    // 越南SDK
    YUENAN_INIT_ERROR(LoginCode.CODE_YUENAN_INIT_ERROR, R.string.login_yuenan_init_error),
    YUENAN_LOGIN_FAIL(LoginCode.CODE_YUENAN_LOGIN_FAIL, R.string.login_yuenan_login_fail),
    YUENAN_LOGIN_CANCEL(LoginCode.CODE_YUENAN_LOGIN_CANCEL, R.string.login_yuenan_login_cancel),
    YUENAN_NETWORK_ERROR(LoginCode.CODE_YUENAN_NETWORK_ERROR, R.string.login_yuenan_network_error),

    // SH
    SH_INIT_ERROR(LoginCode.CODE_SH_INIT_ERROR, R.string.login_sh_init_error),
    SH_LOGIN_FAIL(LoginCode.CODE_SH_LOGIN_FAIL, R.string.login_sh_login_fail),
    SH_LOGIN_CANCEL(LoginCode.CODE_SH_LOGIN_CANCEL, R.string.login_sh_login_cancel),
    SH_NETWORK_ERROR(LoginCode.CODE_SH_NETWORK_ERROR, R.string.login_sh_network_error),

    // SN
    SN_INIT_ERROR(LoginCode.CODE_SN_INIT_ERROR, R.string.login_sn_init_error),
    SN_LOGIN_CANCEL(LoginCode.CODE_SN_LOGIN_CANCEL, R.string.login_sn_login_cancel),
    SN_LOGIN_FAIL(LoginCode.CODE_SN_LOGIN_FAIL, R.string.login_sn_login_fail),
    SN_NETWORK_ERROR(LoginCode.CODE_SN_NETWORK_ERROR, R.string.login_sn_network_error),

    // Bind
    GOOGLE_BIND_FAIL(LoginCode.CODE_GOOGLE_LOGIN_FAIL, R.string.login_google_bind_fail),
    GOOGLE_BIND_CANCEL(LoginCode.CODE_GOOGLE_LOGIN_CANCEL, R.string.login_google_bind_cancel),
    FACEBOOK_BIND_FAIL(LoginCode.CODE_FACEBOOK_LOGIN_FAIL, R.string.login_facebook_bind_fail),
    FACEBOOK_BIND_CANCEL(LoginCode.CODE_FACEBOOK_LOGIN_CANCEL, R.string.login_facebook_bind_cancel),
    TWITTER_BIND_FAIL(LoginCode.CODE_TWITTER_LOGIN_FAIL, R.string.login_twitter_bind_fail),
    TWITTER_BIND_CANCEL(LoginCode.CODE_TWITTER_LOGIN_CANCEL, R.string.login_twitter_bind_cancel),
    AMAZON_BIND_FAIL(LoginCode.CODE_AMAZON_LOGIN_FAIL, R.string.login_amazon_bind_fail),
    AMAZON_BIND_CANCEL(LoginCode.CODE_AMAZON_LOGIN_CANCEL, R.string.login_amazon_bind_cancel),
    HUAWEI_BIND_FAIL(LoginCode.CODE_HUAWEI_LOGIN_FAIL, R.string.login_huawei_bind_fail),
    HUAWEI_BIND_CANCEL(LoginCode.CODE_HUAWEI_LOGIN_CANCEL, R.string.login_huawei_bind_cancel),
    ;

    /**
     * Assigned once in the constructor and never changed afterwards, so all callers share one
     * loginCode and one resolved text per constant.
     */
    private LoginCode loginCode;
    private MultiLanguage multiLanguage;

    /**
     * errorCode is a string resource id, not a LoginCode. It is converted to MultiLanguage during
     * enum class initialization, so TextManager must be able to resolve resources by the time
     * LoginErrorType is first touched.
     */
    LoginErrorType(LoginCode loginCode, int errorCode) {
        this.loginCode = loginCode;
        this.multiLanguage = TextManager.getTextToMultiLanguage(errorCode);
    }

    public MultiLanguage getMultiLanguage() {
        return multiLanguage;
    }

    /**
     * Delegates to the stored LoginCode, so the code string comes from LoginCode and not from the
     * constant's own name.
     */
    public String getCode() {
        return loginCode.getCode();
    }

    /**
     * Also taken from LoginCode, which lets a bind flow report a separate code for the same
     * outcome without extra constants.
     */
    public String getBindCode() {
        return loginCode.getBindCode();
    }

    /**
     * Returns null both for a name that matches no LoginCode and for a valid LoginCode outside the
     * twelve server codes. For example, "100101305" resolves to Q1SER_100101305, while
     * "LOGIN_SUCCESS" resolves to CODE_LOGIN_SUCCESS and then falls to the default branch.
     */
    public static LoginErrorType getServerLoginErrorType(String codeName) {
        LoginCode code;
        try {
            // String concatenation turns a null codeName into the text CODE_null, so null goes
            // through the same lookup instead of failing on the concatenation.
            code = LoginCode.valueOf("CODE_" + codeName);
        } catch (Exception e) {
            LogUtils.w(codeName + "未定义枚举");
            return null;
        }
        switch (code) {
            case CODE_100101301:
                return LoginErrorType.Q1SER_100101301;
            case CODE_100101305:
                return LoginErrorType.Q1SER_100101305;
            case CODE_100201302:
                return LoginErrorType.Q1SER_100201302;
            case CODE_100201304:
                return LoginErrorType.Q1SER_100201304;
            case CODE_100101306:
                return LoginErrorType.Q1SER_100101306;
            case CODE_100101307:
                return LoginErrorType.Q1SER_100101307;
            case CODE_100201303:
                return LoginErrorType.Q1SER_100201303;
            case CODE_100101308:
                return LoginErrorType.Q1SER_100101308;
            case CODE_100101309:
                return LoginErrorType.Q1SER_100101309;
            case CODE_100101310:
                return LoginErrorType.Q1SER_100101310;
            case CODE_100301403:
                return LoginErrorType.Q1SER_100301403;
            case CODE_100301406:
                return LoginErrorType.Q1SER_100301406;

            // Any other LoginCode, such as a provider or success code, is deliberately not a
            // server error here and yields null.
            default:
                return null;
        }
    }

    /**
     * Never returns null: an unknown or non-server code name becomes LOGIN_ERROR. The check on the
     * next lines repeats the lookup, so an undefined name logs its warning twice.
     */
    public static LoginErrorType getLoginErrorType(String codeName) {
        LoginErrorType loginErrorType = getServerLoginErrorType(codeName);
        if (getServerLoginErrorType(codeName) != null) {
            return loginErrorType;
        }
        return LoginErrorType.LOGIN_ERROR;
    }

    /**
     * Same lookup as getLoginErrorType, but the fallback is BIND_ERROR, so a caller on a bind path
     * gets the bind message for unrecognized codes.
     */
    public static LoginErrorType getBindErrorType(String codeName) {
        LoginErrorType loginErrorType = getServerLoginErrorType(codeName);
        if (getServerLoginErrorType(codeName) != null) {
            return loginErrorType;
        }
        return LoginErrorType.BIND_ERROR;
    }

    /**
     * Only the five Google, Facebook, Twitter, Amazon and Huawei login cancels count, so
     * AW_LOGIN_CANCEL or any BIND_CANCEL constant returns false. A null argument throws
     * NullPointerException, because Java switches on an enum by calling ordinal on it.
     */
    public static boolean isCancel(LoginErrorType loginErrorType) {
        boolean isCancel = false;
        switch (loginErrorType) {
            case GOOGLE_LOGIN_CANCEL:
            case FACEBOOK_LOGIN_CANCEL:
            case TWITTER_LOGIN_CANCEL:
            case AMAZON_LOGIN_CANCEL:
            case HUAWEI_LOGIN_CANCEL:
                isCancel = true;
                break;
            default:
                break;
        }
        return isCancel;
    }

    /**
     * Covers the same five providers as isCancel, only for the fail constants. Other providers'
     * fail constants, the bind fails and the server codes all return false.
     */
    public static boolean isFail(LoginErrorType loginErrorType) {
        boolean isFail = false;
        switch (loginErrorType) {
            case GOOGLE_LOGIN_FAIL:
            case FACEBOOK_LOGIN_FAIL:
            case TWITTER_LOGIN_FAIL:
            case AMAZON_LOGIN_FAIL:
            case HUAWEI_LOGIN_FAIL:
                isFail = true;
                break;
            default:
                break;
        }
        return isFail;
    }

    /**
     * Converts a provider login cancel into the matching bind cancel, keeping the same LoginCode
     * but switching to the bind message. Callers can use isCancel first, since it accepts exactly
     * the five constants handled here.
     */
    public static LoginErrorType getBindCancel(LoginErrorType loginErrorType) {
        switch (loginErrorType) {
            case GOOGLE_LOGIN_CANCEL:
                return GOOGLE_BIND_CANCEL;
            case FACEBOOK_LOGIN_CANCEL:
                return FACEBOOK_BIND_CANCEL;
            case TWITTER_LOGIN_CANCEL:
                return TWITTER_BIND_CANCEL;
            case AMAZON_LOGIN_CANCEL:
                return AMAZON_BIND_CANCEL;
            case HUAWEI_LOGIN_CANCEL:
                return HUAWEI_BIND_CANCEL;
            // An unmapped input is logged as an error asking for the missing type and returned
            // unchanged, so the caller still gets a usable constant with its login message rather
            // than null.
            default:
                LogUtils.e("LoginErrorType setBindCancel, 请补充对应的错误类型");
                return loginErrorType;
        }
    }

    /**
     * Mirrors getBindCancel for fail constants and maps exactly the five that isFail accepts. For
     * example, HUAWEI_LOGIN_FAIL becomes HUAWEI_BIND_FAIL, which keeps CODE_HUAWEI_LOGIN_FAIL.
     */
    public static LoginErrorType getBindFail(LoginErrorType loginErrorType) {
        switch (loginErrorType) {
            case GOOGLE_LOGIN_FAIL:
                return GOOGLE_BIND_FAIL;
            case FACEBOOK_LOGIN_FAIL:
                return FACEBOOK_BIND_FAIL;
            case TWITTER_LOGIN_FAIL:
                return TWITTER_BIND_FAIL;
            case AMAZON_LOGIN_FAIL:
                return AMAZON_BIND_FAIL;
            case HUAWEI_LOGIN_FAIL:
                return HUAWEI_BIND_FAIL;
            // An unmapped input, such as AW_LOGIN_FAIL, is logged and passed through unchanged, so
            // the caller receives the login variant and its message.
            default:
                LogUtils.e("LoginErrorType setBindFail, 请补充对应的错误类型");
                return loginErrorType;
        }
    }

}
