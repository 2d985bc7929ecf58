package com.q1.sdk.common.user.jwt;

import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.q1.sdk.common.utils.log.LogUtils;

import java.nio.charset.StandardCharsets;

/**
 * Reads the payload claims of a JWT ("header.payload.signature", Base64url). The signature is
 * not checked. A token that cannot be read has no claims.
 */
public class JwtDecoder {

    private final JsonObject payload;

    public JwtDecoder(String token) {
        JsonObject parsed = new JsonObject();
        try {
            String[] parts = token.split("\\.");
            byte[] bytes = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            parsed = JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            LogUtils.w("JwtDecoder: not a readable token, " + e);
        }
        payload = parsed;
    }

    /**
     * The named claim; an absent claim is a Claim whose values are null.
     */
    public Claim getPayload(String name) {
        return new Claim(payload.get(name));
    }

    public static class Claim {
        private final JsonElement value;

        Claim(JsonElement value) {
            this.value = value;
        }

        /**
         * The claim as text: a string as it is, a number or boolean as written, an object or
         * array as JSON; null when absent or JSON null.
         */
        public String asString() {
            if (value == null || value.isJsonNull()) {
                return null;
            }
            if (value.isJsonPrimitive()) {
                return value.getAsString();
            }
            return value.toString();
        }
    }
}
