package com.q1.sdk.window.widgets.webview.js;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.window.widgets.webview.WVJBWebViewClient;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Native-to-page events and the reports pages ask for.
 */
public class JSBizHelper extends Q1Object.Q1JsWebObject {
    private static final JSBizHelper sInstance = new JSBizHelper();

    public static JSBizHelper getInstance() {
        return sInstance;
    }

    /**
     * Sends {eventName, msg} to the page's triggerJSEvent handler, the mirror of the native
     * triggerNativeEvent.
     */
    public void triggerJSEvent(WVJBWebViewClient client, String eventName, String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("eventName", eventName);
            data.put("msg", msg);
        } catch (JSONException e) {
            SDKLogger.e("triggerJSEvent " + e.getMessage());
        }
        client.callHandler("triggerJSEvent", data);
    }

    /**
     * Tracks the page's event. A JSON object msg names the action in its "eventName" (else the
     * event's own name is used) and its other fields become the parameters; any other msg is sent
     * as the "msg" parameter.
     */
    public void H5Report(JsEvent event) {
        if (event == null) {
            SDKLogger.w("H5Report event is null");
            return;
        }
        String action = event.getEventName();
        HashMap<String, Object> params = new HashMap<>();
        try {
            JSONObject msg = new JSONObject(event.getMsg());
            action = msg.optString("eventName", action);
            Iterator<String> keys = msg.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                if (!"eventName".equals(key)) {
                    params.put(key, msg.get(key));
                }
            }
        } catch (Exception e) {
            params.put("msg", event.getMsg());
        }
        ReportApi.action(action).params(params).target(ReportTarget.THINKING_SDK).track();
    }
}
