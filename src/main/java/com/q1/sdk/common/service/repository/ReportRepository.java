package com.q1.sdk.common.service.repository;

import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.service.repository.base.AbsRepository;

/**
 * Facts of this run of the app for reports: when it started, a running event index and the
 * run's id (MD5 of device uuid and start time).
 */
public class ReportRepository extends AbsRepository {
    private final long startTime = System.currentTimeMillis();
    private int index;
    private String behaviorId;

    public long getStartTime() {
        return startTime;
    }

    /**
     * 1 for the first call of this run, then 2, 3...
     */
    public synchronized int getIndex() {
        return ++index;
    }

    public synchronized String getBehaviorId() {
        if (behaviorId == null) {
            behaviorId = DigestUtils.getMD5(AppParameter.uuid() + startTime);
        }
        return behaviorId;
    }
}
