/*
 * Mutable holder for one rejected event as Adjust reports it, with a getter and setter per field
 * and no checks. Unlike the success holder it also carries willRetry.
 */
package com.q1.sdk.ad.server.data;

/**
 * An event Adjust has not accepted; willRetry tells whether it is sent again.
 */
public class AdjustEventFailure {

    private String message;
    /**
     * Kept as the raw string it was given; nothing here parses it.
     */
    private String timestamp;
    private String adid;
    private String eventToken;
    private String callbackId;
    /**
     * The raw response text is stored as given and never parsed here.
     */
    private String jsonResponse;
    /**
     * A primitive, so it reads false until setWillRetry is called.
     */
    private boolean willRetry;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getAdid() {
        return adid;
    }

    public void setAdid(String adid) {
        this.adid = adid;
    }

    public String getEventToken() {
        return eventToken;
    }

    public void setEventToken(String eventToken) {
        this.eventToken = eventToken;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getJsonResponse() {
        return jsonResponse;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }

    public boolean isWillRetry() {
        return willRetry;
    }

    public void setWillRetry(boolean willRetry) {
        this.willRetry = willRetry;
    }
}
