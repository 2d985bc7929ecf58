package com.q1.sdk.window.widgets.webview.js;

/**
 * A triggerNativeEvent message from the page: the event name and its payload.
 */
public class JsEvent {
    private String eventName;
    private String msg;

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
