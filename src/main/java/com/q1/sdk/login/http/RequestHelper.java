/*
 * Builds and sends the login-related HTTP calls: session refresh, third-party login, account
 * binding, unbinding and guest login. Every public method follows one path: take public URL params
 * and body params from HttpParamsHelper, add request-specific fields, sign both maps, wrap the URL
 * for a Router command and post JSON through OkHttpUtils with a JsonParserAdapter. Third-party
 * login, binding and guest login record the platform through saveLoginPlatform, and all but the
 * refresh handler report through buildLoginData. Failures become LoginError or BindingError
 * objects handed to the caller's callback, and no method returns a result directly.
 */
package com.q1.sdk.login.http;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.AESHelper;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.login.data.TokenEntity;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginInterceptCallback;
import com.q1.sdk.login.server.LoginReportCallback;
import com.q1.sdk.login.server.data.BindingEntity;
import com.q1.sdk.login.server.data.BindingType;
import com.q1.sdk.login.server.data.LoginEntity;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.data.UnBinding;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no fields; each call reads its tokens and platform from
 * UserSpUtils at the moment it runs.
 */
public class RequestHelper {

    /**
     * 该方法用于刷新sToken，在本地token和userSession过期时需要同时调用服务器接口刷新这些信息
     */
    public static void refreshSession(final LoginReportCallback loginCallback) {
        // The platform code saved by the last login decides which platform the start, error and
        // success reports name, and it is kept in the refreshed UserInfo.
        final int platformCode = UserSpUtils.getPlatformCode();
        final PlatformConstants platformConstants = PlatformConstants.codeType2Platform(platformCode);
        // onStart fires before any check, so the caller sees a start even when the request is
        // abandoned below for an empty refresh token or an empty sign.
        loginCallback.onStart(platformConstants);

        // The server needs the refresh token to issue a new session, so without one the method
        // reports error code 1002 with Q1_LASTLOGIN_SESSION_EMPTY and sends nothing.
        if (TextUtils.isEmpty(UserSpUtils.getRefreshToken())) {
            loginCallback.onError(new LoginError(platformConstants, "1002", "RequestHelper:getLatestSession,UserSpUtils.getSession() is empty", LoginErrorType.Q1_LASTLOGIN_SESSION_EMPTY));
            return;
        }

        //生成url公共参数和body参数
        final Map<String, Object> paramUrl = HttpParamsHelper.getPublicParams();
        final Map<String, Object> paramBody = HttpParamsHelper.getBodyParams();
        // Both the refresh token and the current access token go in the body, so the server
        // receives the old session alongside the token used to renew it.
        paramBody.put(RequestKeys.refreshToken, UserSpUtils.getRefreshToken());
        paramBody.put(RequestKeys.accessToken, UserSpUtils.getSession());

        // putSignParams is given both maps and returns the signature; an empty return is treated
        // as a failure, reported as 1002 with Q1_FUNC_PARAMETER_EMPTY, and no request is sent.
        if (TextUtils.isEmpty(HttpParamsHelper.putSignParams(paramUrl, paramBody))) {
            loginCallback.onError(new LoginError(platformConstants,
                    "1002",
                    "sign is empty", LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.REFRESH_TOKEN, paramUrl);
        // JsonParserAdapter parses the response into a TokenEntity, and LoginResCallbackV2
        // delivers it to onNormal or turns a failure into a code, throwable and LoginErrorType for
        // onError.
        OkHttpUtils.postJson().url(url).params(paramBody).build().setAdapter(new JsonParserAdapter<>(TokenEntity.class)).execute(new LoginResCallbackV2<TokenEntity>() {
            @Override
            public void onNormal(TokenEntity response) {
                TokenEntity.resultBean data = response.getResult();
                LogUtils.d("onSuccess : " + data);
                // The new access token is saved as the session first, then a fresh UserInfo
                // holding both new tokens replaces the stored one while keeping the original
                // platform code.
                UserSpUtils.saveSession(data.getAccessToken());

                UserInfo userInfo = new UserInfo(data.getAccessToken(), data.getRefreshToken(), platformCode);
                UserSpUtils.saveUserInfo(userInfo);

                // A LoginInterceptCallback only receives intercept() and never onSuccess; any
                // other callback gets a LoginResult with result "0" built here rather than by
                // buildLoginData, so no binding flag is set on it.
                if (loginCallback instanceof LoginInterceptCallback) {
                    LoginInterceptCallback tempCallback = (LoginInterceptCallback) loginCallback;
                    tempCallback.intercept();
                } else {
                    String message = LoginErrorType.LOGIN_SUCCESS.getMultiLanguage().getLanguage();
                    final LoginResult loginData = new LoginResult(platformConstants);
                    loginData.setLoginType(platformCode);
                    loginData.setResult("0");
                    loginData.setMessage(message);
                    // The user info is read back from storage after saving, so the result carries
                    // what saveUserInfo stored rather than the local object.
                    loginData.setUserInfo(UserSpUtils.getUserInfo());
                    loginData.setSession(response.getResult().getAccessToken());
                    loginCallback.onSuccess(loginData);
                }
            }

            @Override
            public void onError(String code, Throwable e, LoginErrorType errorType) {
                LoginError error = new LoginError(platformConstants, code, buildErrorMessage(code, e), e, errorType);
                loginCallback.onError(error);
            }
        });
    }

    /**
     * 第三方登陆
     *
     * @param openAppId
     * @param openToken
     * @param platform
     * @param openId
     * @param loginCallback
     */
    public static void thirdLogin(final String openAppId, final String openToken, final PlatformConstants platform, final String openId, final LoginFunSDK.LoginCallback loginCallback) {
        // Passes an empty event source and a null openInfo, so the success path skips merging a
        // user type list into the open info.
        thirdLogin(openAppId, openToken, platform, openId, "", null, loginCallback);
    }


    /**
     * 第三方登陆
     *
     * @param openAppId     应用id
     * @param openToken     账号token
     * @param platform      平台
     * @param loginCallback call for login
     */
    public static void thirdLogin(final String openAppId, final String openToken,
                                  final PlatformConstants platform,
                                  final String openId, final String eventSource, final String openInfo, final LoginFunSDK.LoginCallback loginCallback) {
        // Requests a login with a third-party platform's app id, token and open id; on success the
        // returned tokens become the stored user, the platform is recorded and the caller receives
        // a LoginResult with isBind false.
        final Map<String, Object> paramUrl = HttpParamsHelper.getPublicParams();
        final Map<String, Object> paramBody = HttpParamsHelper.getBodyParams();

        paramBody.put(RequestKeys.token, openToken);
        paramBody.put(RequestKeys.openID, openId);
        paramBody.put(RequestKeys.openAppId, openAppId);
        // userType is sent as a number; Integer.parseInt throws NumberFormatException on a
        // non-numeric user type, before any callback is called.
        paramBody.put(RequestKeys.userType, Integer.parseInt(platform.getUserType()));
        paramBody.put(RequestKeys.ext, eventSource);

        String sign = "";
        // Twitter is signed through the three-argument putSignParams with false; every other
        // platform uses the two-argument form.
        if (platform.equals(PlatformConstants.Twitter)) {
            sign = HttpParamsHelper.putSignParams(paramUrl, paramBody, false);
        } else {
            sign = HttpParamsHelper.putSignParams(paramUrl, paramBody);
        }
        if (TextUtils.isEmpty(
                sign
        )) {
            loginCallback.onError(new LoginError(platform,
                    "1002",
                    "sign is empty", LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.THIRD_LOGIN, paramUrl);

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        OkHttpUtils.
                postJson().
                setGson(gson).
                params(paramBody).
                url(url).
                build().
                setAdapter(new JsonParserAdapter<>(LoginEntity.class)).
                execute(new LoginResCallbackV2<LoginEntity>() {
                    @Override
                    public void onNormal(LoginEntity data) {

                        UserInfo userInfo = new UserInfo(data.getResult().getAccessToken(), data.getResult().getRefreshToken(), platform.getPlatformCode());
                        // When openInfo is given, it is stored under the usertypelist key of the
                        // open info JSON; a parse or put failure is only printed, and the open
                        // info stays as it was.
                        if (!TextUtils.isEmpty(openInfo)) {
                            JSONObject jsonObject;
                            try {
                                jsonObject = new JSONObject(userInfo.getOpenInfo());
                                jsonObject.put("usertypelist", openInfo);
                                userInfo.setOpenInfo(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The user type list is saved separately before the whole UserInfo is
                        // stored.
                        UserSpUtils.saveUserTypeList(userInfo.getUserTypeList());

                        LogUtils.d("Q1Sdkdata.getOpeninfo is:" + userInfo.getOpenInfo());
                        LogUtils.d("Q1SdkmOpenInfo is:" + openInfo);
                        LogUtils.d("Q1Sdkdata.getUsertypelist is:" + userInfo.getUserTypeList());

                        UserSpUtils.saveUserInfo(userInfo);
                        // The platform is recorded only after the user info has been stored, and
                        // only then is the caller notified.
                        saveLoginPlatform(platform);

                        String message = LoginErrorType.LOGIN_SUCCESS.getMultiLanguage().getLanguage();
                        loginCallback.onSuccess(buildLoginData(platform, userInfo, false, message));
                        LogUtils.d("Q1SdkAccountUtils.getUserInfo() is:" + new Gson().toJson(UserSpUtils.getUserInfo()));
                        LogUtils.d(userInfo.toString());
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        LoginError err = new LoginError(platform, code, buildErrorMessage(code, e), e, errorType);
                        loginCallback.onError(err);
                    }
                });
    }

    /**
     * 用于第三方账号绑定操作，传入第三方提供的平台及相关标识、登录结果、回调完成绑定后的用户信息
     *
     * @param includeOpenId
     * @param openToken
     * @param openId
     * @param eventSource
     * @param platform
     * @param loginCallback
     */
    public static void binding(final String includeOpenId, String openToken, final String openId, final String eventSource, final PlatformConstants platform, final LoginFunSDK.LoginCallback loginCallback) {
        final Map<String, Object> paramUrl = HttpParamsHelper.getPublicParams();
        final Map<String, Object> paramBody = HttpParamsHelper.getBodyParams();
        paramBody.put(RequestKeys.openAppId, includeOpenId);
        paramBody.put(RequestKeys.userType, Integer.parseInt(platform.getUserType()));
        paramBody.put(RequestKeys.token, openToken);
        paramBody.put(RequestKeys.openID, openId);
        paramBody.put(RequestKeys.ext, eventSource);

        // Binding attaches the third-party account to the current login, so the stored session is
        // required; without it the call fails with Q1_BIND_SESSION_EMPTY before anything is
        // signed.
        UserInfo userInfo = UserSpUtils.getUserInfo();
        String token = userInfo.getSession();

        if (TextUtils.isEmpty(token)) {
            loginCallback.onError(new LoginError(platform, "1002", "RequestHelper:binding,userInfo.getAccessToken() is empty", LoginErrorType.Q1_BIND_SESSION_EMPTY));
            return;
        }

        // loginToken is added before putSignParams is called, so it is among the params given to
        // signing.
        paramBody.put(RequestKeys.loginToken, token);

        String sign = "";
        if (platform.equals(PlatformConstants.Twitter)) {
            sign = HttpParamsHelper.putSignParams(paramUrl, paramBody, false);
        } else {
            sign = HttpParamsHelper.putSignParams(paramUrl, paramBody);
        }
        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(
                    platform, "1002", "sign is empty", LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }

        GsonBuilder builder = new GsonBuilder();
        builder.disableHtmlEscaping();
        Gson gson = builder.create();
        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.USER_BIND, paramUrl);
        OkHttpUtils.
                postJson().
                setGson(gson).
                params(paramBody).
                url(url).
                build().
                setAdapter(new JsonParserAdapter<>(BindingEntity.class)).
                execute(new BindResCallbackV2<BindingEntity>() {
                    @Override
                    public void onNormal(BindingEntity data) {
                        // The response body is not read; success uses the stored UserInfo and
                        // passes isBind true, with the BIND_SUCCESS message instead of
                        // LOGIN_SUCCESS.
                        saveLoginPlatform(platform);
                        String message = LoginErrorType.BIND_SUCCESS.getMultiLanguage().getLanguage();
                        loginCallback.onSuccess(buildLoginData(platform, UserSpUtils.getUserInfo(), true, message));
                    }


                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        // Binding failures are reported as BindingError rather than LoginError,
                        // though both go to the same onError of the login callback.
                        BindingError err = new BindingError(platform, code, buildErrorMessage(code, e), e, errorType);
                        loginCallback.onError(err);
                    }
                });


    }

    /**
     * 取消绑定接口,通过指定参数到服务器更改用户表绑定平台字段
     *
     * @param platform
     * @param loginCallback
     */
    public static void unBinding(final PlatformConstants platform, final LoginFunSDK.LoginCallback loginCallback) {
        // Asks the server to remove the binding for the given platform from the current account;
        // like binding, it needs the stored session and fails with Q1_BIND_SESSION_EMPTY when it
        // is empty.
        final Map<String, Object> paramUrl = HttpParamsHelper.getPublicParams();
        final Map<String, Object> paramBody = HttpParamsHelper.getBodyParams();
        UserInfo userInfo = UserSpUtils.getUserInfo();
        String token = userInfo.getSession();
        if (TextUtils.isEmpty(token)) {
            loginCallback.onError(new LoginError(platform, "1002", "RequestHelper:unBinding,userInfo.getAccessToken() is empty", LoginErrorType.Q1_BIND_SESSION_EMPTY));
            return;
        }

        paramBody.put(RequestKeys.loginToken, token);
        // The user type comes from BindingType.platform2type rather than from
        // platform.getUserType() as in login and binding.
        BindingType type = BindingType.platform2type(platform);
        paramBody.put(RequestKeys.userType, type.getType());
        // Unlike the other methods, the signature returned here is not checked; the request is
        // sent whatever putSignParams returns.
        HttpParamsHelper.putSignParams(paramUrl, paramBody);

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.USER_DELETE, paramUrl);
        OkHttpUtils.
                postJson().
                params(paramBody).
                url(url).
                build().
                setAdapter(new JsonParserAdapter<>(UnBinding.class)).
                execute(
                        new LoginResCallbackV2<UnBinding>() {
                            // This uses LoginResCallbackV2 while binding uses BindResCallbackV2,
                            // yet failures are still wrapped as BindingError below.
                            @Override
                            public void onNormal(UnBinding data) {
                                // The message given to the caller is the server's data field from
                                // the UnBinding response, and the stored user info is not changed
                                // by this call.
                                loginCallback.onSuccess(buildLoginData(platform, UserSpUtils.getUserInfo(), false, data.getData()));
                            }

                            @Override
                            public void onError(String code, Throwable e, LoginErrorType errorType) {
                                BindingError err = new BindingError(platform, code, buildErrorMessage(code, e), e, errorType);
                                loginCallback.onError(err);
                            }
                        }
                );

    }

    /**
     * 游客登陆
     *
     * @param loginCallback
     */
    public static void guestLogin(final LoginFunSDK.LoginCallback loginCallback) {
        // Logs in as a guest using the account name and password stored locally; on success the
        // returned tokens are saved under the Guest platform and the caller receives a LoginResult
        // with isBind false.
        final Map<String, Object> paramUrl = HttpParamsHelper.getPublicParams();
        final Map<String, Object> paramBody = HttpParamsHelper.getBodyParams();
        // Guest credentials are read through SpUtils with empty defaults, so when nothing is
        // stored both the name and the password are sent empty.
        String name = SpUtils.getString("q1_guest_account", "");
        String pwd = SpUtils.getString("q1_guest_pwd", "");
        paramBody.put(RequestKeys.USER_NAME, name);
        // The password is encrypted with AESHelper only when present; an empty one is sent as an
        // empty string without encryption.
        paramBody.put(RequestKeys.PWD, !TextUtils.isEmpty(pwd) ? AESHelper.encrypt(pwd) : "");

        String sign = HttpParamsHelper.putSignParams(paramUrl, paramBody);
        if (TextUtils.isEmpty(sign)) {
            loginCallback.onError(new LoginError(PlatformConstants.Guest, "1002", "sign is empty", LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
            return;
        }
        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.GUEST_LOGIN, paramUrl);
        OkHttpUtils.
                postJson().
                params(paramBody).
                url(url).
                build().
                setAdapter(new JsonParserAdapter<>(LoginEntity.class)).
                execute(new LoginResCallbackV2<LoginEntity>() {
                    @Override
                    public void onNormal(LoginEntity data) {
                        LogUtils.i("Q1Sdk 游客登录请求成功， onResponse(), data:" + data.toString());
                        // The stored UserInfo takes the Guest platform code, and no openInfo merge
                        // happens here as it does in thirdLogin.
                        UserInfo userInfo = new UserInfo(data.getResult().getAccessToken(), data.getResult().getRefreshToken(), PlatformConstants.Guest.getPlatformCode());
                        UserSpUtils.saveUserTypeList(userInfo.getUserTypeList());
                        UserSpUtils.saveUserInfo(userInfo);
                        saveLoginPlatform(PlatformConstants.Guest);
                        String message = LoginErrorType.LOGIN_SUCCESS.getMultiLanguage().getLanguage();
                        loginCallback.onSuccess(buildLoginData(PlatformConstants.Guest, UserSpUtils.getUserInfo(), false, message));
                        LogUtils.d("Q1SdkAccountUtils.getUserInfo() is:" + new Gson().toJson(UserSpUtils.getUserInfo()));
                        LogUtils.d(userInfo.toString());
                    }

                    @Override
                    public void onError(String code, Throwable e, LoginErrorType errorType) {
                        LogUtils.e("RequestHelper guestLogin onFailure 游客登录请求失败， onFailure(), " + e + ", code: " + code);
                        LoginError err = new LoginError(PlatformConstants.Guest, code, buildErrorMessage(code, e), e, errorType);
                        loginCallback.onError(err);
                    }
                });
    }

    //生成LoginData
    private static LoginResult buildLoginData(PlatformConstants platform, UserInfo userInfo, boolean isBind, String message) {
        // Shared result builder for third-party login, binding, unbinding and guest login: result
        // "0" marks success, the login type is the platform's code and isBind is copied into the
        // binding flag.
        LoginResult data = new LoginResult(platform);
        data.setLoginType(platform.getPlatformCode());
        data.setResult("0");
        data.setMessage(message);
        data.setUserInfo(userInfo);
        data.setBinding(isBind);
        return data;
    }

    //在拿到登陆结果后，存储登陆平台到本地。
    private static void saveLoginPlatform(PlatformConstants platform) {
        // Under CHANNEL_SN and CHANNEL_TW_V2, GOOGLE and Facebook are stored as that channel's own
        // platform variant; for example GOOGLE under CHANNEL_SN saves SN_Google's old platform
        // value. Every other platform, and every platform under any other channel, stores its own
        // old platform value.
        int channel = CommonConfig.getCommonConfig().getChannelType();
        if (channel == ChannelType.CHANNEL_SN.getChanelCode()) {
            switch (platform) {
                case GOOGLE:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.SN_Google.getOldPlatform());
                    break;
                case Facebook:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.SN_Facebook.getOldPlatform());
                    break;
                default:
                    UserSpUtils.saveLatestLoginPlatform(platform.getOldPlatform());
                    break;
            }
        } else if (channel == ChannelType.CHANNEL_TW_V2.getChanelCode()) {
            switch (platform) {
                case GOOGLE:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.TanWan_Google.getOldPlatform());
                    break;
                case Facebook:
                    UserSpUtils.saveLatestLoginPlatform(PlatformConstants.TanWan_Facebook.getOldPlatform());
                    break;
                default:
                    UserSpUtils.saveLatestLoginPlatform(platform.getOldPlatform());
                    break;
            }
        } else {
            UserSpUtils.saveLatestLoginPlatform(platform.getOldPlatform());
        }
    }
}
