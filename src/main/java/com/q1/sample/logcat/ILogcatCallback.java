package com.q1.sample.logcat;

/**
 * Receives the logcat lines that {@link LogcatManager} reads, one call per line, on its reader
 * thread.
 */
public interface ILogcatCallback {

    void onReceiveLog(String logcatContent);
}
