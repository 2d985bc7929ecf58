// Stand-in for the vendored JS bridge WVJBWebViewClient (Java side): a WebViewClient with a handler registry; the page's messages reach onMessageFromPage (JS object "WVJBInterface", defined by the bridge script injected when a page finishes) and go to the named handler with a callback that answers the page; callHandler sends messages to the page's handlers, queued until the page has loaded.
package com.q1.sdk.window.widgets.webview;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WVJBWebViewClient extends WebViewClient {
    private static final String TAG = "WVJBWebViewClient";
    private static final String BRIDGE_JS = "(function(){if(window.WebViewJavascriptBridge)return;"
            + "var handlers={},callbacks={},uid=0;"
            + "window.WebViewJavascriptBridge={"
            + "registerHandler:function(n,h){handlers[n]=h;},"
            + "callHandler:function(n,d,cb){var m={handlerName:n,data:d};if(cb){var id='js_cb_'+(++uid);callbacks[id]=cb;m.callbackId=id;}"
            + "WVJBInterface.onMessageFromPage(JSON.stringify(m));},"
            + "_handleMessageFromJava:function(m){if(m.responseId){var c=callbacks[m.responseId];delete callbacks[m.responseId];if(c)c(m.responseData);return;}"
            + "var h=handlers[m.handlerName];if(!h)return;h(m.data,function(r){if(m.callbackId)"
            + "WVJBInterface.onMessageFromPage(JSON.stringify({responseId:m.callbackId,responseData:r}));});}};"
            + "var e=document.createEvent('Events');e.initEvent('WebViewJavascriptBridgeReady');document.dispatchEvent(e);})();";

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    private final WebView webView;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, WVJBHandler> handlers = new HashMap<>();
    private final Map<String, WVJBResponseCallback> responseCallbacks = new HashMap<>();
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;
    private boolean logging;

    public WVJBWebViewClient(WebView webView) {
        this.webView = webView;
        webView.addJavascriptInterface(this, "WVJBInterface");
    }

    public void enableLogging() {
        logging = true;
    }

    public void registerHandler(String handlerName, WVJBHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void callHandler(String handlerName) {
        callHandler(handlerName, null, null);
    }

    public void callHandler(String handlerName, Object data) {
        callHandler(handlerName, data, null);
    }

    public void callHandler(String handlerName, Object data, WVJBResponseCallback responseCallback) {
        JSONObject message = new JSONObject();
        put(message, "handlerName", handlerName);
        put(message, "data", JSONObject.wrap(data));
        if (responseCallback != null) {
            String callbackId = "java_cb_" + (++uniqueId);
            responseCallbacks.put(callbackId, responseCallback);
            put(message, "callbackId", callbackId);
        }
        send(message);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.evaluateJavascript(BRIDGE_JS, null);
        List<JSONObject> queued = startupMessages;
        startupMessages = null;
        if (queued != null) {
            for (JSONObject message : queued) {
                dispatch(message);
            }
        }
    }

    /** Where the page's messages arrive: {handlerName, data, callbackId} or {responseId, responseData}. */
    @JavascriptInterface
    public void onMessageFromPage(final String messageJson) {
        main.post(new Runnable() {
            @Override
            public void run() {
                receive(messageJson);
            }
        });
    }

    private void receive(String messageJson) {
        log("RCVD", messageJson);
        JSONObject message;
        try {
            message = new JSONObject(messageJson);
        } catch (JSONException e) {
            Log.w(TAG, "not a bridge message: " + messageJson);
            return;
        }
        String responseId = message.optString("responseId", null);
        if (responseId != null) {
            WVJBResponseCallback callback = responseCallbacks.remove(responseId);
            if (callback != null) {
                callback.callback(value(message.opt("responseData")));
            }
            return;
        }
        String handlerName = message.optString("handlerName");
        WVJBHandler handler = handlers.get(handlerName);
        if (handler == null) {
            Log.w(TAG, "no handler for " + handlerName);
            return;
        }
        final String callbackId = message.optString("callbackId", null);
        WVJBResponseCallback answer = callbackId == null ? null : new WVJBResponseCallback() {
            @Override
            public void callback(Object data) {
                JSONObject response = new JSONObject();
                put(response, "responseId", callbackId);
                put(response, "responseData", JSONObject.wrap(data));
                send(response);
            }
        };
        handler.request(value(message.opt("data")), answer);
    }

    private void send(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatch(message);
        }
    }

    private void dispatch(final JSONObject message) {
        log("SEND", message.toString());
        final String js = "WebViewJavascriptBridge._handleMessageFromJava(" + message + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            webView.evaluateJavascript(js, null);
        } else {
            main.post(new Runnable() {
                @Override
                public void run() {
                    webView.evaluateJavascript(js, null);
                }
            });
        }
    }

    private static Object value(Object o) {
        return o == JSONObject.NULL ? null : o;
    }

    private static void put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private void log(String action, String message) {
        if (logging) {
            Log.d(TAG, action + ": " + message);
        }
    }
}
