package com.q1.sdk.united.server.data;

import java.util.Map;

/**
 * An ad event the game reports to a partner channel.
 */
public class ThirdAdReport {

    private String eventName;
    private Map<String, String> params;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }
}
