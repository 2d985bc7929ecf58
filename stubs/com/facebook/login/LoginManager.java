// Stand-in for Facebook's LoginManager: logIn runs the Facebook login activity for a result; the user signs in as the account the system property stub.facebook.account names ("error:<message>" fails, unset cancels), and the result reaches the registered callback through CallbackManager.onActivityResult.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.ActivityResultFlow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.UUID;

public class LoginManager {
    static final int REQUEST_CODE = 64206;
    private static final long TOKEN_LIFETIME_MS = 60L * 24 * 3600 * 1000;

    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("access_token")) {
                    AccessToken token = new AccessToken(data.getStringExtra("access_token"), data.getStringExtra("user_id"),
                            new HashSet<>(data.getStringArrayListExtra("granted_scopes")),
                            new Date(data.getLongExtra("expires_at", 0)));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void logIn(Activity activity, Collection<String> permissions) {
        Intent request = new Intent("com.facebook.stub.LOGIN")
                .putStringArrayListExtra("scope", new ArrayList<>(permissions));
        String account = System.getProperty("stub.facebook.account", "");
        Intent result = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        if (account.startsWith("error:")) {
            result.putExtra("error", account.substring("error:".length()));
            resultCode = Activity.RESULT_OK;
        } else if (!TextUtils.isEmpty(account)) {
            String token = "EAA" + Base64.encodeToString((account + ":" + UUID.randomUUID()).getBytes(),
                    Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
            result.putExtra("access_token", token)
                    .putExtra("user_id", account)
                    .putStringArrayListExtra("granted_scopes", new ArrayList<>(permissions))
                    .putExtra("expires_at", System.currentTimeMillis() + TOKEN_LIFETIME_MS);
            resultCode = Activity.RESULT_OK;
        }
        ActivityResultFlow.run(activity, request, REQUEST_CODE, resultCode, result);
    }

    /**
     * Only the current access token is cleared here; Facebook's logOut also clears the current
     * Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
