/*
 * Snapshot of one process: its name, whether it is running and an importance value. The
 * constructor sets all three and no setters exist.
 */
package com.q1.sdk.report.entity;

/**
 * 当前进程信息
 */
public class ProcessEntity {

    private String processName;
    private boolean isRunning;
    private int importance;

    public ProcessEntity(String processName, boolean isRunning, int importance) {
        this.processName = processName;
        this.isRunning = isRunning;
        this.importance = importance;
    }

    public String getProcessName() {
        return processName;
    }

    public boolean isRunning() {
        return isRunning;
    }

    public int getImportance() {
        return importance;
    }
}
