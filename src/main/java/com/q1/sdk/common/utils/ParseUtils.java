package com.q1.sdk.common.utils;

public class ParseUtils {

    /**
     * defValue when the text is not a whole number.
     */
    public static int stringToInt(String value, int defValue) {
        try {
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
