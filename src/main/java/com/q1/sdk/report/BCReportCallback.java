/*
 * Three hooks, one per forwarded BC event kind (user, start and track), each receiving that
 * event's EventParams.
 */
package com.q1.sdk.report;

import com.q1.sdk.report.data.EventParams;

/**
 * App 层自己实现 BC 上报时，通过 ReportApi.setBcReportCallback 注册，接收转发的事件
 */
public interface BCReportCallback {

    void trackThirdUserEvent(EventParams params);

    void trackThirdStartEvent(EventParams params);

    void trackThirdTrackEvent(EventParams params);
}
