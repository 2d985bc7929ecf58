// Stand-in for the APM SDK's NetWorkStateCheckUtil: describes a URL's host and the device's current connection, without contacting the host.
package com.q1.sdk.apm.network.check;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import org.json.JSONException;
import org.json.JSONObject;

public class NetWorkStateCheckUtil {
    public static JSONObject check(Context context, String url) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        JSONObject result = new JSONObject();
        try {
            result.put("url", url);
            result.put("host", Uri.parse(url).getHost());
            result.put("connected", info != null && info.isConnected());
            result.put("networkType", info == null ? "none" : info.getTypeName());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
