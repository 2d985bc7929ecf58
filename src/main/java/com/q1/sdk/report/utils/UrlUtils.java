/*
 * Compares URLs by their path component only, parsing each with java.net.URI, so scheme, host and
 * query are ignored; a parse failure yields an empty path, which makes the comparison false.
 */
package com.q1.sdk.report.utils;

import android.text.TextUtils;

import com.q1.common.util.CommLogUtils;

import java.net.URI;

public class UrlUtils {

    /**
     * 检查两个url是否是同一个接口
     */
    public static boolean isSameApi(String url1, String url2) {
        String firstPath = getUrlPath(url1);
        String secondPath = getUrlPath(url2);
        if (TextUtils.isEmpty(firstPath) || TextUtils.isEmpty(secondPath)) return false;
        if (firstPath.startsWith("/")) {
            firstPath = firstPath.substring(1);
        }
        if (secondPath.startsWith("/")) {
            secondPath = secondPath.substring(1);
        }
        boolean result = firstPath.equals(secondPath);
        CommLogUtils.d("isSameApi firstPath: " + firstPath + " , secondPath: " + secondPath + " , result: " + result);
        return result;
    }

    /**
     * 解析url的api
     */
    public static String getUrlPath(String url) {
        try {
            URI uri = new URI(url);
            // 获取路径部分
            return uri.getPath();
        } catch (Exception e) {
            CommLogUtils.e("getUrlPath error: " + e.getMessage());
        }
        // Also reached for null input, since new URI(null) throws; getPath() can itself return
        // null for opaque URIs such as "mailto:x", which isSameApi treats as no match.
        return "";
    }

}
