package com.q1.sdk.common.error.init;

/**
 * An event kept across a restart of the app: its name and when it happened (ms).
 */
public class EventData {
    private String eventName;
    private long currentTime;

    public EventData(String eventName, long currentTime) {
        this.eventName = eventName;
        this.currentTime = currentTime;
    }

    public String getEventName() {
        return eventName;
    }

    public long getCurrentTime() {
        return currentTime;
    }
}
