// Stand-in for the APM SDK's CrashInfo: an uncaught exception, its thread and stack trace.
package com.q1.sdk.apm.bean;

public class CrashInfo {
    public final String threadName;
    public final String stackTrace;
    public final long time;

    public CrashInfo(String threadName, String stackTrace, long time) {
        this.threadName = threadName;
        this.stackTrace = stackTrace;
        this.time = time;
    }

    @Override
    public String toString() {
        return "CrashInfo{thread=" + threadName + ", time=" + time + ", stackTrace=" + stackTrace + "}";
    }
}
