/*
 * Checks the signature that putSignParams builds. The url and body maps are merged, and the url
 * value wins on a duplicate key. Null values and any earlier sign are left out. Keys are sorted,
 * joined as key=value with '&', and the app key is appended. The MD5 hex of that string is
 * returned and also written into the url map as sign.
 */
package com.q1.sdk.common.helper;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.config.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The signing rule of the v2 requests (the server stand-in checks the same rule at start-up). */
@RunWith(AndroidHostRunner.class)
public class HttpParamsHelperTest {

    @Test
    public void signIsTheMd5OfTheSortedParamsAndTheAppKey() throws Exception {
        Map<String, Object> url = new HashMap<>();
        url.put("b", 2);
        url.put("a", "url");
        url.put("none", null);
        url.put("sign", "old");
        Map<String, Object> body = new HashMap<>();
        body.put("c", true);
        body.put("a", "body");

        String sign = HttpParamsHelper.putSignParams(url, body);
        assertEquals(md5("a=url&b=2&c=true&sample-app-key"), sign);
        assertEquals(sign, url.get("sign"));
        // With false the body is left out of the signed string, so c=true is missing. The sign
        // written by the previous call is again excluded.
        assertEquals(md5("a=url&b=2&sample-app-key"), HttpParamsHelper.putSignParams(url, body, false));
        int environment = CommonConfig.getEnvironment();
        // The debug environment swaps in the debug key. The finally puts the environment back, so
        // later tests sign with the normal key.
        CommonConfig.setEnvironment(CommonConfig.ENVIRONMENT_DEBUG);
        try {
            assertEquals(md5("a=url&b=2&c=true&sample-debug-key"), HttpParamsHelper.putSignParams(url, body));
        } finally {
            CommonConfig.setEnvironment(environment);
        }
    }

    private static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        // %032x keeps leading zeros, which a BigInteger of a digest that starts with zero bytes
        // would drop.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
