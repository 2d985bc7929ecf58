/*
 * Holds the fields of one log line as mutable text and joins them back into one line in toString;
 * no parsing happens here.
 */
package com.q1.sample.logcat;

/**
 * One parsed "logcat -v threadtime" line.
 */
public class LogcatInfo {
    private String time;
    private String pid;
    private String level;
    private String tag;
    private String log;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getLog() {
        return log;
    }

    public void setLog(String log) {
        this.log = log;
    }

    /**
     * e.g. "01-02 03:04:05.678 1234 I MyTag: hello"
     */
    @Override
    public String toString() {
        // Fields are joined by single spaces with a colon after the tag; unset fields print as the
        // text "null".
        return time + " " + pid + " " + level + " " + tag + ": " + log;
    }
}
