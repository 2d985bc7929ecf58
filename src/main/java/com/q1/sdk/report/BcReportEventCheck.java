/*
 * Reacts to a reported event according to its action. A login marks the player as logged in for
 * online-time tracking and game data, reports a "sdkConPush" user event carrying a Firebase token
 * and the game's distinct ID, then notifies the role-login callback. A logout clears both flags,
 * and feedback hands the event's extras to the feedback callback.
 */
package com.q1.sdk.report;

import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.heart.OnlineTimeManager;

import java.util.HashMap;
import java.util.Map;

public class BcReportEventCheck extends Q1Object.Q1ReportObject {

    /**
     * 用来监听部分上报的事件,若以下事件出现, 则进行一些内部数据处理以及一些事件转发处理
     * 若与此类同包或者同模块可以直接调用,若不同模块则通过callback实现接口反馈
     */
   public static void checkEvent(EventParams params) {
        // A null event is only logged and ignored.
        if (params == null) {
            SDKLogger.w("checkEvent EventParams is nell");
            return;
        }

        // Actions other than these three pass through with no effect.
        switch(params.getAction()) {
            case "login": {
                OnlineTimeManager.getInstance().setLogin(true);
                GameDataManager.getInstance().setRoleLogin(true);
                // 内部需要此次的值,直接通过内部回调获取
                String token = "";
                // Without a registered token callback, the pushed token stays the empty string.
                if (ReportApi.firebaseTokenCallback != null) {
                    token = ReportApi.firebaseTokenCallback.getFirebaseToken();
                }
                // The distinct ID comes from the builder configured for the game target.
                String id = ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_GAME).getThinkingDistinctId();
                Map<String, Object> extras = new HashMap<>();
                extras.put("firebaseToken", token);
                extras.put("gameThinkingDistinctID", id);
                SDKReporterUtils.create().action("sdkConPush").extras(extras).call().trackUserEvent();
                ReportApi.roleLoginCallback.roleLogin();
                break;
            }
            case "logout": {
                OnlineTimeManager.getInstance().setLogin(false);
                GameDataManager.getInstance().setRoleLogin(false);
                break;
            }

            case "feedback" : {
                // 将事件及其附加信息回调给game_app
                Map<String, Object> extras = params.getExtras();
                ReportApi.feedBackCallback.feedBack(extras);
                break;
            }
        }
    }
}
