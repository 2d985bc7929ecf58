/*
 * Defines the action strings that report calls use to label tracked events. They cover privacy
 * consent, SDK init, updates, channel and SDK login, binding, payment, role progress, lifecycle,
 * online time, feedback, errors, and Google billing. A few entries are parameter keys rather than
 * actions. The values, not the constant names, are what other code compares, so changing a value
 * changes which events match.
 */
package com.q1.sdk.report.constants;

public class ActionConstants {

    //***************************************** 协议回调接口  ************************************************
    //协议点击同意
    public static final String PRIVACY_AGREE_CALL_BACK = "privacyAgreeCallBack";
    //协议点击不同意
    public static final String PRIVACY_NOT_AGREE = "privacyNotAgree";

    //*****************************************Q1SDK初始化********************************************
    //初始化自定义事件
    public static final String Q1_SDK_INIT = "q1SdkInit";
    //第一次弹出协议说明页面
    public static final String SHOW_FIRST_PRIVACY_UI = "showFirstPrivacyUI";
    //打开sdk
    public static final String OPEN_SDK = "openSDK";

    //*****************************************Q1SDK统一效果固定调用********************************************

    //进行协议说明
    public static final String CALL_SHOW_PRIVACY = "callShowPrivacy";
    //协议点击同意
    public static final String PRIVACY_AGREE = "privacyAgree";
    /**
     * Channel and service init each have a success, a "without" and a failure action, so a report
     * separates a missing component from one that failed.
     */
    public static final String INIT_SERVICE_SUC = "initServiceSuc";
    public static final String INIT_CHANNEL_SUC = "initChannelSuc";
    public static final String INIT_CHANNEL_WITHOUT = "initChannelWithout";
    public static final String INIT_SERVICE_WITHOUT = "initServiceWithout";
    public static final String INIT_CHANNEL_FAIL = "initChannelFail";
    public static final String INIT_SERVICE_FAIL = "initServiceFail";
    //更新开始
    public static final String UPDATE_BEGIN = "updateBegin";
    //更新结束
    public static final String UPDATE_END = "updateEnd";
    //更新错误
    public static final String UPDATE_ERROR = "updateError";
    /**
     * 渠道登录
     */
    public static final String PLATFORM_CALL = "platformCall";
    /**
     * Channel-side login outcomes, kept apart from the SDK's own LOGIN_* actions below.
     */
    public static final String PLATFORM_SUC = "platformSuc";
    public static final String PLATFORM_FAIL = "platformFail";
    public static final String PLATFORM_CANCEL = "platformCancel";
    //登录
    public static final String LOGIN_BEGIN = "loginBegin";
    /**
     * The refresh pair reports renewal of an existing login separately from a fresh login.
     */
    public static final String LOGIN_SUC = "loginSuc";
    public static final String LOGIN_FAIL = "loginFail";
    public static final String LOGIN_CANCEL = "loginCancel";
    public static final String LOGIN_REFRESH_SUC = "loginRefreshSuc";
    public static final String LOGIN_REFRESH_FAIL = "loginRefreshFail";
    //绑定
    public static final String BIND_BEGIN = "bindBegin";
    public static final String BIND_SUC = "bindSuc";
    public static final String BIND_FAIL = "bindFail";
    public static final String BIND_CANCEL = "bindCancel";
    //渠道支付
    public static final String PAY_BEGIN = "payBegin";
    /**
     * PAY_END closes a payment started with PAY_BEGIN, and PAY_PENDING marks one not yet settled.
     */
    public static final String PAY_END = "payEnd";
    public static final String PAY_PENDING = "payPending";
    //付款属性
    public static final String REQUEST_INFO="requestInfo";
    //付款属性
    public static final String EVENT_TYPE="eventType";
    /**
     * Server-side order verification results, distinct from the channel payment flow above.
     */
    public static final String PAY_CHECK = "payCheck";
    public static final String PAY_CHECK_OK = "payCheckOk";
    public static final String PAY_CHECK_ERROR = "payCheckError";
    public static final String PAY_CANCEL = "payCancel";
    public static final String PAY_ERROR = "payError";
    //sdk登录
    public static final String SDK_LOGIN = "sdkLogin";
    public static final String SDK_LOGIN_ERROR = "sdkLoginError";
    public static final String USER_LOGIN = "userLogin";
    public static final String USER_LOGIN_ERROR = "userLoginError";
    /**
     * These values are short: "login" and "logout" are exactly what GameDataManager matches, so a
     * role login saves role data and a role logout clears it.
     */
    public static final String ROLE_LOGIN = "login";
    public static final String ROLE_LOGOUT = "logout";
    //sdk注册
    public static final String SDK_REGISTER = "sdkRegister";
    /**
     * "sdkLogout" also clears stored role data in GameDataManager, and the selectServer, create
     * and upgrade values below make it save role data.
     */
    public static final String SDK_LOGOUT = "sdkLogout";
    //选择服务器
    public static final String SELECT_SERVER = "selectServer";
    //创角
    public static final String CREATE_ROLE = "create";
    //角色升级
    public static final String LEVEL_UP = "upgrade";
    //重启
    public static final String restart = "restart";
    //游戏进行周期
    public static final String CREATE = "onCreate";
    /**
     * The values mirror Activity lifecycle callback names.
     */
    public static final String START = "onStart";
    public static final String RESUME = "onResume";
    public static final String PAUSE = "onPause";
    //角色在线时长上报
    public static final String ONLINE_TIME = "onlineTime";
    //用户行为
    public static final String USER_ACTION = "userAction";
    //信息自定义
    public static final String ACTION_DATA = "actionData";
    //推送消息
    public static final String SDK_CON_PUSH = "sdkConPush";
    //SDK日志
    public static final String SDK_DATA_LOG = "SdkDataLog";
    //反馈
    public static final String FEED_BACK = "feedback";
    //反馈结果
    public static final String FEED_BACK_RESULT = "feedbackResult";

