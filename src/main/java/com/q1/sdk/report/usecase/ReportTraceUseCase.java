/*
 * Sends step-by-step trace events for the SDK init and login flows through ReportApi, using state
 * kept in ReportTraceRepository. startInitTrace or startLoginTrace first stores the current flow
 * type and a behavior id, plus a stream id and parent for login, then reports the flow's first
 * event. The request, click and toast methods then report further events into the same flow.
 * reportTraceEvent sends only while the stored flow type is q1SdkInit or q1SdkLogin, so events
 * before a start call, or after endLoginReportTrace clears the state, are dropped.
 */
package com.q1.sdk.report.usecase;

import android.text.TextUtils;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.interf.IUseCase;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ReportRepository;
import com.q1.sdk.report.constants.enums.EventFromTypeEnum;
import com.q1.sdk.report.constants.enums.EventReportEnum;
import com.q1.sdk.report.constants.enums.EventStreamEnum;
import com.q1.sdk.report.constants.enums.LoginWayEnum;
import com.q1.sdk.report.data.EventStatusEntity;
import com.q1.sdk.report.repository.ReportTraceRepository;

import java.util.HashMap;

public class ReportTraceUseCase extends Q1Object.Q1ReportObject implements IUseCase {

    private static final String KEY_BEHAVIOR_ID = "behavior_id";
    private static final String KEY_EVENT = "event_detail";
    private static final String KEY_TOAST = "toast";

    /**
     * Every other reporting method in this class ends here; a null entity is logged and ignored.
     */
    public void reportTraceEvent(EventStatusEntity eventStatusEntity) {
        if (eventStatusEntity == null) {
            SDKLogger.e("reportTraceEvent" + ".eventStatusEntity为空");
            return;
        }
        EventReportEnum curEventReportEnum = CacheFactory.obtainRepository(ReportTraceRepository.class).getCurEventReportEnum();
        if (curEventReportEnum == null) {
            SDKLogger.w("reportTraceEvent不符合上报条件，Event：" + eventStatusEntity.getStreamEvent());
            return;
        }
        // Both flows send the same shape: an action named after the enum constant, the entity's
        // JSON under event_detail, the stored behavior id under behavior_id, and both BC_USER and
        // THINKING_SDK as targets. Any other constant falls to default and sends nothing.
        switch (curEventReportEnum) {
            case q1SdkInit:
                HashMap<String, Object> params = new HashMap<>();
                params.put(KEY_EVENT, eventStatusEntity.toJSONObject());
                ReportApi.action(curEventReportEnum.name())
                        .params(params)
                        .params(KEY_BEHAVIOR_ID, CacheFactory.obtainRepository(ReportTraceRepository.class).getBehaviorId())
                        .target(ReportTarget.BC_USER).target(ReportTarget.THINKING_SDK).track();
                break;
            case q1SdkLogin:
                HashMap<String, Object> loginParams = new HashMap<>();
                loginParams.put(KEY_EVENT, eventStatusEntity.toJSONObject());
                ReportApi.action(curEventReportEnum.name())
                        .params(loginParams)
                        .params(KEY_BEHAVIOR_ID, CacheFactory.obtainRepository(ReportTraceRepository.class).getBehaviorId())
                        .target(ReportTarget.BC_USER).target(ReportTarget.THINKING_SDK).track();
                break;
            default:
                break;
        }
    }

    //Init上报
    public void startInitTrace(EventReportEnum eventReport) {
        // The flow type must be stored before reportTraceEvent runs below, or the start event is
        // dropped.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(eventReport);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.from_game_init);
        // Init reuses the general behavior id from ReportRepository instead of generating one.
        makeTraceInitBehaviorId();
        //自定义事件
        EventStatusEntity statusEntity = new EventStatusEntity(EventStreamEnum.PrivacyPolicy.start.name());
        reportTraceEvent(statusEntity);
    }

