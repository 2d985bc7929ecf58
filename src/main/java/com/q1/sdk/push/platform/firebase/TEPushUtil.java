/*
 * Handles ThinkingData push payloads passed as a te_extras JSON string. trackAppOpenNotification
 * reports a te_ops_push_click event carrying the payload's receipt properties. handleTEPushAction
 * reads the loading type and, for OPEN_URL, opens an http/https link in a browser. Both methods
 * parse the string independently and return early when it is empty, cannot be parsed, or lacks the
 * fields they need.
 */
package com.q1.sdk.push.platform.firebase;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.thinkingdata.analytics.TDAnalytics;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.utils.JSONObjectUtils;
import com.q1.sdk.common.utils.UriUtils;

import org.json.JSONObject;

public class TEPushUtil extends Q1Object.Q1PushObject {
    private static final String TAG = "TEPushUtil";

    //埋点 推送打开
    public static void trackAppOpenNotification(String extras) {
        if (TextUtils.isEmpty(extras)) {
            SDKLogger.i(TAG + "trackAppOpenNotification, extras为空");
            return;
        }
        // The payload is parsed and a new property object is created; if either comes back null,
        // nothing is tracked.
        JSONObject jsonObject = JSONObjectUtils.getJSONObject(extras);
        JSONObject properties = JSONObjectUtils.getJSONObject();
        if (jsonObject == null || properties == null) {
            SDKLogger.i(TAG + "trackAppOpenNotification, jsonObject或properties为空");
            return;
        }
        // opt returns null when the key is absent, and the event is then skipped entirely.
        Object obj  = jsonObject.opt("#ops_receipt_properties");
        if (obj == null) {
            SDKLogger.i(TAG + "trackAppOpenNotification, obj为空");
            return;
        }
        JSONObject opsReceiptProperties = null;
        // The receipt properties may arrive as a nested JSON string, for example "{\"k\":1}",
        // which is parsed here, or as an object. Any other type leaves the value null, and it is
        // still put as it is.
        if (obj instanceof String) {
            opsReceiptProperties = JSONObjectUtils.getJSONObject((String) obj);
        }

        else if (obj instanceof JSONObject) {
            opsReceiptProperties  = (JSONObject) obj;
        }
        JSONObjectUtils.put(properties, "#ops_receipt_properties", opsReceiptProperties);
        TDAnalytics.track("te_ops_push_click", properties);
        // flush asks the analytics SDK to upload queued events now instead of waiting for its
        // normal batching.
        TDAnalytics.flush();
    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    //处理推送行为
    public static void handleTEPushAction(Intent intent, String extras) {
        if (TextUtils.isEmpty(extras)) {
            SDKLogger.i(TAG + "handleTEPushAction, extras为空");
            return;
        }
        JSONObject jsonObject = JSONObjectUtils.getJSONObject(extras);
        if (jsonObject == null) {
            SDKLogger.i(TAG + "handleTEPushAction, jsonObject为空");
            return;
        }
        // optString returns "" for a missing key, so an absent type is caught by the isEmpty
        // check.
        String type = jsonObject.optString("ops_loading_type");
        if (TextUtils.isEmpty(type)) {
            SDKLogger.i(TAG + "handleTEPushAction, type为空");
            return;
        }
        //打开应用
        if ("OPEN_APP".equals(type)) {
            // No extra step is taken, because the notification tap has already brought the app
            // forward.
            return;
        }
        //打开网页
        if ("OPEN_URL".equals(type)) {
            // Only a non-empty http/https URL is opened, and pushOpenUrl is reported after
            // startActivity. Other schemes or an empty URL fall through to the return without any
            // action.
            String url = jsonObject.optString("ops_url");
            if (!TextUtils.isEmpty(url)){
                Uri uri = UriUtils.string2Uri(url);
                if (uri!=null && isWebUri(uri)){
                    Intent in = new Intent("android.intent.action.VIEW");
                    in.addCategory(Intent.CATEGORY_BROWSABLE);
                    in.setData(uri);
                    Q1ContextWrapper.getTopActivity().startActivity(in);
                    ReportApi.action("pushOpenUrl").params("webUrl",url).
                            target(ReportTarget.THINKING_SDK).track();
                }

            }
            return;
        }
        //自定义
        if ("CUSTOMIZED".equals(type)) {

            String customized = jsonObject.optString("ops_customized");
            if (TextUtils.isEmpty(customized)) {
                return;
            }
            return;
        }
    }

}
