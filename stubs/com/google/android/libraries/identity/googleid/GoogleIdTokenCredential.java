// Stand-in for Google ID's GoogleIdTokenCredential: the account (email) and an ID token made on the device, an unsigned JWT with iss, aud/azp (the client id), sub, email, iat and exp.
package com.google.android.libraries.identity.googleid;

import android.os.Bundle;
import android.util.Base64;

import androidx.credentials.Credential;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * Only the id and token are kept; the library class also gives display name, given and family
 * name, phone number and profile picture, absent here.
 */
public class GoogleIdTokenCredential extends Credential {
    public static final String TYPE_GOOGLE_ID_TOKEN_CREDENTIAL = "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL";
    private static final String ID = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID";
    private static final String ID_TOKEN = "com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN";

    private final String id;
    private final String idToken;

    private GoogleIdTokenCredential(Bundle data) {
        super(TYPE_GOOGLE_ID_TOKEN_CREDENTIAL, data);
        this.id = data.getString(ID);
        this.idToken = data.getString(ID_TOKEN);
    }

    public static GoogleIdTokenCredential createFrom(Bundle data) {
        if (data == null || data.getString(ID) == null || data.getString(ID_TOKEN) == null) {
            throw new IllegalArgumentException("The bundle holds no Google ID token credential");
        }
        return new GoogleIdTokenCredential(data);
    }

    /** The credential the account selector answers for this account and client id. */
    public static GoogleIdTokenCredential issue(String account, String serverClientId) {
        long now = System.currentTimeMillis() / 1000;
        JSONObject claims = new JSONObject();
        try {
            claims.put("iss", "https://accounts.google.com");
            claims.put("aud", serverClientId);
            claims.put("azp", serverClientId);
            claims.put("sub", subject(account));
            claims.put("email", account);
            claims.put("email_verified", true);
            claims.put("iat", now);
            claims.put("exp", now + 3600);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        String token = base64Url("{\"alg\":\"none\",\"typ\":\"JWT\"}") + "." + base64Url(claims.toString()) + ".";
        Bundle data = new Bundle();
        data.putString(ID, account);
        data.putString(ID_TOKEN, token);
        return new GoogleIdTokenCredential(data);
    }

    public String getId() {
        return id;
    }

    public String getIdToken() {
        return idToken;
    }

    // A stable 21-digit number for the account, the shape of Google's subject ids.
    private static String subject(String account) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(account.getBytes("UTF-8"));
            String digits = new BigInteger(1, digest).toString();
            return "1" + digits.substring(0, 20);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String base64Url(String s) {
        try {
            return Base64.encodeToString(s.getBytes("UTF-8"), Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
