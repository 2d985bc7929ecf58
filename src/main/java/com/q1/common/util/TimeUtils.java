package com.q1.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * @return the local date and time of {@code millis} as "yyyy-MM-dd HH:mm:ss"
     */
    public static String format(long millis) {
        return new SimpleDateFormat(PATTERN, Locale.US).format(new Date(millis));
    }

    /**
     * @return the current epoch time in seconds, as text
     */
    public static String getNowTimeStamp() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * @return the current local date and time as "yyyy-MM-dd HH:mm:ss"
     */
    public static String currentTime() {
        return format(System.currentTimeMillis());
    }
}
