/*
 * Maps SDK event names to a coarse category and lets callers tag an event's property map with that
 * category. A static table, filled once at class load, groups config, init, login, register,
 * platform, bind, pay and http events. addEventType writes the category under "eventType" only
 * when the name is in the table. isEventReportGame answers a separate question from a hard-coded
 * switch, and its set of names differs from the table's keys.
 */
package com.q1.sdk.report.interceptor.thinking;

import com.google.gson.Gson;
import com.q1.sdk.common.constants.Q1Object;

import java.util.HashMap;
import java.util.Map;

public class ThinkingReportInterceptor extends Q1Object.Q1ReportObject {
    /**
     * The key is the event name and the value its category. Several names share one category; for
     * example, loginSuc and sdkLogout both map to login.
     */
    private static Map<String, String> coreEvents;

    static {
        coreEvents = new HashMap<>();
        //初始化核心事件
        coreEvents.put("getConfigSuc", "config");
        coreEvents.put("getConfigFail", "config");

        coreEvents.put("initChannelSuc", "init");
        coreEvents.put("initChannelFail", "init");
        coreEvents.put("initChannelWithout", "init");
        coreEvents.put("initServiceSuc", "init");
        coreEvents.put("initServiceFail", "init");
        coreEvents.put("initServiceWithout", "init");

        //登录
        coreEvents.put("loginBegin", "login");
        coreEvents.put("loginSuc", "login");
        coreEvents.put("loginCancel", "login");
        coreEvents.put("loginFail", "login");
        coreEvents.put("loginRefreshSuc", "login");
        coreEvents.put("loginRefreshFail", "login");
        coreEvents.put("sdkLogout", "login");

        coreEvents.put("sdkRegister", "register");

        //平台
        coreEvents.put("platformCall", "platform");
        coreEvents.put("platformSuc", "platform");
        coreEvents.put("platformFail", "platform");
        coreEvents.put("platformCancel", "platform");

        //绑定
        coreEvents.put("bindBegin", "bind");
        coreEvents.put("bindSuc", "bind");
        coreEvents.put("bindCancel", "bind");
        coreEvents.put("bindFail", "bind");

        //支付
        coreEvents.put("payBegin", "pay");
        coreEvents.put("payCancel", "pay");
        coreEvents.put("payEnd", "pay");
        coreEvents.put("payError", "pay");
        coreEvents.put("payOrder", "pay");
        coreEvents.put("payOrderSuc", "pay");
        coreEvents.put("payOrderFail", "pay");
        coreEvents.put("payCheck", "pay");
        coreEvents.put("payCheckOk", "pay");
        coreEvents.put("payCheckError", "pay");

        coreEvents.put("requestInfo", "http");
        // Logs the whole table as JSON once, when the class is first loaded.
        SDKLogger.d("addCoreEvent coreEvents = " + new Gson().toJson(coreEvents));
    }


    /**
     * For "payOrderSuc" this puts eventType=pay into map. For a name outside the table, such as
     * "privacyAgree", no key is added. When the name is known, map must be non-null and mutable.
     */
    public static void addEventType(String eventName, Map<String, Object> map) {
        if (containsEvents(eventName)) {
            map.put("eventType", getEventTypeForKey(eventName));
        }
    }

    /**
     * The null guard matches getEventTypeForKey. The static block fills the table before any
     * static method can run.
     */
    private static boolean containsEvents(String eventName) {
        if (coreEvents == null) {
            return false;
        }
        return coreEvents.containsKey(eventName);
    }

    private static String getEventTypeForKey(String eventName) {
        if (coreEvents == null) {
            return "";
        }
        return coreEvents.get(eventName);
    }

    /**
     * 是否是sdk页面的事件
     */
    public static boolean isEventReportGame(String eventName) {
        // A switch on a String throws NullPointerException when eventName is null. The names here
        // are not the table's keys: privacy events such as privacyAgree return true although they
        // have no category, while initServiceSuc/Fail/Without and requestInfo have a category but
        // return false.
        switch (eventName) {
            case "getConfigSuc":
            case "getConfigFail":
            case "initChannelSuc":
            case "initChannelFail":
            case "initChannelWithout":
                //登录
            case "loginBegin":
            case "loginSuc":
            case "loginFail":
            case "loginRefreshSuc":
            case "loginRefreshFail":
            case "loginCancel":
            case "sdkLogout":
                //注册
            case "sdkRegister":
                //平台
            case "platformCall":
            case "platformSuc":
            case "platformFail":
            case "platformCancel":
                //绑定
            case "bindBegin":
            case "bindSuc":
            case "bindFail":
            case "bindCancel":
                //支付
            case "payBegin":
            case "payEnd":
            case "payError":
            case "payOrder":
            case "payOrderSuc":
            case "payOrderFail":
            case "payCheck":
            case "payCheckOk":
            case "payCheckError":
            case "showFirstPrivacyUI":
            case "privacyAgree":
            case "privacyNotAgree":
            case "privacyAgreeCallBack":
            case "callShowPrivacy":
            case "payCancel":
                // Every listed case falls through to this single true.
                return true;
            default:
                return false;

        }
    }
}
