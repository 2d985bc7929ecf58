package com.q1.sdk.common.helper;

import android.net.Uri;
import android.text.TextUtils;

import com.q1.common.util.DigestUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.TextManager;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Parameters and signature of the requests to the platform's v2 servers: public parameters go in
 * the URL query, request data in the body (JSON) or query.
 */
public class HttpParamsHelper {

    /**
     * Parameters every request carries in its URL: game id, pid, device uuid, OS, time (seconds)
     * and language.
     */
    public static Map<String, Object> getPublicParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(RequestKeys.APP_ID, MetaUtils.appId());
        params.put(RequestKeys.PID, MetaUtils.pid());
        params.put(RequestKeys.UUID, AppParameter.uuid());
        params.put(RequestKeys.OS, "android");
        params.put(RequestKeys.TIMESTAMP, System.currentTimeMillis() / 1000);
        params.put(RequestKeys.languageEnum, TextManager.languageCode());
        return params;
    }

    /**
     * Starting body of a POST: the device's emulator flag; callers add their data.
     */
    public static Map<String, Object> getBodyParams() {
        Map<String, Object> params = new HashMap<>();
        params.put(RequestKeys.IS_EMULATOR, AppParameter.isEmulator());
        return params;
    }

    public static String putSignParams(Map<String, Object> urlParams, Map<String, Object> bodyParams) {
        return putSignParams(urlParams, bodyParams, true);
    }

    /**
     * Signs a request and puts the signature into urlParams under RequestKeys.SIGN.
     * Rule: take every URL parameter, and every body parameter when signBody is true (for a key in
     * both, the URL's value wins), drop null values, sort by key (String order), join as
     * "k1=v1&k2=v2&...&kn=vn" with String.valueOf of each value (JSON numbers/booleans as written),
     * append "&" + app key (MetaUtils.appKey()), and take MD5 as 32 lower-case hex digits.
     *
     * @return the signature, or "" (nothing put) when the app key is not configured
     */
    public static String putSignParams(Map<String, Object> urlParams, Map<String, Object> bodyParams, boolean signBody) {
        String appKey = MetaUtils.appKey();
        if (TextUtils.isEmpty(appKey)) {
            return "";
        }
        urlParams.remove(RequestKeys.SIGN);
        TreeMap<String, Object> sorted = new TreeMap<>();
        if (signBody && bodyParams != null) {
            sorted.putAll(bodyParams);
        }
        sorted.putAll(urlParams);
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : sorted.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
        }
        sb.append(appKey);
        String sign = DigestUtils.getMD5(sb.toString());
        urlParams.put(RequestKeys.SIGN, sign);
        return sign;
    }

    /**
     * The command's URL (Router.makeUrl) with the parameters as URL-encoded query.
     */
    public static String wrapperUrl(Router.Cmd cmd, Map<String, Object> params) {
        String url = Router.makeUrl(cmd);
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? '&' : '?');
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(Uri.encode(entry.getKey())).append('=').append(Uri.encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }
}
