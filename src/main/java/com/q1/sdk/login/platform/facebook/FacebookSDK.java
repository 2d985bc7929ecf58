/*
 * Adapts the Facebook login SDK to the LoginPlatformFun contract. appInit checks that the app id,
 * client token and login protocol scheme resources are present. If they are, it creates a
 * CallbackManager and registers this object as the LoginManager callback. login either reuses a
 * still-valid current AccessToken or starts the interactive login, whose result travels from
 * onActivityResult through mCallbackManager to onSuccess, onCancel or onError. On success, an
 * asynchronous Graph request stores the email while token, user id and app id go to
 * platformLoginCallback. Errors pass through dispatchLogin, which reports cancel or fail before
 * calling onFailed.
 */
package com.q1.sdk.login.platform.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.CookieManager;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.ResUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.login.LoginPlatformFun;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class FacebookSDK extends LoginPlatformFun implements FacebookCallback<LoginResult> {

    /**
     * Application context set in appInit; all three config lookups read resources through it, so
     * they only work after appInit has assigned it.
     */
    private Context mContext;

    /**
     * Stays null when the configuration check in init fails, in which case no login result can
     * ever be forwarded.
     */
    private CallbackManager mCallbackManager;

    @Override
    public void appInit(CommonConfig config, Application application) {
        super.appInit(config, application);
        // Assigned before init because the facebookAppId, facebookClientToken and
        // facebookLoginProtocolSchmem lookups inside init need this context.
        mContext = application;
        init();
    }

    /**
     * All three values must be non-empty; if any is missing the platform is marked failed and no
     * callback is registered, so later login calls end in FACEBOOK_INIT_ERROR instead of opening
     * Facebook.
     */
    private void init() {
        if (TextUtils.isEmpty(facebookAppId())
                || TextUtils.isEmpty(facebookClientToken())
                || TextUtils.isEmpty(facebookLoginProtocolSchmem())) {
            setInitFail();
            SDKLogger.e("初始化失败:Q1_BC_FACEBOOK_APP_ID、Q1_BC_FACEBOOK_CLIENT_TOKEN、Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM未配置");
            return;
        }
        mCallbackManager = CallbackManager.Factory.create();
        // Results from LoginManager reach onSuccess, onCancel and onError only after
        // onActivityResult hands the activity result to mCallbackManager.
        LoginManager.getInstance().registerCallback(mCallbackManager, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (checkInitFail("onActivityResult")) {
            return;
        }
        if (mCallbackManager == null) {
            return;
        }
        // The interactive login depends on this: the host must forward its activity results here,
        // or the registered callback never fires.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void login() {
        SDKReporterUtils.platformCall(PlatformConstants.Facebook.getPlatformTag(), FunctionConstants.LOGIN);
        if (checkInitFail("login 开始登陆")) {
            // Fails at once with code 1000 and FACEBOOK_INIT_ERROR, reported and delivered through
            // dispatchLogin.
            dispatchLogin(
                    new LoginError(
                            PlatformConstants.Facebook,
                            "1000",
                            "Facebook平台初始化失败，请检查SDK集成是否正确。注意Facebook登录必须配置Q1_BC_FACEBOOK_APP_ID等",
                            LoginErrorType.FACEBOOK_INIT_ERROR));
            return;
        }
        final Activity activity = Q1ContextWrapper.getTopActivity();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // A cached, unexpired token skips the login UI. The email request is started but not
        // awaited, so onSucceed fires before the email is saved.
        if (null != accessToken && !accessToken.isExpired()) {
            //使用Tpoken，自动登录
            SDKReporterUtils.platformSuc(PlatformConstants.Facebook.getPlatformTag(), FunctionConstants.LOGIN);
            requestEmail(accessToken);
            LoginParams loginParams = new LoginParams.LoginParamsBuilder()
                    .token(accessToken.getToken())
                    .userId(accessToken.getUserId())
                    .openAppId(facebookAppId())
                    .constants(PlatformConstants.Facebook)
                    .build();
            platformLoginCallback.onSucceed(loginParams);
            return;
        }
        //UI登陆
        final List<String> permissions = new ArrayList<>(Arrays.asList(
                "email",
                "public_profile"
        ));

        // user_friends is added when the Q1_BC_FACEBOOK_FRIEND resource equals "1" or
        // MetaUtils.getFB_FRIEND() returns true; otherwise only email and public_profile are asked
        // for.
        if (getFbFriend()) {
            permissions.add("user_friends");
        }

        // LoginManager.logIn is not called directly but wrapped in a Runnable and passed to
        // FacebookLoginWrapper.startFacebookLoginChecking together with the top activity.
        FacebookLoginWrapper.startFacebookLoginChecking(activity, new Runnable() {
            @Override
            public void run() {
                LoginManager.getInstance().logIn(activity, permissions);
            }
        });
    }

    @Override
    public void logout() {
        if (checkInitFail("logout 调用登出")) {
            return;
        }
        // Clearing WebView cookies and the current token along with LoginManager.logOut means the
        // next login finds no token and has to go through the UI path.
        CookieManager.getInstance().removeAllCookie();
        AccessToken.setCurrentAccessToken(null);
        LoginManager.getInstance().logOut();
    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    /**
     * Prefers Q1_BC_FACEBOOK_APP_ID and falls back to facebook_app_id when that is empty; any
     * Exception or Error from the lookup is swallowed, so a failed read counts as unconfigured in
     * init.
     */
    private String facebookAppId() {
        String fb_app_id = "";
        try {
            fb_app_id = ResUtils.getStringValue(mContext, "Q1_BC_FACEBOOK_APP_ID");
            if (TextUtils.isEmpty(fb_app_id)) {
                fb_app_id = ResUtils.getStringValue(mContext, "facebook_app_id");
            }
        } catch (Exception | Error ignored) {
        }
        return fb_app_id;
    }

    /**
     * Reads Q1_BC_FACEBOOK_CLIENT_TOKEN; as in facebookAppId, lookup errors are swallowed and
     * surface only as an init failure.
     */
    private String facebookClientToken() {
        String fb_client_token = "";
        try {
            fb_client_token = ResUtils.getStringValue(mContext, "Q1_BC_FACEBOOK_CLIENT_TOKEN");
            if (TextUtils.isEmpty(fb_client_token)) {
                fb_client_token = ResUtils.getStringValue(mContext, "Q1_BC_FACEBOOK_CLIENT_TOKEN");
            }
        } catch (Exception | Error ignored) {
        }
        return fb_client_token;
    }

    /**
     * Reads Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM with the same swallow-errors handling; an empty
     * result makes init fail.
     */
    private String facebookLoginProtocolSchmem() {
        String fb_login_protocol_schmem = "";
        try {
            fb_login_protocol_schmem = ResUtils.getStringValue(mContext, "Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM");
            if (TextUtils.isEmpty(fb_login_protocol_schmem)) {
                fb_login_protocol_schmem = ResUtils.getStringValue(mContext, "Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM");
            }
        } catch (Exception | Error ignored) {
        }
        return fb_login_protocol_schmem;
    }

    @Override
    public void onCancel() {
        SDKLogger.i("login onCancel");
        // A user cancel carries an empty error code and FACEBOOK_LOGIN_CANCEL; dispatchLogin
        // chooses between cancel and fail reporting from the LoginError's code.
        dispatchLogin(
                new LoginError(PlatformConstants.Facebook, "", "facebook login cancel",
                        LoginErrorType.FACEBOOK_LOGIN_CANCEL)
        );
    }

    @Override
    public void onError(FacebookException error) {
        SDKLogger.i("login error:" + error.getMessage());
        // The exception message becomes the LoginError message, tagged FACEBOOK_LOGIN_FAIL with an
        // empty error code.
        dispatchLogin(
                new LoginError(PlatformConstants.Facebook, "", error.getMessage(),
                        LoginErrorType.FACEBOOK_LOGIN_FAIL)
        );
    }

    /**
     * With no platformLoginCallback the error is dropped without any report. Otherwise an error
     * code equal to CODE_FACEBOOK_LOGIN_CANCEL goes to platformCancel and any other code goes to
     * platformFail, and onFailed is called in both cases.
     */
    private void dispatchLogin(LoginError error) {
        if (platformLoginCallback == null) {
            return;
        }
        if (TextUtils.equals(error.getErrorCode(), LoginCode.CODE_FACEBOOK_LOGIN_CANCEL.getCode())) {
            SDKReporterUtils.platformCancel(PlatformConstants.Facebook.getPlatformTag(), FunctionConstants.LOGIN, error.getErrorCode(),
                    error.getZhTipMessage(), error.getDevCode(), error.getErrorMessage());
        } else {
            SDKReporterUtils.platformFail(PlatformConstants.Facebook.getPlatformTag(), FunctionConstants.LOGIN, error.getErrorCode(),
                    error.getZhTipMessage(), error.getDevCode(), error.getErrorMessage());
        }
        platformLoginCallback.onFailed(error);
    }

    @Override
    public void onSuccess(LoginResult loginResult) {
        SDKLogger.d("login success");
        // These silent returns mean a null callback, result or token yields neither success nor
        // failure to the caller.
        if (platformLoginCallback == null) {
            return;
        }
        if (loginResult == null) {
            return;
        }
        AccessToken accessToken = loginResult.getAccessToken();
        if (accessToken == null) {
            return;
        }
        // The email fetch runs in the background and its outcome does not affect the LoginParams
        // built below.
        requestEmail(accessToken);
        SDKReporterUtils.platformSuc(PlatformConstants.Facebook.getPlatformTag(), FunctionConstants.LOGIN);
        LoginParams loginParams = new LoginParams.LoginParamsBuilder()
                .token(accessToken.getToken())
                .userId(accessToken.getUserId())
                .openAppId(facebookAppId())
                .constants(PlatformConstants.Facebook)
                .build();
        platformLoginCallback.onSucceed(loginParams);
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Facebook;
    }

    private boolean getFbFriend() {
        // Reads through Q1ContextWrapper.getContext() instead of mContext; either the resource
        // flag or the MetaUtils flag is enough to return true.
        return TextUtils.equals(ResUtils.getStringValue(Q1ContextWrapper.getContext(), "Q1_BC_FACEBOOK_FRIEND"), "1")
                || MetaUtils.getFB_FRIEND();
    }

    private void requestEmail(AccessToken accessToken) {

        // The callback saves the email through UserSpUtils; any exception inside it, such as a
        // missing email field, is only logged.
        GraphRequest graphRequest = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                try {
                    UserSpUtils.saveEmail(object.getString("email"));
                } catch (Exception e) {
                    SDKLogger.i("cannot get email");
                }
            }
        });
        Bundle parameter = new Bundle();
        // The fields parameter selects which profile fields /me returns, so email has to be listed
        // here for the callback to read it.
        parameter.putString("fields", "id,name,email");
        graphRequest.setParameters(parameter);
        graphRequest.executeAsync();
    }
}
