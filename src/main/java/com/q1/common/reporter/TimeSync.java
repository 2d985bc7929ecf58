package com.q1.common.reporter;

/**
 * Keeps the offset between the server clock and the device clock, so that reports carry server
 * time once it is known.
 */
public class TimeSync {
    private static final TimeSync INSTANCE = new TimeSync();

    private volatile long offsetMillis;

    public static TimeSync getInstance() {
        return INSTANCE;
    }

    /**
     * @param serverTimeMillis the server's current time in epoch milliseconds
     */
    public void syncServerTime(long serverTimeMillis) {
        offsetMillis = serverTimeMillis - System.currentTimeMillis();
    }

    /**
     * @return the device time corrected by the last server time, in epoch milliseconds
     */
    public long currentTimeMillis() {
        return System.currentTimeMillis() + offsetMillis;
    }
}
