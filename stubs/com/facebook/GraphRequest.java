// Stand-in for Facebook's GraphRequest, /me only: answers, off the main thread, the fields asked for ("fields" parameter) of the token's user: id, plus name and email from the system properties stub.facebook.name / stub.facebook.email (email only with that permission).
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Answers /me without any network call: a worker thread builds the JSON from the token and system
 * properties, then posts the callback to the main thread. A null or expired token yields null JSON
 * and an error response, and unknown fields are skipped.
 */
public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final JSONObject me = me();
                final GraphResponse response = new GraphResponse(me, me == null ? "invalid or expired access token" : null);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onCompleted(me, response);
                        }
                    }
                });
            }
        }, "GraphRequest").start();
    }

    private JSONObject me() {
        if (accessToken == null || accessToken.isExpired()) {
            return null;
        }
        String fields = parameters.getString("fields", "id,name");
        JSONObject me = new JSONObject();
        try {
            for (String field : fields.split(",")) {
                field = field.trim();
                if (field.equals("id")) {
                    me.put("id", accessToken.getUserId());
                } else if (field.equals("name")) {
                    me.putOpt("name", System.getProperty("stub.facebook.name"));
                } else if (field.equals("email") && accessToken.getPermissions().contains("email")) {
                    me.putOpt("email", System.getProperty("stub.facebook.email"));
                }
            }
        } catch (JSONException e) {
            return null;
        }
        return me;
    }
}