    // 错误上报的action定义
    public static final String MODULE_INIT_ERROR = "moduleInitError";

    /**
     * Error actions for module init and SDK opening failures.
     */
    public static final String OPEN_SDK_ERROR = "openSdkError";

    /**
     * Outcome of fetching configuration.
     */
    public static final String GET_CONFIG_SUC = "getConfigSuc";
    public static final String GET_CONFIG_FAIL = "getConfigFail";

    // 谷歌结算上报
    public static final String GOOGLE_PURCHASED = "googlePurchased";

    /**
     * Order placement outcomes, separate from the PAY_CHECK verification results.
     */
    public static final String PAY_ORDER = "payOrder";
    public static final String PAY_ORDER_SUC = "payOrderSuc";
    public static final String PAY_ORDER_FAIL = "payOrderFail";

    public static final String LOCAL_ACTION="localAtion";

    // 广告点击上报
    public static final String AD_CHECK = "adCheck";

    /**
     * Generic error report action.
     */
    public static final String REPORT_ERROR = "reportError";
    //google上报
    /**
     * googleSubs action定义
     */
    public static final String GOOGLE_SUBS = "googleSubs";
    /**
     * GOOGLE_PENDING's value "payPendingGoogle" differs from PAY_PENDING's "payPending", so Google
     * pending payments are a separate action.
     */
    public static final String GOOGLE_LAUNCH = "googleLaunch";
    public static final String GOOGLE_DISPATCH = "googleDispatch";
    public static final String GOOGLE_PENDING = "payPendingGoogle";

    /**
     * HTTP_ERROR is the action, and the next three are the keys for its code, message and URL.
     */
    public static final String HTTP_ERROR = "httpError";
    public static final String HTTP_ERROR_CODE = "errorCode";
    public static final String HTTP_ERROR_MSG = "errorMsg";
    public static final String HTTP_ERROR_URL_STR = "urlStr";

    /**
     * Key string, not an action.
     */
    public static final String TYPE_NAME = "TypeName";

    /**
     * Its value "loginError" is not in GameDataManager's save or clear lists, so a role login
     * failure leaves stored role data unchanged.
     */
    public static final String ROLE_LOGIN_ERROR = "loginError";
}
