/*
 * Converts between String, Uri and Intent, returning null after logging when the input is empty or
 * fails to parse. It also compares two URLs by their path alone.
 */
package com.q1.sdk.common.utils;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.q1.sdk.common.constants.Q1Object;

import java.net.URI;
import java.net.URISyntaxException;

public class UriUtils extends Q1Object.Q1UtilsObject {
    public static Uri string2Uri(String uriStr) {
        if (TextUtils.isEmpty(uriStr)) {
            return null;
        }
        Uri uri = null;
        try {
            uri = Uri.parse(uriStr);
        } catch (Exception e) {
            SDKLogger.w("UriUtils.string2Uri, 转换错误：" + uriStr);
        }
        return uri;
    }

    public static Intent uir2Intent(Uri uri, int flags) {
        if (null == uri) {
            return null;
        }
        Intent intent = null;
        try {
            // flags are passed straight to Intent.parseUri, for example Intent.URI_INTENT_SCHEME.
            intent = Intent.parseUri(uri.toString(), flags);
        } catch (URISyntaxException e) {
            SDKLogger.w("UriUtils.uir2Intent, 转换错误：" + uri.toString());
        }
        return intent;
    }

    /**
     * 判断两个url是否接口一致
     */
    public static boolean isSameApi(String url1, String url2) {

        // Only the paths are compared, so host, scheme and query are ignored. A null path from an
        // opaque URL counts as empty and gives false.
        String url1Path = getUrlPath(url1);
        String url2Path = getUrlPath(url2);
        if (TextUtils.isEmpty(url1Path) || TextUtils.isEmpty(url2Path)) {
            return false;
        }

        if (url1Path.startsWith("/")) {
            url1Path = url1Path.substring(1);
        }

        if (url2Path.startsWith("/")) {
            url2Path = url2Path.substring(1);
        }

        boolean isSame = url1Path.equals(url2Path);
        SDKLogger.d("isSameApi firstPath: " + url1Path + " , secondPath: " + url2Path + " , result: " + isSame);
        return isSame;
    }

    /**
     * 获取url的接口路径
     */
    public static String getUrlPath(String url) {
        // A null url makes the URI constructor throw NullPointerException, and malformed text
        // throws URISyntaxException. Both are caught, and the method returns "".
        try {
            // URI 解析url得到 path信息
            URI uri = new URI(url);
            return uri.getPath();
        } catch (Exception e) {
            SDKLogger.w("getUrlPath error: " + e.getMessage());
            return "";
        }
    }


}
