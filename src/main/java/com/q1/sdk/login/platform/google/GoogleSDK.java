/*
 * Implements Google sign-in for LoginPlatformFun through the AndroidX Credential Manager. init
 * runs from onCreate, not appInit. It builds the request, the cancellation signal and the
 * activity, and fails the platform when no client id can be resolved from resources or MetaUtils.
 * login, also reachable through requestApi with method "login", starts getCredentialAsync on a
 * single-thread executor. A Google ID token credential becomes LoginParams for
 * platformLoginCallback.onSucceed; the other outcomes go through dispatchGoogleLoginError, which
 * reports cancel or fail before onFailed. logout clears stored credential state on the same
 * executor and only logs the outcome.
 */
package com.q1.sdk.login.platform.google;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.text.TextUtils;

import androidx.credentials.ClearCredentialStateRequest;
import androidx.credentials.Credential;
import androidx.credentials.CredentialManager;
import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetCredentialResponse;
import androidx.credentials.exceptions.ClearCredentialException;
import androidx.credentials.exceptions.GetCredentialException;

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.ResUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.LoginCode;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.login.LoginPlatformFun;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GoogleSDK extends LoginPlatformFun {

    /**
     * Taken from Q1ContextWrapper.getTopActivity() in init and used to create every
     * CredentialManager, both for login and logout, and as the context for the credential UI.
     */
    private Activity activity;
    /**
     * Built once in init and reused by every login, so all attempts share this request and the
     * cancellation signal below.
     */
    private GetCredentialRequest credentialRequest;
    private CancellationSignal cancellationSignal;
    /**
     * One worker shared by login and logout, so their result and error callbacks run one at a time
     * on the same thread.
     */
    private final ExecutorService credentialExecutor = Executors.newSingleThreadExecutor();

    @Override
    public void appInit(CommonConfig config, Application application) {
        // Nothing Google-specific happens here; activity, credentialRequest and cancellationSignal
        // stay null until onCreate calls init.
        super.appInit(config, application);
    }

    private void init() {
        // An empty client id marks init failed and leaves the request unbuilt, so login reports
        // GOOGLE_INIT_ERROR instead of reaching googleSignIn.
        if (TextUtils.isEmpty(googleClientId())) {
            setInitFail();
            SDKLogger.e("初始化失败:Q1_BC_GOOGLE_PLAY_CLIENT_ID未配置");
            return;
        }
        activity = Q1ContextWrapper.getTopActivity();

        //获取登录请求
        GetSignInWithGoogleOption googleIdOption = new GetSignInWithGoogleOption
                .Builder(googleClientId())
                .build();
        credentialRequest = new GetCredentialRequest
                .Builder()
                .addCredentialOption(googleIdOption)
                .build();

        cancellationSignal = new CancellationSignal();
        // Cancelling this shared signal reaches platformLoginCallback as GOOGLE_LOGIN_CANCEL with
        // an empty error code.
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                SDKLogger.i("login cancellationSignal onCancel");
                dispatchGoogleLoginError(LoginErrorType.GOOGLE_LOGIN_CANCEL, "", "cancellationSignal call onCancel");
            }
        });
    }

    @Override
    public void login() {
        SDKReporterUtils.platformCall(PlatformConstants.GOOGLE.getPlatformTag(), FunctionConstants.LOGIN);
        if (checkInitFail("login 开始登陆")) {
            dispatchGoogleLoginError(LoginErrorType.GOOGLE_INIT_ERROR, "1000",
                    "开发者提示：Google平台初始化失败，请检查SDK集成是否正确。注意Google登录必须配置Q1_BC_GOOGLE_PLAY_CLIENT_ID");
            return;
        }
        googleSignIn();
    }

    private void googleSignIn() {

        CredentialManager credentialManager = CredentialManager.Companion.create(activity);
        // Calls share one single-thread executor, so the result and error callbacks,
        // including platformLoginCallback, run off the main thread.
        credentialManager.getCredentialAsync(activity,
                credentialRequest, cancellationSignal, credentialExecutor,
                new CredentialManagerCallback<GetCredentialResponse, GetCredentialException>() {
                    @Override
                    public void onResult(GetCredentialResponse result) {
                        SDKLogger.d("CredentialManagerCallback onResult:" + result.toString());
                        handleSignInResult(result);
                    }

                    @Override
                    public void onError(GetCredentialException e) {
                        SDKLogger.i("CredentialManagerCallback onError:【" + e.getType() + "】" + e.getMessage());
                        // Only the framework's user-canceled type counts as a cancel; any other
                        // type becomes GOOGLE_LOGIN_FAIL, with the type string reused as the error
                        // code.
                        if (TextUtils.equals(e.getType(), "android.credentials.GetCredentialException.TYPE_USER_CANCELED")) {
                            dispatchGoogleLoginError(LoginErrorType.GOOGLE_LOGIN_CANCEL, e.getType(), e.getMessage());
                        } else {
                            dispatchGoogleLoginError(LoginErrorType.GOOGLE_LOGIN_FAIL, e.getType(), e.getMessage());
                        }
                    }
                }
        );
    }

    /**
     * The report is chosen by errorType's code: a match with CODE_GOOGLE_LOGIN_CANCEL goes to
     * platformCancel, anything else to platformFail, and onFailed is called after either.
     */
    private void dispatchGoogleLoginError(LoginErrorType errorType, String errorCode, String failMessage) {
        LoginError loginError = new LoginError(PlatformConstants.GOOGLE, errorCode, failMessage, errorType);
        if (TextUtils.equals(errorType.getCode(), LoginCode.CODE_GOOGLE_LOGIN_CANCEL.getCode())) {
            SDKReporterUtils.platformCancel(PlatformConstants.GOOGLE.getPlatformTag(), FunctionConstants.LOGIN,
                    loginError.getErrorCode(), loginError.getZhTipMessage(), loginError.getDevCode(), loginError.getErrorMessage());
        } else {
            SDKReporterUtils.platformFail(PlatformConstants.GOOGLE.getPlatformTag(), FunctionConstants.LOGIN,
                    loginError.getErrorCode(), loginError.getZhTipMessage(), loginError.getDevCode(), loginError.getErrorMessage());
        }
        platformLoginCallback.onFailed(loginError);
    }

    private void handleSignInResult(GetCredentialResponse response) {
        Credential credential = response.getCredential();
        // Only a Google ID token credential is accepted. createFrom parses its data bundle into
        // the ID token and id, and the resolved client id is sent as openAppId.
        if (TextUtils.equals(credential.getType(),
                "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL")) {
            SDKReporterUtils.platformSuc(PlatformConstants.GOOGLE.getPlatformTag(), FunctionConstants.LOGIN);
            GoogleIdTokenCredential googleIdTokenCredential = GoogleIdTokenCredential.createFrom(credential.getData());
            LoginParams googleSignParams = new LoginParams.LoginParamsBuilder()
                    .token(googleIdTokenCredential.getIdToken())
                    .openAppId(googleClientId())
                    .userId(googleIdTokenCredential.getId())
                    .constants(PlatformConstants.GOOGLE).build();
            platformLoginCallback.onSucceed(googleSignParams);
        } else {
            // Any other credential type is reported as a failure, with that type string as the
            // error code.
            dispatchGoogleLoginError(LoginErrorType.GOOGLE_LOGIN_FAIL, credential.getType(), "is not TYPE_GOOGLE_ID_TOKEN_CREDENTIAL");
        }
    }

    @Override
    public void logout() {
        if (checkInitFail("logout 调用登出")) {
            return;
        }
        CredentialManager credentialManager = CredentialManager.Companion.create(activity);
        ClearCredentialStateRequest request = new ClearCredentialStateRequest();
        // A fresh signal keeps logout separate from the login signal, so cancelling it never fires
        // the login cancel listener.
        CancellationSignal cancellationSignal = new CancellationSignal();
        cancellationSignal.setOnCancelListener(new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
                SDKLogger.d("logout cancellationSignal onCancel");
            }
        });

        // The outcome of clearing credential state is only logged; logout gives its caller no
        // success or failure notice.
        credentialManager.clearCredentialStateAsync(request, cancellationSignal, credentialExecutor,
                new CredentialManagerCallback<Void, ClearCredentialException>() {
                    @Override
                    public void onResult(Void result) {
                        SDKLogger.d("logout CredentialManagerCallback onResult");
                    }

                    @Override
                    public void onError(ClearCredentialException e) {
                        SDKLogger.i("logout CredentialManagerCallback onError:" + e.getMessage());
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {
        // Only the method name "login" is acted on; any other ExpandData request returns without
        // invoking callback.
        if (data.getMethod().equals("login")) {
            login();
        }
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Because init runs here, login works only after the host has forwarded its onCreate to
        // this object.
        init();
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

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.GOOGLE;
    }

    /**
     * The Q1_BC_GOOGLE_PLAY_CLIENT_ID resource wins; if it is empty or its lookup throws,
     * MetaUtils.googleClientId() is used instead. The id is resolved again on each call, including
     * every successful sign-in.
     */
    private String googleClientId() {
        String googleClientId = "";
        try {
            googleClientId = ResUtils.getStringValue(context, "Q1_BC_GOOGLE_PLAY_CLIENT_ID");
        } catch (Throwable ignored) {
        }
        if (TextUtils.isEmpty(googleClientId)) {
            googleClientId = MetaUtils.googleClientId();
        }
        return googleClientId;
    }
}
