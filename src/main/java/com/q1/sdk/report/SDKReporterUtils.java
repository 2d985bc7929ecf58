package com.q1.sdk.report;

import com.q1.common.logsys.Q1Logger;
import com.q1.common.logsys.entity.Q1Tag;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.constants.enums.EventReportEnum;
import com.q1.sdk.report.constants.enums.LoginWayEnum;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.EventStatusEntity;
import com.q1.sdk.report.data.ReporterCall;
import com.q1.sdk.report.entity.InitModuleEntity;
import com.q1.sdk.report.usecase.ReportTraceUseCase;

import java.util.HashMap;
import java.util.Map;

/**
 * These static helpers build one event per call with a fixed action name and send it through
 * trackThinking, trackUserEvent or trackStartEvent. The login helpers also start or end the login
 * trace in ReportTraceUseCase.
 */
public class SDKReporterUtils {

    /**
     * trackThinking 快捷方式
     */
    public static void track(EventParams eventParams){
        // The params object is wrapped directly and sent through trackThinking. No fields are
        // added or changed here.
        new ReporterCall(eventParams).trackThinking();
    }

    public static void track(FunctionConstants functionConstants,PlatformConstants platformConstants,String action,Map<String, Object> param){
        // The platform and module tags are read from the constants, so a null for either argument
        // throws before anything is reported.
        new EventParams.Builder().action(action).platform(platformConstants.getPlatformTag()).funModule(functionConstants.getFunctionTag()).properties(param).call().trackThinking();
    }

    public static void track(FunctionConstants functionConstants,PlatformConstants platformConstants,String action){
        // Null is passed as properties, so this form sends an event without a properties map.
        track(functionConstants,platformConstants,action,null);
    }

    /**
     * 用户行为上报接口
     *
     * @param param 事件参数
     */
    public static void userAction(Map<String, Object> param,Map<String, Object> extras) {
        // This writes "TypeName" into the caller's own map, replacing any value already under that
        // key. The map must therefore be non-null and mutable, and the caller sees the added entry
        // after the call returns.
        param.put("TypeName", "SdkDataLog");
        // This event's platform is fixed to BC and its module to REPORT, whatever the param map
        // contains.
        create()
                .action("userAction")
                .platform(PlatformConstants.BC.getPlatformTag())
                .status("0")
                .message("无痕埋点")
                .funModule(FunctionConstants.REPORT.getFunctionTag())
                .properties(param)
                .extras(extras)
                .call().trackUserEvent();

    }


    public static void requestInfo(FunctionConstants functionConstants,PlatformConstants platformConstants,String action,Map<String ,Object> param){
        // This builds the same event as the four-argument track, with action, platform, module and
        // properties, and sends it through trackThinking.
        new EventParams.Builder().action(action).platform(platformConstants.getPlatformTag()).funModule(functionConstants.getFunctionTag()).properties(param).call().trackThinking();
    }

    /**
     * 透传父账号id 到日志采集系统
     */
    public static void login(String platform) {
        // The platform gets the prefix "overseas_" before it is passed to login, so "google"
        // becomes "overseas_google". A null platform becomes "overseas_null".
        ReportManager.getInstance().thinkingAttributesBuilder().addThinking(ReportTarget.THINKING_SDK).login("overseas_" + platform);
    }

    /**
     * 开始获取配置成功
     *
     * @param platform 平台从哪里来
     */
    public static void getSettingSuc(String platform) {
        // Config events are sent through trackStartEvent rather than trackUserEvent, with status
        // "0" marking success.
        create()
                .action("getConfigSuc")
                .platform(platform)
                .status("0")
                .message("获取配置成功")
                .funModule(FunctionConstants.SDK.getFunctionTag())
                .call().trackStartEvent();

    }

