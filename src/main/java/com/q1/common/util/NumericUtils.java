package com.q1.common.util;

public class NumericUtils {

    /**
     * @return the trimmed text as a long, or {@code defValue} if it is not one
     */
    public static long parseLong(String text, long defValue) {
        if (text == null) {
            return defValue;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }
}
