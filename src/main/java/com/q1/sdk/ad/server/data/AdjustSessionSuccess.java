/*
 * Mutable holder for one accepted session: message, timestamp, device id and raw response, each
 * set and read through its own accessor.
 */
package com.q1.sdk.ad.server.data;

/**
 * A session Adjust has accepted.
 */
public class AdjustSessionSuccess {

    private String message;
    private String timestamp;
    private String adid;
    private String jsonResponse;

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

    public String getJsonResponse() {
        return jsonResponse;
    }

    public void setJsonResponse(String jsonResponse) {
        this.jsonResponse = jsonResponse;
    }
}
