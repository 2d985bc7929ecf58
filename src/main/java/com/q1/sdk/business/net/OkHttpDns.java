/*
 * Resolves host names for OkHttp, first with the system resolver and, only when that throws
 * UnknownHostException, with Google's public DNS JSON service over HTTPS. The fallback reports a
 * start event and, if it yields no address, a failure event with a reason. The address found is
 * converted to InetAddress; if none is found, an empty list is returned instead of an exception
 * being thrown.
 */
package com.q1.sdk.business.net;

import android.text.TextUtils;

import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.report.SDKReporterUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 设置DNS
 * 自定义实现类用于获取 DNS
 */
public class OkHttpDns extends Q1Object.Q1HttpObject implements Dns {
    public static final String TAG = "OkHttpDns";
    /**
     * Event names and map keys used in the fallback start and failure reports.
     */
    public static final String GOOGLE_DNS_START = "start_google_dns_parse";
    public static final String GOOGLE_DNS_FAIL = "google_dns_parse_fail";
    public static final String GOOGLE_DNS_HOST_NAME = "host_name";
    public static final String GOOGLE_DNS_FAIL_REASON = "fail_reason";

    /**
     * 如果本地默认的 DNS 为空，则继续用谷歌 DNS 获取 IP
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        SDKLogger.d(TAG + "lookup(), hostname:" + hostname);
        List<InetAddress> inetAddresses;
        try {
            inetAddresses = SYSTEM.lookup(hostname);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            // A null list marks that the system resolver threw; a list it returned is passed back
            // unchanged.
            inetAddresses = null;
        }
        if (inetAddresses != null) {
            return inetAddresses;
        }

        reportGoogleDnsStart(hostname);
        String ip = getIpByGoogleDns(hostname);
        // The string is an IP literal taken from the DNS answer, so getAllByName parses it without
        // another lookup.
        if (!TextUtils.isEmpty(ip)) {
            inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
            SDKLogger.d(TAG + "inetAddresses:" + inetAddresses);
        } else {
            inetAddresses = new ArrayList<>();
        }

        return inetAddresses;
    }

    /**
     * 通过谷歌 DNS 获取指定域名的 IP
     */
    private String getIpByGoogleDns(String hostName) {
        // type=A requests only IPv4 address records.
        String requestUrl = "https://dns.google/resolve?name=" + hostName + "&type=A";
        SDKLogger.d(TAG + "getIpByGoogleDns(), url: " + requestUrl);
        String ip = "";
        String failReason = "";
        // A new client uses OkHttp's default system Dns rather than this class, so the fallback
        // request cannot recurse into lookup.
        OkHttpClient okHttpClient = new OkHttpClient();
        Request googleRequest = new Request.Builder().url(requestUrl).build();
        Response response = null;
        try {
            response = okHttpClient.newCall(googleRequest).execute();
            // A status other than 200 leaves both ip and failReason empty, so the failure report
            // carries an empty reason.
            if (response.code() == HttpURLConnection.HTTP_OK) {
                String result = response.body().string();
                SDKLogger.d(TAG + "getIpByGoogleDns(), result: " + result);
                JSONObject jsonObject = new JSONObject(result);
                JSONArray jsonArray = jsonObject.optJSONArray("Answer");
                if (jsonArray != null && jsonArray.length() > 0) {
                    // Takes the data of the last Answer entry. For example, with answers [CNAME
                    // alias, A address], this yields the address rather than the alias.
                    ip = jsonArray.getJSONObject(jsonArray.length() - 1).optString("data");
                } else {
                    failReason = "response data Answer == null";
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            failReason = getCause(e);
            SDKLogger.i(TAG + "IOException: " + e.getMessage());
        } catch (JSONException e) {
            e.printStackTrace();
            failReason = getCause(e);
            SDKLogger.i(TAG + "JSONException: " + e.getMessage());
        } finally {
            // Closes the body for every response received, including non-200 ones.
            if (response != null) {
                response.body().close();
            }
        }
        SDKLogger.d(TAG + "getIpByGoogleDns ip: " + ip);

        if(TextUtils.isEmpty(ip)) {
            reportGoogleDnsFail(hostName, failReason);
        }
        return ip;
    }

    /**
     * 谷歌 DNS 解析失败事件上报
     */
    private void reportGoogleDnsFail(String hostName, String failReason) {
        Map<String, Object> map = new HashMap<>();
        map.put(GOOGLE_DNS_HOST_NAME, hostName);
        map.put(GOOGLE_DNS_FAIL_REASON, failReason);

        SDKReporterUtils.track(FunctionConstants.SDK, PlatformConstants.Default ,GOOGLE_DNS_FAIL, map);
    }

    /**
     * 谷歌 DNS 解析事件上报
     */
    private void reportGoogleDnsStart(String hostName) {
        Map<String, Object> map = new HashMap<>();
        map.put(GOOGLE_DNS_HOST_NAME, hostName);
        SDKReporterUtils.track(FunctionConstants.SDK, PlatformConstants.Default, GOOGLE_DNS_START, map);
    }

    /**
     * Prefers the message of the wrapped cause over the exception's own message; a null exception
     * gives "", and either message may itself be null.
     */
    private String getCause(Exception e) {
        String cause = "";
        if (e == null) {
            return cause;
        }

        if(e.getCause() != null) {
            cause = e.getCause().getMessage();
        }
        else {
            cause = e.getMessage();
        }
        return cause;
    }
}
