package com.q1.sdk.report;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报参数工具
 */
public class ReportUtils {

    /**
     * Splits an extra string of the form "k=v;k=v" into a new mutable map. Each segment is split
     * at its first '=', so "url=a=b" gives url -> "a=b". A segment without '=' (for example a bare
     * version string "1.0.2") is kept under the key "extra". Null or empty gives an empty map.
     */
    public static Map<String, Object> decomposeExtra(String extra) {
        Map<String, Object> map = new HashMap<>();
        if (TextUtils.isEmpty(extra)) {
            return map;
        }
        for (String segment : extra.split(";")) {
            if (TextUtils.isEmpty(segment)) {
                continue;
            }
            int index = segment.indexOf('=');
            if (index > 0) {
                map.put(segment.substring(0, index).trim(), segment.substring(index + 1));
            } else {
                map.put("extra", segment);
            }
        }
        return map;
    }
}
