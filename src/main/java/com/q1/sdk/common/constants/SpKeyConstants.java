/*
 * String keys for values kept in shared preferences, as the comments' "sp key" wording shows. They
 * cover request throttling, retry-failure counts, report blacklists, order retry codes and resend
 * timing, protocol and privacy URLs, Twitter OAuth endpoints and switches, the account logout URL
 * and pass-through extension keys.
 */
package com.q1.sdk.common.constants;

/**
 * Interface fields are implicitly public static final compile-time constants. The string value,
 * not the field name, is the stored key, so changing a value leaves data saved under the old
 * string unreachable.
 */
public interface SpKeyConstants {

    /**
     * 痛点集中请求最小访问间隔时间的sp key
     */
    String SP_NAME_FREQUENT_THRESHOLD = "frequentThreshold";

    /**
     * 重试失败次数的sp key
     */
    String SP_NAME_COLD_COUNT = "coldCount";

    /**
     * 兜底上报黑名单sp key
     */
    String SP_NAME_REPORT_BLACK_EVENTS = "report_black_events";

    /**
     * 是否关闭冷日志拦截的sp key
     */
    String SP_NAME_CLOSE_COLD_INTERCEPT = "closeColdIntercept";

    /**
     * 渠道下单失败重试的retryCode
     */
    String SP_NAME_RETRYCODE = "retryCode";

    /**
     * 协议url地址
     */
    String SP_NAME_PROTOCAL_URL = "protocalUrl";


    /**
     * 策略地址
     */
    String SP_NAME_POLICY_PROTOCAL_URL = "privacyPolicyprotocalUrl";



    /**
     * 是否显示隐私政策
     */
    String SP_NAME_IS_POLICY_PROTOCAL = "isPrivacyPolicy";



    /**
     * google play按钮样式
     */
    String SP_NAME_GOOGLE_PLAY_BTN = "GooglePlayBtn";


    /**
     * twitter V1 请求token地址
     */
    String SP_NAME_TWITTER_V1_REQUEST_URL = "twitterV1RequestURL";

    /**
     * twitter V1 认证token/请求OVF地址
     */
    String SP_NAME_TWITTER_V1_AUTHORIZE_URL = "twitterV1AuthorizeURL";

    /**
     * twitter V1 OVF请求最终OVF_TOKEN地址
     */
    String SP_NAME_TWITTER_V1_ACCESS_URL = "twitterV1AccessURL";

    /**
     * twitter v1版本开关
     */
    String SP_NAME_TWITTER_TYPE_CONTROL = "twitterTypeCONTROL";

    /**
     * Oauth2 v2版本领号地址
     */
    String SP_NAME_TWITTER_V2_URL = "twitterV2URL";

    /**
     * Oauth2 v2版本开关
     */
    String SP_NAME_TWITTER_V2_CONTROL = "twitterV2CONTROL";

    /**
     * 注销url地址
     */
    String SP_NAME_LOGOUTACCOUNTURL = "logoutAccountUrl";


    /**
     * google订单补发控制
     */
    String SP_NAME_PAY_RETRY_REPEAT_CONTROL = "payRetryRepeatControl";

    /**
     * google订单补发间隔时间控制
     */
    String SP_NAME_PAY_RETRY_REPEAT_TIME = "payRetryRepeatTime";

    /**
     * 扩展属性key, 新接口透传参数需额外存储
     */
    String SP_NAME_EXT_KEYS = "extKeys";

}
