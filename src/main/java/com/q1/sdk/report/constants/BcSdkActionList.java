/*
 * A fixed set of action names that the SDK reports by itself, queried through contains. Entries
 * come from ActionConstants plus literal names such as "lifecycleOnCreate" or "sdkInitEnd", which
 * match only if the reporting code uses exactly the same spelling. The set covers privacy and
 * init, channel login and binding, the internal pay steps, and lifecycle, online and behaviour
 * events. The grouping comments only aid reading; order in the list has no effect. A new SDK-side
 * action has to be added here, or its BC reports are treated as coming from the game.
 */
package com.q1.sdk.report.constants;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Actions the SDK reports on its own. A BC report whose action is not listed here comes from the
 * game and gets fromGame=1 (BCPublicInterceptor). The game funnel actions (userLogin, selectServer,
 * create, login, logout, upgrade, payBegin/End/Cancel/Error, update*, feedback) are left out on
 * purpose.
 */
public class BcSdkActionList {

    /**
     * Built once when the class loads and afterwards read only by contains, so concurrent lookups
     * need no locking. A name listed twice is stored once.
     */
    private static final Set<String> SDK_ACTIONS = new HashSet<>(Arrays.asList(
            // 协议、初始化
            ActionConstants.PRIVACY_AGREE_CALL_BACK,
            ActionConstants.PRIVACY_NOT_AGREE,
            ActionConstants.Q1_SDK_INIT,
            ActionConstants.SHOW_FIRST_PRIVACY_UI,
            ActionConstants.OPEN_SDK,
            ActionConstants.OPEN_SDK_ERROR,
            ActionConstants.CALL_SHOW_PRIVACY,
            ActionConstants.PRIVACY_AGREE,
            ActionConstants.INIT_SERVICE_SUC,
            ActionConstants.INIT_CHANNEL_SUC,
            ActionConstants.INIT_CHANNEL_WITHOUT,
            ActionConstants.INIT_SERVICE_WITHOUT,
            ActionConstants.INIT_CHANNEL_FAIL,
            ActionConstants.INIT_SERVICE_FAIL,
            ActionConstants.GET_CONFIG_SUC,
            ActionConstants.GET_CONFIG_FAIL,
            ActionConstants.MODULE_INIT_ERROR,
            ActionConstants.restart,
            // 渠道、登录、绑定
            ActionConstants.PLATFORM_CALL,
            ActionConstants.PLATFORM_SUC,
            ActionConstants.PLATFORM_FAIL,
            ActionConstants.PLATFORM_CANCEL,
            ActionConstants.LOGIN_BEGIN,
            ActionConstants.LOGIN_SUC,
            ActionConstants.LOGIN_FAIL,
            ActionConstants.LOGIN_CANCEL,
            ActionConstants.LOGIN_REFRESH_SUC,
            ActionConstants.LOGIN_REFRESH_FAIL,
            ActionConstants.BIND_BEGIN,
            ActionConstants.BIND_SUC,
            ActionConstants.BIND_FAIL,
            ActionConstants.BIND_CANCEL,
            ActionConstants.SDK_LOGIN,
            ActionConstants.SDK_LOGIN_ERROR,
            ActionConstants.SDK_REGISTER,
            ActionConstants.SDK_LOGOUT,
            "q1SdkLogin",
            // 支付流程内部
            ActionConstants.PAY_PENDING,
            ActionConstants.PAY_ORDER,
            ActionConstants.PAY_ORDER_SUC,
            ActionConstants.PAY_ORDER_FAIL,
            ActionConstants.PAY_CHECK,
            ActionConstants.PAY_CHECK_OK,
            ActionConstants.PAY_CHECK_ERROR,
            ActionConstants.GOOGLE_PURCHASED,
            ActionConstants.GOOGLE_SUBS,
            ActionConstants.GOOGLE_LAUNCH,
            ActionConstants.GOOGLE_DISPATCH,
            ActionConstants.GOOGLE_PENDING,
            // 生命周期、在线、行为
            ActionConstants.CREATE,
            ActionConstants.START,
            ActionConstants.RESUME,
            ActionConstants.PAUSE,
            ActionConstants.ONLINE_TIME,
            ActionConstants.USER_ACTION,
            ActionConstants.LOCAL_ACTION,
            ActionConstants.SDK_CON_PUSH,
            ActionConstants.FEED_BACK_RESULT,
            ActionConstants.AD_CHECK,
            ActionConstants.REPORT_ERROR,
            ActionConstants.HTTP_ERROR,
            ActionConstants.REQUEST_INFO,
            // InitCoreReportHelper 的启动与生命周期事件
            "onAppAttachBaseContext",
            "onAppCreate",
            "onAppInstall",
            "onAppTerminate",
            "onConfigurationChanged",
            "lifecycleOnCreate",
            "lifecycleOnStart",
            "lifecycleOnResume",
            "lifecycleOnPause",
            "lifecycleStop",
            "lifecycleDestroy",
            "lifecycleRestart",
            "lifecycleWindowFocus",
            "lifecycleActivityResult",
            "lifecycleNewIntent",
            "sdkInitEnd",
            "onlineState"
    ));

    /**
     * A null action is not contained.
     */
    public static boolean contains(String action) {
        // HashSet lookup by equals, so the match is exact and case-sensitive: a name that differs
        // only in letter case or by surrounding spaces is not contained.
        return action != null && SDK_ACTIONS.contains(action);
    }
}
