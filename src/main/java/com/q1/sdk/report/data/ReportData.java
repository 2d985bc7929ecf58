/*
 * Keeps the process-wide flag telling whether time has been calibrated. It is volatile, so a set
 * on one thread is seen by later reads on other threads.
 */
package com.q1.sdk.report.data;

/**
 * 上报模块的进程内状态
 */
public class ReportData {

    /**
     * 是否已用服务器时间校准过数数的时间
     */
    private static volatile boolean calibrateTime = false;

    public static boolean isCalibrateTime() {
        return calibrateTime;
    }

    public static void setCalibrateTime(boolean calibrateTime) {
        ReportData.calibrateTime = calibrateTime;
    }
}
