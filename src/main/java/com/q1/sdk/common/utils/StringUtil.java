package com.q1.sdk.common.utils;

import android.text.TextUtils;

public class StringUtil {

    /**
     * 0 when the text is not a whole number.
     */
    public static int stringToInt(String value) {
        return ParseUtils.stringToInt(value, 0);
    }

    /**
     * Masks the middle of a secret: the first and last quarter stay, e.g. "abcdefgh" gives
     * "ab****gh". Empty text stays as it is.
     */
    public static String desensitizeStr(String value) {
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        int keep = value.length() / 4;
        StringBuilder sb = new StringBuilder(value.substring(0, keep));
        for (int i = keep; i < value.length() - keep; i++) {
            sb.append('*');
        }
        sb.append(value.substring(value.length() - keep));
        return sb.toString();
    }

    /**
     * The text from index on; "" when index is past its end.
     */
    public static String substring(int index, String value) {
        if (value == null || index >= value.length()) {
            return "";
        }
        return value.substring(index);
    }
}
