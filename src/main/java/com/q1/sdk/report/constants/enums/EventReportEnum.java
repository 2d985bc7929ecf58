/*
 * Maps view-id strings to event names. Each constant owns one or more ids, and getEventName scans
 * constants in declaration order. It returns the first constant holding an exact match, or null
 * when the id is empty or unknown.
 */
package com.q1.sdk.report.constants.enums;

import android.text.TextUtils;

import com.q1.common.logsys.Q1Logger;

public enum EventReportEnum {
    q1SdkInit("LA", "LO"),
    q1SdkLogin("RN");

    private final String[] viewIds;

    EventReportEnum(String... viewIds) {
        this.viewIds = viewIds;
    }


    /**
     * 根据 viewId 手动获取 EventReport 枚举
     *
     * @param viewIds viewId
     */
    public static EventReportEnum getEventName(String viewIds) {
        if (TextUtils.isEmpty(viewIds)) {
            Q1Logger.e("getEventName, viewId is empty.");
            return null;
        }
        for (EventReportEnum eventReportEnum : EventReportEnum.values()) {
            for (String viewId : eventReportEnum.viewIds) {
                if (viewId.equals(viewIds)) {
                    return eventReportEnum;
                }
            }
        }
        return null;
    }

}