    /**
     * 开始获取配置失败
     *
     * @param platform  平台从哪里来
     * @param status    状态 sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息
     */
    public static void getSettingFail(String platform, String status, String message, String devCode, String devMessage) {
        // Failure status and message come from the caller, and devCode and devMessage are recorded
        // alongside them.
        create()
                .action("getConfigFail")
                .platform(platform)
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.SDK.getFunctionTag())
                .call().trackStartEvent();
    }

    /**
     * 用户开始点击登陆按钮或者拉起自动登陆
     *
     * @param platform 平台
     */
    public static void loginBegin(String platform) {
        create()
                .action("loginBegin")
                .platform(platform)
                .status("0")
                .message("开始登陆")
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();

        // The loginBegin event is sent before the login trace starts. loginCancel, loginFail and
        // loginSuc each end this trace, so a login that never reaches one of them leaves the trace
        // open.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).startLoginTrace(EventReportEnum.q1SdkLogin,LoginWayEnum.getEnumFormPlatform(platform));
    }

    /**
     * 用户登陆取消
     *
     * @param platform  平台从哪里来
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void loginCancel(String platform, String status, String message, String devCode, String devMessage) {
        create()
                .action("loginCancel")
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .platform(platform)
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
        // The cancel event goes out before the trace is ended, so the trace closes only after the
        // event has been handed to the reporter.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).endLoginReportTrace();
    }

    /**
     * 用户登陆异常
     *
     * @param platform  平台从哪里来
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void loginFail(String platform, String status, String message, String devCode, String devMessage) {
        create()
                .action("loginFail")
                .platform(platform)
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
        // A login failure produces a second event, "sdkLoginError", which carries status and
        // message but not devCode or devMessage.
        create()
                .action("sdkLoginError")
                .platform(platform)
                .status(status)
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .message(message)
                .call().trackUserEvent();
        // The trace ends only after both failure events have been sent.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).endLoginReportTrace();
    }

    /**
     * 登陆成功
     *
     * @param platform 平台从哪里来
     * @param userId   用户id
     */
    public static void loginSuc(String platform, String userId) {

        create()
                .action("loginSuc")
                .platform(platform)
                .userId(userId)
                .status("0")
                .message("登录成功")
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
        // A successful login also sends "sdkLogin", which carries platform and userId but sets no
        // status or message.
        create()
                .action("sdkLogin")
                .platform(platform)
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .userId(userId)
                .call().trackUserEvent();
        // The login trace is ended after both success events, which mirrors the failure path.
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).endLoginReportTrace();
    }

    /**
     * 新用户注册成功
     *
     * @param platform 平台从哪里来
     * @param userId   用户id
     */
    public static void registerSuc(String platform, String userId) {
        create()
                .action("sdkRegister")
                .platform(platform)
                .userId(userId)
                .status("0")
                .message("注册新用户成功")
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();

    }

    /**
     * 退出登陆
     *
     * @param platform 平台
     */
    public static void logout(String platform) {
        // Logout sends only the event; it does not start or end the login trace.
        create()
                .action("sdkLogout")
                .platform(platform)
                .status("0")
                .message("退出登录")
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 自动登陆成功
     *
     * @param platform 平台从哪里来
     * @param userId   用户id
     */
    public static void loginRefreshSuc(String platform, String userId) {

        // An automatic login success sends only its own event and does not end the login trace
        // that loginBegin starts.
        create()
                .action("loginRefreshSuc")
                .platform(platform)
                .status("0")
                .message("自动登陆成功")
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .userId(userId)
                .call().trackUserEvent();
    }

    /**
     * 自动登陆失败
     *
     * @param platform  平台从哪里来
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void loginRefreshFail(String platform, String status, String message, String devCode, String devMessage) {

        create()
                .action("loginRefreshFail")
                .platform(platform)
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 绑定开始
     *
     * @param platform 平台
     */
    public static void bindBegin(String platform) {
        create()
                .action("bindBegin")
                .platform(platform)
                .status("0")
                .message("开始绑定")
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 绑定成功
     *
     * @param platform 平台从哪里来
     * @param userId   用户id
     */
    public static void bindSuc(String platform, String userId) {
        create()
                .action("bindSuc")
                .platform(platform)
                .status("0")
                .message("绑定成功")
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .userId(userId)
                .call().trackUserEvent();

    }

    /**
     * 绑定取消
     *
     * @param platform  平台从哪里来
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void bindCancel(String platform, String status, String message, String devCode, String devMessage) {
        create()
                .action("bindCancel")
                .platform(platform)
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 绑定异常
     *
     * @param platform  平台从哪里来
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void bindFail(String platform, String status, String message, String devCode, String devMessage) {
        create()
                .action("bindFail")
                .platform(platform)
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.LOGIN.getFunctionTag())
                .call().trackUserEvent();
    }

    // =========================== 登录模块 =================================   end   〓〓〓〓〓〓〓〓〓
    // =========================== 支付模块 =================================   start   〓〓〓〓〓〓〓〓〓

    /**
     * 点击支付按钮
     * @param type 支付类型
     * @param builder 事件参数
     */
    public static void payBegin(int type, EventParams.Builder builder) {
        // The caller supplies the builder, and this sets its platform from the pay type. The other
        // pay methods never set platform, so it carries only whatever the caller already put on
        // the builder.
        builder
                .platform(getPayTypeStr(type))
                .action("payBegin")
                .status("0")
                .message("开始支付")
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 开始下单
     *
     * @param builder 事件参数
     */
    public static void payOrder(EventParams.Builder builder) {
        // The fields set here are applied to the builder the caller passed in; this method does
        // not create a fresh one.
        builder
                .action("payOrder")
                .status("0")
                .message("开始下单")
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 下单成功
     *
     * @param builder 事件参数
     */
    public static void payOrderSuc(EventParams.Builder builder) {
        builder
                .action("payOrderSuc")
                .status("0")
                .message("下单成功")
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 下单失败
     *
     * @param builder 事件参数
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void payOrderFail(EventParams.Builder builder, String status, String message, String devCode, String devMessage) {
        // Failure fields come straight from the caller. Nothing here checks them or supplies
        // defaults.
        builder
                .action("payOrderFail")
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 支付完成
     *
     * @param builder 事件参数
     */
    public static void payEnd(EventParams.Builder builder) {
        builder
                .action("payEnd")
                .status("0")
                .message("支付完成")
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 支付失败
     *
     * @param builder 参数
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void payError(EventParams.Builder builder, String status, String message, String devCode, String devMessage) {
        builder
                .action("payError")
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 支付取消
     *
     * @param builder 事件参数
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void payCancel(EventParams.Builder builder, String status, String message, String devCode, String devMessage) {
        builder
                .action("payCancel")
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 支付待确认
     *
     * @param builder 事件参数
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void payPending(EventParams.Builder builder, String status, String message, String devCode, String devMessage) {
        builder
                .action("payPending")
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 开始支付校验接口
     *
     * @param builder 事件参数
     */
    public static void payCheck(EventParams.Builder builder) {
        builder
                .action("payCheck")
                .status("0")
                .message("开始支付校验")
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 支付校验成功
     *
     * @param builder 事件参数
     */
    public static void payCheckOk(EventParams.Builder builder) {
        builder
                .action("payCheckOk")
                .status("0")
                .message("支付校验成功")
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    /**
     * 支付校验异常
     *
     * @param builder 参数
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void payCheckError(EventParams.Builder builder, String status, String message, String devCode, String devMessage) {
        builder
                .action("payCheckError")
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .funModule(FunctionConstants.PAY.getFunctionTag())
                .call().trackUserEvent();
    }

    // =========================== 支付模块 =================================   end   〓〓〓〓〓〓〓〓〓

    // =========================== 其他模块 =================================   start   〓〓〓〓〓〓〓〓〓

    /**
     * 调用底层 SDK 开始时上报
     *
     * @param platform 平台
     */
    public static void platformCall(String platform, FunctionConstants functionConstants) {
        // An empty HashMap is passed instead of null, so the three-argument form always receives a
        // map for extras.
        platformCall(platform, functionConstants, new HashMap<String, Object>());
    }

    /**
     * 调用底层 SDK 开始时上报
     *
     * @param platform 平台
     * @param extras     自定义参数
     */
    public static void platformCall(String platform, FunctionConstants functionConstants, Map<String, Object> extras) {
        create()
                .action("platformCall")
                .platform(platform)
                .status("0")
                .message("平台调用开始")
                .funModule(functionConstants.getFunctionTag())
                .extras(extras)
                .call().trackUserEvent();
        // Only the LOGIN module feeds the login trace; calls for other modules report the event
        // alone. A null functionConstants throws earlier, at getFunctionTag.
        if (functionConstants == FunctionConstants.LOGIN) {
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(LoginWayEnum.getPlatformCall(platform)));
        }
    }

    /**
     * 调用底层 SDK 成功时上报
     *
     * @param platform 平台
     */
    public static void platformSuc(String platform, FunctionConstants functionConstants) {
        // An empty map is passed for extras here as well.
        platformSuc(platform, functionConstants, new HashMap<String, Object>());
    }

    /**
     * 调用底层 SDK 成功时上报
     *
     * @param platform 平台
     * @param extras     自定义参数
     */
    public static void platformSuc(String platform, FunctionConstants functionConstants, Map<String, Object> extras) {
        create()
                .action("platformSuc")
                .platform(platform)
                .status("0")
                .message("平台调用成功")
                .funModule(functionConstants.getFunctionTag())
                .extras(extras)
                .call().trackUserEvent();

        if (functionConstants == FunctionConstants.LOGIN) {
            // A LOGIN platform success is recorded as a step in the login trace, with no message
            // attached.
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(LoginWayEnum.getPlatformSuc(platform)));
        }
    }

    /**
     * 调用底层 SDK 取消时上报
     *
     * @param platform   平台
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void platformCancel(String platform, FunctionConstants functionConstants, String status, String message, String devCode, String devMessage) {
        // This form supplies a new empty extras map and forwards every other argument unchanged.
        platformCancel(platform, functionConstants, new HashMap<String, Object>(), status, message, devCode, devMessage);
    }

    /**
     * 调用底层 SDK 取消时上报
     *
     * @param platform   平台
     * @param extras       自定义参数
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void platformCancel(String platform, FunctionConstants functionConstants, Map<String, Object> extras, String status, String message, String devCode, String devMessage) {
        create()
                .action("platformCancel")
                .platform(platform)
                .funModule(functionConstants.getFunctionTag())
                .extras(extras)
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .call().trackUserEvent();
        // Only LOGIN cancellations are added to the trace, with status and message folded into a
        // single string.
        if (functionConstants == FunctionConstants.LOGIN) {
            // The trace message joins status and message, so status "-1" with message "timeout"
            // gives "[-1]timeout". Null values are not filtered and show up as "[null]".
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(LoginWayEnum.getPlatformClose(platform), "[" + status + "]" + message));
        }
    }

    /**
     * 调用底层 SDK 失败时上报
     *
     * @param platform   平台
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void platformFail(String platform, FunctionConstants functionConstants, String status, String message, String devCode, String devMessage) {
        // This form also supplies a new empty extras map and otherwise forwards the arguments as
        // given.
        platformFail(platform, functionConstants, new HashMap<String, Object>(), status, message, devCode, devMessage);
    }

    /**
     * 调用底层 SDK 失败时上报
     *
     * @param platform   平台
     * @param extras       自定义参数
     * @param status    状态  sdk 内部状态
     * @param message   状态信息  sdk 内部自定义
     * @param devCode   返回 code
     * @param devMessage 返回信息  sdk
     */
    public static void platformFail(String platform, FunctionConstants functionConstants, Map<String, Object> extras, String status, String message, String devCode, String devMessage) {
        create()
                .action("platformFail")
                .platform(platform)
                .funModule(functionConstants.getFunctionTag())
                .extras(extras)
                .status(status)
                .message(message)
                .devCode(devCode)
                .devMessage(devMessage)
                .call().trackUserEvent();

        if (functionConstants == FunctionConstants.LOGIN) {
            // This uses the same "[status]message" format as the cancel trace. For example, status
            // "2" with message "no network" gives "[2]no network".
            CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportTraceEvent(new EventStatusEntity(LoginWayEnum.getPlatformFail(platform), "[" + status + "]" + message));
        }
    }

    // =========================== 初始化模块 start =================================   start   〓〓〓〓〓〓〓〓〓

    public static void initSuc(String action, String platform, String funModule, String message) {
        // A switch on a String throws NullPointerException when action is null. Only
        // "initChannelSuc" goes through the event builder; every other action goes to Q1Logger
        // under Q1_INIT.
        switch (action) {
        case "initChannelSuc":
            create()
                .action(action)
                .platform(platform)
                .funModule(funModule)
                .message(message)
                .call().trackThinking();
            break;
        default:
          // The default branch bypasses the builder, so the fields become plain map keys named
          // "platform", "funModule" and "message".
          Map<String, Object> messageInit = new HashMap<>();
            messageInit.put("platform", platform);
            messageInit.put("funModule", funModule);
            messageInit.put("message", message);
            Q1Logger.report(action, messageInit, Q1Tag.Q1_INIT);
        }
    }

    public static void initFail(String action, String platform, String funModule, String message, String status) {
        // A null action throws here as well. Only "initChannelFail" goes through trackThinking;
        // every other action is sent to Q1Logger with the status added to the map.
        switch (action) {
        case "initChannelFail":
            create()
                .action(action)
                .platform(platform)
                .funModule(funModule)
                .message(message)
                .status(status)
                .call().trackThinking();
            break;
        default:
          Map<String, Object> messageInit = new HashMap<>();
            messageInit.put("platform", platform);
            messageInit.put("funModule", funModule);
            messageInit.put("message", message);
            messageInit.put("status", status);
            Q1Logger.report(action, messageInit, Q1Tag.Q1_INIT);
        }
    }

    public static void initWithout(String action, String platform, String funModule, String message, String status) {
        // A null action throws here too. Only "initChannelWithout" uses the builder; all other
        // actions are logged under Q1_INIT with the same four keys as initFail.
        switch (action) {
        case "initChannelWithout":
            create()
                .action(action)
                .platform(platform)
                .funModule(funModule)
                .message(message)
                .status(status)
                .call().trackThinking();
            break;
        default:
          Map<String, Object> messageInit = new HashMap<>();
            messageInit.put("platform", platform);
            messageInit.put("funModule", funModule);
            messageInit.put("message", message);
            messageInit.put("status", status);
            Q1Logger.report(action, messageInit, Q1Tag.Q1_INIT);
        }
    }

    /**
     * 用户生命周期调用耗时上报方法
     */
    public static void initExpandTime(String action, String platform, String funModule, String message, String status) {
        // Status and message are packed into one JSON object under the "initStatus" property. They
        // are not set as the builder's own status and message fields.
        InitModuleEntity dataExtend = new InitModuleEntity(status, message);
        Map<String, Object> properties = new HashMap<>();
        properties.put("initStatus", dataExtend.toJSONObject());
        // Action, platform and module come straight from the arguments. No status or message is
        // set on the builder itself.
        create()
                .action(action)
                .platform(platform)
                .funModule(funModule)
                .properties(properties)
                .call().trackThinking();
    }

    // =========================== 初始化模块 start =================================   end   〓〓〓〓〓〓〓〓〓

    // =========================== 其他方法 =================================   start   〓〓〓〓〓〓〓〓〓

    private static String getPayTypeStr(int type) {
        // The pay type is turned into a platform tag through payType2Platform, and that tag is
        // used as the event's platform.
        return PlatformConstants.payType2Platform(type).getPlatformTag();
    }

    // =========================== 其他方法 =================================   end   〓〓〓〓〓〓〓〓〓
    public static EventParams.Builder create(){

        // Each call returns a new builder, so events built through create() never share field
        // values with one another.
        return new EventParams.Builder();
    }
}
