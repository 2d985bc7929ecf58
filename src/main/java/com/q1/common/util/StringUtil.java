package com.q1.common.util;

import java.util.Locale;
import java.util.Map;

public class StringUtil {

    /**
     * @return the entries as "k1=v1&k2=v2", in the map's iteration order
     */
    public static String convertMap2String(Map<?, ?> map) {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<?, ?> entry : map.entrySet()) {
            if (builder.length() > 0) {
                builder.append('&');
            }
            builder.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return builder.toString();
    }

    public static String toLowerCaseEN(String text) {
        return text == null ? null : text.toLowerCase(Locale.ENGLISH);
    }

    /**
     * @return the local date and time of {@code millis} as "yyyy-MM-dd HH:mm:ss"
     */
    public static String timeStampDate(long millis) {
        return TimeUtils.format(millis);
    }
}
