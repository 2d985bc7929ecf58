/*
 * Plain mutable holder for four per-action values kept between reports: lastTimestamp, contentMd5,
 * frequentCount and hasReportError. No method here checks or links them; the caller updates each
 * one through its setter.
 */
package com.q1.sdk.report.data;

/**
 * 上报冷却拦截中，每个 action 的上一次上报记录
 */
public class CoolingReportEntity {

    /**
     * Fields start at Java defaults until set, so a new entity has timestamp 0, a null contentMd5,
     * count 0 and no error flag.
     */
    private long lastTimestamp;
    private String contentMd5;
    private int frequentCount;
    private boolean hasReportError;

    public long getLastTimestamp() {
        return lastTimestamp;
    }

    public void setLastTimestamp(long lastTimestamp) {
        this.lastTimestamp = lastTimestamp;
    }

    public String getContentMd5() {
        return contentMd5;
    }

    public void setContentMd5(String contentMd5) {
        this.contentMd5 = contentMd5;
    }

    public int getFrequentCount() {
        return frequentCount;
    }

    public void setFrequentCount(int frequentCount) {
        this.frequentCount = frequentCount;
    }

    public boolean isHasReportError() {
        return hasReportError;
    }

    public void setHasReportError(boolean hasReportError) {
        this.hasReportError = hasReportError;
    }
}
