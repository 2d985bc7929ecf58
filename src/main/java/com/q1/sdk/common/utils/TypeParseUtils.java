package com.q1.sdk.common.utils;

public class TypeParseUtils {

    /**
     * defValue when the text is null or not a whole number.
     */
    public static int parseInt(String value, int defValue) {
        return ParseUtils.stringToInt(value, defValue);
    }
}
