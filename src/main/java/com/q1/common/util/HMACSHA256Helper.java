/*
 * Computes HMAC-SHA256 signatures as lower-case hex through DigestUtils.toHex and forwards MD5
 * hashing to DigestUtils, so both digests share one hex encoding.
 */
package com.q1.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class HMACSHA256Helper {

    /**
     * @return HMAC-SHA256 of {@code data} with {@code key} (both UTF-8) as lower-case hex
     */
    public static String sha256_HMAC(String data, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // Null key or data count as empty text; an empty key makes SecretKeySpec throw
            // IllegalArgumentException, which the catch below turns into an empty result.
            mac.init(new SecretKeySpec((key == null ? "" : key).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return DigestUtils.toHex(mac.doFinal((data == null ? "" : data).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            CommLogUtils.e("sha256_HMAC failed: " + e.getMessage());
            // On failure callers get "" instead of an exception, so an empty return means no
            // signature was made.
            return "";
        }
    }

    public static String getMD5(String text) {
        return DigestUtils.getMD5(text);
    }
}