    public void startLoginTrace(EventReportEnum eventReport, LoginWayEnum eventFromType) {
        // All trace state is set before the first event is reported, so that event already carries
        // the new behavior id.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(eventReport);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventFromType(EventFromTypeEnum.from_game_login);
        makeTraceLoginBehaviorId();
        makeTraceStreamId();
        makeTraceStreamParent(eventFromType.getLoginWay());
        // LoginWayEnum maps the login way to the name of the flow's first event.
        String loginCall = LoginWayEnum.getLoginCall(eventFromType);
        EventStatusEntity statusEntity = new EventStatusEntity(loginCall);
        reportTraceEvent(statusEntity);
    }

    private void makeTraceInitBehaviorId() {
        String behaviorId = CacheFactory.obtainRepository(ReportRepository.class).getBehaviorId();
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId(behaviorId);
    }

    private void makeTraceLoginBehaviorId() {
        String uuid = AppParameter.uuid();
        long currentTime = System.currentTimeMillis();
        // Appending the current milliseconds to the device uuid makes the hash differ on each
        // login start, giving every attempt its own behavior id.
        String uuidAndTime = uuid + currentTime;
        String md5 = DigestUtils.getMD5(uuidAndTime);//32
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId(md5);
    }

    private void makeTraceStreamId() {
        //当前时间戳,后八位
        String timeDate = String.valueOf(System.currentTimeMillis());
        // Keeps the last eight digits of epoch milliseconds, e.g. "1234567890123" gives
        // "67890123", so values repeat every 10^8 ms, about 27.8 hours.
        String streamId = timeDate.substring(timeDate.length() - 8);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(streamId);
    }

    private void makeTraceStreamParent(String loginWay) {
        // The login way string is stored as the stream parent.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamParent(loginWay);
    }

    /**
     * 重置缓存相关属性
     */
    public void endLoginReportTrace() {
        // Clearing the flow type makes reportTraceEvent drop every later event until the next
        // start call, whichever flow set it.
        CacheFactory.obtainRepository(ReportTraceRepository.class).setCurEventReportEnum(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setBehaviorId(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamId(null);
        CacheFactory.obtainRepository(ReportTraceRepository.class).setStreamParent(null);
    }

    public void reportReqTraceEvent(String eventEnum) {
        // LoginWayEnum derives the request, failure and success event names from the same base
        // name in these three methods.
        EventStatusEntity statusEntity = new EventStatusEntity(LoginWayEnum.getReq(eventEnum));
        reportTraceEvent(statusEntity);
    }

    public void reportReqFailTraceEvent(String eventEnum, String errText) {
        // The error text travels in the entity beside the failure event name.
        EventStatusEntity statusEntity = new EventStatusEntity(LoginWayEnum.getReqFail(eventEnum), errText);
        reportTraceEvent(statusEntity);
    }

    public void reportReqSucTraceEvent(String eventEnum) {
        EventStatusEntity statusEntity = new EventStatusEntity(LoginWayEnum.getReqSuc(eventEnum));
        reportTraceEvent(statusEntity);
    }

    /**
     * 记录点击事件
     */
    public void reportUiUserAction(String uiAction) {
        if (TextUtils.isEmpty(uiAction)) {
            SDKLogger.e("reportUiUserAction" + "事件为空");
            return;
        }
        // The event name is the constant's name plus the id, e.g. "btn_ok" becomes
        // "clickUI_btn_ok".
        String streamEvent = EventStreamEnum.PrivacyPolicy.clickUI.name() + "_" + uiAction;
        EventStatusEntity eventStatusEntity = new EventStatusEntity(streamEvent);
        reportTraceEvent(eventStatusEntity);
    }

    /**
     * 记录本地提示（toast）
     */
    public void reportLocalAction(String toast) {
        // An empty toast is skipped without a log, unlike an empty click.
        if (TextUtils.isEmpty(toast)) {
            return;
        }
        // The event name is always "toast", and the toast text goes in as the entity's second
        // value.
        reportTraceEvent(new EventStatusEntity(KEY_TOAST, toast));
    }

}
