package com.q1.sdk.common.utils;

import android.util.Base64;

import com.q1.common.util.DigestUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESHelper {

    /**
     * Encrypts text (a password) for the login server: AES/CBC/PKCS5Padding with the 16-byte key
     * taken from the first 16 hex digits of MD5(app key); the result is Base64 (no wrap) of a
     * random 16-byte IV followed by the cipher text. "" when encryption fails.
     */
    public static String encrypt(String value) {
        try {
            byte[] key = DigestUtils.getMD5(MetaUtils.appKey()).substring(0, 16).getBytes(StandardCharsets.UTF_8);
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            byte[] out = new byte[iv.length + encrypted.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
