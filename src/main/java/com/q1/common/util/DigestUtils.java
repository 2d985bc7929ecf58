/*
 * Hashes text with MD5 and renders digests as lower-case hex; toHex is package-visible so the HMAC
 * helper in this package uses the same encoding.
 */
package com.q1.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {

    /**
     * @return the MD5 of the UTF-8 bytes as 32 lower-case hex digits; null input counts as ""
     */
    public static String getMD5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest((text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
            return toHex(bytes);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            // Masking with 0xff turns a negative byte such as -1 into 255, so it prints as "ff"
            // rather than a sign-extended value; %02x pads 10 to "0a".
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
