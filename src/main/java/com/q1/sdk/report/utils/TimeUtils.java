/*
 * Formats an epoch-millisecond timestamp with a SimpleDateFormat pattern, returning an empty
 * string when the pattern is invalid.
 */
package com.q1.sdk.report.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static String convertTime(long time, String pattern) {
        String result = "";
        try {
            // A new formatter per call avoids sharing SimpleDateFormat, which is not thread-safe.
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            Date date = new Date(time);
            result = formatter.format(date);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
