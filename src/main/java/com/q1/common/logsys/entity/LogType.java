package com.q1.common.logsys.entity;

public enum LogType {
    /**
     * A plain log line.
     */
    LOG,
    /**
     * A tracking event (action + parameters).
     */
    REPORT
}
