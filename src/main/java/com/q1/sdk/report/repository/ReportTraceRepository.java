/*
 * Holds the state of the current trace report: the event report type, where the event came from, a
 * behavior id, and the stream id and its parent. Each field is volatile, so a value set on one
 * thread is seen by the next read on another. The five fields are set one at a time, not together
 * as one unit. EventStatusEntity reads the from type, stream id and stream parent when it
 * serializes a step.
 */
package com.q1.sdk.report.repository;

import com.q1.sdk.common.service.repository.base.AbsRepository;
import com.q1.sdk.report.constants.enums.EventFromTypeEnum;
import com.q1.sdk.report.constants.enums.EventReportEnum;

/**
 * 当前链路上报的状态，只保存在内存中
 */
public class ReportTraceRepository extends AbsRepository {

    private volatile EventReportEnum curEventReportEnum;
    private volatile EventFromTypeEnum curEventFromType;
    private volatile String behaviorId;
    private volatile String streamId;
    private volatile String streamParent;

    public EventReportEnum getCurEventReportEnum() {
        return curEventReportEnum;
    }

    public void setCurEventReportEnum(EventReportEnum curEventReportEnum) {
        this.curEventReportEnum = curEventReportEnum;
    }

    public EventFromTypeEnum getCurEventFromType() {
        return curEventFromType;
    }

    public void setCurEventFromType(EventFromTypeEnum curEventFromType) {
        this.curEventFromType = curEventFromType;
    }

    public String getBehaviorId() {
        return behaviorId;
    }

    public void setBehaviorId(String behaviorId) {
        this.behaviorId = behaviorId;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getStreamParent() {
        return streamParent;
    }

    public void setStreamParent(String streamParent) {
        this.streamParent = streamParent;
    }
}
