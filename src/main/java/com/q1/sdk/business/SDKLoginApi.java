/*
 * Routes the game's login, logout, binding, auto-login and account calls to the right SDK module
 * for the configured channel. Most methods re-read the channel code from CommonConfig on every
 * call and branch on it. They then go to the default login module, to the united module's generic
 * methods, or to a channel extension found with fundPlatformExt and cast to that channel's
 * interface. Failures and logouts go to the game through one shared ComLoginCallback. That
 * callback is created only in setLoginCallback, so setLoginCallback must run before any method
 * whose error or logout path uses comLoginCallback.
 */
package com.q1.sdk.business;

import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.ResUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.login.server.EmptyLoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.login.server.callback.ComLoginCallback;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginParams;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.login.server.error.LoginErrorType;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.united.server.EmptyUnitedFunSDK;
import com.q1.sdk.united.server.UnitedSDKModule;
import com.q1.sdk.united.server.callback.FirebaseTokenListener;
import com.q1.sdk.united.server.callback.ReviewListener;
import com.q1.sdk.united.server.callback.SaveCharactorListener;
import com.q1.sdk.united.server.extinterface.AwLoginExtInterface;
import com.q1.sdk.united.server.extinterface.SnLoginExtInterface;
import com.q1.sdk.united.server.extinterface.ThreegunExtInterface;
import com.q1.sdk.united.server.extinterface.Tw3LoginExtInterface;
import com.q1.sdk.united.server.extinterface.TwLoginExtInterface;
import com.q1.sdk.united.server.extinterface.YnLoginExtInterface;

/**
 * Singleton entry point that implements LoginFunSDK by dispatching on channel type. The real login
 * work lives in the modules that FunHandler returns, and this class only decides which one to
 * call.
 */
public class SDKLoginApi extends Q1Object.Q1LoginObject implements LoginFunSDK {

    /**
     * Private so that the single instance comes only from the LoginApiHandle holder.
     */
    private SDKLoginApi() {
    }

    /**
     * The holder class is initialised on the first call, so the instance is created lazily. The
     * JVM's class-initialisation guarantee makes that creation happen once even across threads.
     */
    public static SDKLoginApi getInstance() {
        return LoginApiHandle.LOGIN_API;
    }

    /**
     * Set only by setLoginCallback. Every error, logout and guest-success report in this class
     * goes through it, so it is null until the game registers a callback.
     */
    private ComLoginCallback comLoginCallback;

    /**
     * Wraps the game's callback once and registers that same wrapper with both the login module
     * and the united module. Results from either path then reach the game through one object, the
     * same one this class uses for its own errors.
     */
    public void setLoginCallback(SDKLoginCallback callback) {
        comLoginCallback = new ComLoginCallback(callback);
        FunHandler.getInstance().getLoginSdk().addLoginCallback(comLoginCallback);
        FunHandler.getInstance().getUnitedSdk().addLoginCallback(comLoginCallback);
        //游客登录成功
        FunHandler.getInstance().getWindowSdk().addWindowCallback(() -> {
            String successMsg = ResUtils.getString(Q1ContextWrapper.getContext(), com.q1.sdk.common.R.string.login_response_success);
            LoginResult result = new LoginResult(PlatformConstants.Guest);
            result.setLoginType(PlatformConstants.Guest.getPlatformCode());
            // "0" is the result code that this success path sets, and the message comes from the
            // localised login_response_success string.
            result.setResult("0");
            result.setMessage(successMsg);
            // The user and session are read from saved user storage at the moment the callback
            // fires, so they reflect whatever the guest login stored just before.
            UserInfo userInfo = UserSpUtils.getUserInfo();
            result.setUserInfo(userInfo);
            result.setSession(userInfo.getSession());
            callback.onSuccess(result);
        });
    }

    @Override
    public void login(PlatformConstants platformConstants) {
        // The channel code decides the path. Only the TW channels and the default channel use the
        // platformConstants argument as a login target. SN turns it into an int code, and every
        // other united channel logs in to its own fixed platform whatever the caller passed.
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() || channelType == ChannelType.CHANNEL_TW.getChanelCode()) {
            // On TW and TW_V2 the login goes through the TanWan extension rather than the united
            // module's login. The caller's platform, for example Google, is then forwarded to
            // twLogin.
            DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
            if (dynamicApi == null) {
                // A null extension means the TanWan module is not integrated. The error uses code
                // 1003 and the login-begin report is never sent.
                comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            // The login-begin report is sent here and in the SN branch only. The other united
            // channels and the default channel do not report from this method.
            SDKReporterUtils.loginBegin(PlatformConstants.TanWan.getPlatformTag());
            ((TwLoginExtInterface) dynamicApi).twLogin(platformConstants);
        } else if (channelType == ChannelType.CHANNEL_SN.getChanelCode()) {
            SDKReporterUtils.loginBegin(PlatformConstants.SN.getPlatformTag());
            // snLogin reports its own 1003 error if the SN extension is missing, so no check is
            // needed here.
            snLogin(platformConstants.getPlatformCode());
        } else if (channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            // EmptyUnitedFunSDK is the placeholder module used when no united module is
            // integrated. An instanceof check on it is how each united branch detects a missing
            // module before calling login.
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.login(PlatformConstants.AiWan);
        } else if (channelType == ChannelType.CHANNEL_SH.getChanelCode()) {
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.login(PlatformConstants.ShenHun);
        } else if (channelType == ChannelType.CHANNEL_TW3.getChanelCode()) {
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.login(PlatformConstants.TanWan3);
        } else if (channelType == ChannelType.CHANNEL_THREEGUN.getChanelCode()) {
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.login(PlatformConstants.Threegun);
        } else if (channelType == ChannelType.CHANNEL_YUENAN.getChanelCode()) {
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.login(PlatformConstants.Yuenan);
        } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            // The default channel is the only branch that hands the caller's platform straight to
            // the login module's generic login.
            LoginFunSDKModule loginSdk = FunHandler.getInstance().getLoginSdk();
            if (loginSdk instanceof EmptyLoginFunSDK) {
                comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的冰川登陆模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            loginSdk.login(platformConstants);
        } else {
            // Any channel code that matches none of the branches ends here with error 1000, an
            // init-config error.
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1000", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));
        }
    }


    /**
     * When flag is false, the logout does not fire onLogout. clearCache relies on this to drop a
     * platform's cached login without telling the game. The AW, Threegun and Yuenan branches never
     * fire onLogout, whatever the flag. Channels with no branch here report error 1000.
     */
    public void logout(PlatformConstants platformConstants, boolean flag) {
        // The channel code is re-read on every call, just as in login. TW and TW_V2 clear every
        // united login, not just the one for platformConstants.
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() || channelType == ChannelType.CHANNEL_TW.getChanelCode()) {
            // logoutAll is used here even though a single platform was asked for, so on TW
            // channels the platformConstants argument is ignored.
            FunHandler.getInstance().getUnitedSdk()
                    .logoutAll();
            if (flag) {
                comLoginCallback.onLogout();
            }
        } else if (channelType == ChannelType.CHANNEL_SN.getChanelCode()) {
            // SN, SH, TW3, Threegun and Yuenan each log out one fixed platform, whatever the
            // argument.
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.SN);
            if (flag) {
                comLoginCallback.onLogout();
            }
        } else if (channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.AiWan);
        } else if (channelType == ChannelType.CHANNEL_SH.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.ShenHun);
            if (flag) {
                comLoginCallback.onLogout();
            }
        } else if (channelType == ChannelType.CHANNEL_TW3.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.TanWan3);
            if (flag) {
                comLoginCallback.onLogout();
            }
        } else if (channelType == ChannelType.CHANNEL_THREEGUN.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.Threegun);
        } else if (channelType == ChannelType.CHANNEL_YUENAN.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.Yuenan);
        } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            // Only the default channel logs out the platform that was passed in. For example,
            // clearCache(GOOGLE) reaches this line with flag false and clears only the Google
            // login.
            FunHandler.getInstance().getLoginSdk().logout(platformConstants);
            if (flag) {
                comLoginCallback.onLogout();
            }
        } else {
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1000", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));
        }

    }

    @Override
    public void logout(PlatformConstants platformConstants) {
        // The public form always notifies the game. Only clearCache uses the silent form.
        logout(platformConstants, true);
    }

    /**
     * 1  - Facebook
     * 2  - Google
     * 8  - Huawei
     * 9  - Amazon
     * 10 - SN
     * 20 - Twitter
     *
     * @param platformCode 老平台的code
     * @see PlatformConstants
     * @see PlatformConstants#getOldPlatformCode() from getOldPlatformCode
     */
    @Deprecated
    public void oldPlatformBinding(int platformCode) {
        // Maps the legacy numeric codes in the Javadoc onto platform constants. Any other code,
        // for example 3, leaves the value null, and bindingThird then reports error 1005 with a
        // parameter-empty type.
        PlatformConstants platformConstants = null;
        switch (platformCode) {
            case 1:
                platformConstants = PlatformConstants.Facebook;
                break;
            case 2:
                platformConstants = PlatformConstants.GOOGLE;
                break;
            case 8:
                platformConstants = PlatformConstants.Huawei;
                break;
            case 9:
                platformConstants = PlatformConstants.Amazon;
                break;
            case 10:
                platformConstants = PlatformConstants.SN;
                break;
            case 20:
                platformConstants = PlatformConstants.Twitter;
                break;
            default:
                //ignore
        }
        // getInstance() returns this same singleton, so this is equal to calling bindingThird
        // directly.
        getInstance().bindingThird(platformConstants);
    }

    @Override
    public void bindingThird(PlatformConstants platformConstants) {
        // A null platform is rejected before the channel is read, so the error is the same on
        // every channel.
        if (platformConstants == null) {
            comLoginCallback.onError(new BindingError(PlatformConstants.BC, "1005", "SDKLoginApi:bindingThird,platformConstants is null", LoginErrorType.Q1_FUNC_PARAMETER_EMPTY));
        } else {
            int channelType = CommonConfig.getChannelType();
            if (channelType == ChannelType.CHANNEL_SN.getChanelCode()) {
                // On SN the bind-begin report is sent before the extension lookup, so it goes out
                // even when the lookup then fails with 1003.
                SDKReporterUtils.bindBegin(PlatformConstants.SN.getPlatformTag());
                DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.SN);
                if (supportDynamicApi == null) {
                    comLoginCallback.onError(new BindingError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                    return;
                }
                ((SnLoginExtInterface) supportDynamicApi).snBinding(platformConstants.getPlatformCode());
            } else if (channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()) {
                SDKReporterUtils.bindBegin(PlatformConstants.TanWan.getPlatformTag());
                DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
                if (supportDynamicApi == null) {
                    comLoginCallback.onError(new BindingError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                    return;
                }
                ((TwLoginExtInterface) supportDynamicApi).twBinding(platformConstants);
            } else if (channelType == ChannelType.CHANNEL_AW.getChanelCode()) {
                SDKReporterUtils.bindBegin(PlatformConstants.AiWan.getPlatformTag());
                DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
                if (supportDynamicApi == null) {
                    comLoginCallback.onError(new BindingError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                    return;
                }
                ((AwLoginExtInterface) supportDynamicApi).awBinding(platformConstants);
            } else if (channelType == ChannelType.CHANNEL_SH.getChanelCode()) {
                UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
                if (unitedSdk instanceof EmptyUnitedFunSDK) {
                    comLoginCallback.onError(new BindingError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                    return;
                }
                // On SH the united module binds the fixed ShenHun platform, not the platform the
                // caller asked for.
                unitedSdk.bindingThird(PlatformConstants.ShenHun);
            } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
                //绑定新平台前先清空该平台的登录缓存
                clearCache(platformConstants);
                // By this point clearCache has already called the login module's logout, which
                // happens before the module is checked for being the empty placeholder.
                LoginFunSDKModule loginSdk = FunHandler.getInstance().getLoginSdk();
                if (loginSdk instanceof EmptyLoginFunSDK) {
                    comLoginCallback.onError(new BindingError(PlatformConstants.BC, "1003", "没有找到对应的冰川登陆模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                    return;
                }
                // Binding runs only after the stale login for the same platform has been dropped
                // silently, with no onLogout.
                loginSdk.bindingThird(platformConstants);
            } else {
                comLoginCallback.onError(new BindingError(PlatformConstants.BC, "1000", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));
            }
        }

    }

    @Override
    public void bcBinding(LoginParams params) {
        // No channel check here. It always goes to the login module, even on united channels.
        FunHandler.getInstance().getLoginSdk().bcBinding(params);
    }

    @Override
    public void logoutAll() {
        // Unlike logout, onLogout is fired only on SN and SH. The other branches clear the logins
        // without telling the game.
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() || channelType == ChannelType.CHANNEL_TW.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk()
                    .logoutAll();
        } else if (channelType == ChannelType.CHANNEL_SN.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logoutAll();
            comLoginCallback.onLogout();
        } else if (channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logoutAll();
        } else if (channelType == ChannelType.CHANNEL_SH.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logoutAll();
            comLoginCallback.onLogout();
        } else if (channelType == ChannelType.CHANNEL_TW3.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logoutAll();
        } else if (channelType == ChannelType.CHANNEL_THREEGUN.getChanelCode()) {
            // Threegun and Yuenan log out only their own platform, even for a logout-all request.
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.Threegun);
        } else if (channelType == ChannelType.CHANNEL_YUENAN.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.Yuenan);
        } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            // The default channel clears every login held by the login module, with no onLogout.
            FunHandler.getInstance().getLoginSdk().logoutAll();
        } else {
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1000", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));
        }
    }

    /**
     * Does no channel or session check. It only asks SDKApi to show its visitor-login hint.
     */
    public void binding() {
        SDKApi.getInstance().showVisitorLoginHint();
    }

    @Override
    public void autoLogin() {
        // Unlike login, this resolves the code to a ChannelType enum first. A code with no enum
        // value reports an init-config error before any module is fetched.
        ChannelType type = ChannelType.code2Type(CommonConfig.getChannelType());
        if (type == null) {
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1005", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));
        } else {
            // Both modules are fetched up front, but each case uses only the one it needs.
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            LoginFunSDKModule loginSdk = FunHandler.getInstance().getLoginSdk();
            switch (type) {
                case CHANNEL_TW:
                case CHANNEL_TW_V2: {
                    if (unitedSdk instanceof EmptyUnitedFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                        return;
                    }
                    // Auto-login on TW channels goes through the united module's generic login,
                    // not through the TanWan extension that login() uses.
                    unitedSdk.login(PlatformConstants.TanWan);
                    return;
                }
                case CHANNEL_SN: {
                    // SN auto-login is a normal SN login with the SN platform code, because
                    // snLogin() supplies that code.
                    snLogin();
                    return;
                }
                case CHANNEL_AW:
                case CHANNEL_AW_V3:
                    if (unitedSdk instanceof EmptyUnitedFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                        return;
                    }
                    unitedSdk.login(PlatformConstants.AiWan);
                    return;
                case CHANNEL_SH:
                    if (unitedSdk instanceof EmptyUnitedFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                        return;
                    }
                    unitedSdk.login(PlatformConstants.ShenHun);
                    return;
                case CHANNEL_TW3:
                    if (unitedSdk instanceof EmptyUnitedFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                        return;
                    }
                    unitedSdk.login(PlatformConstants.TanWan3);
                    return;
                case CHANNEL_THREEGUN:
                    if (unitedSdk instanceof EmptyUnitedFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                        return;
                    }
                    unitedSdk.login(PlatformConstants.Threegun);
                    return;
                case CHANNEL_YUENAN:
                    if (unitedSdk instanceof EmptyUnitedFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                        return;
                    }
                    unitedSdk.login(PlatformConstants.Yuenan);
                    return;
                case CHANNEL_DEFAULT:
                    if (loginSdk instanceof EmptyLoginFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的冰川登陆模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));
                        return;
                    }
                    // Only the default channel has a real auto-login; the united channels simply
                    // start a fresh login of their fixed platform.
                    loginSdk.autoLogin();
                    return;
                // Reached by ChannelType values that have no case here, and reports error 1000.
                default:
                    comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1000", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));
            }
        }


    }

    /**
     * Reads the saved user straight from storage every time, so it reflects the most recent login
     * that was written there.
     */
    public UserInfo currentUser() {
        return UserSpUtils.getUserInfo();
    }

    @Deprecated
    public void loginWithOldPlatform(int code) {
        // The old codes are checked in order and the first match wins. If two constants ever
        // shared an old code, the earlier branch would take it.
        if (code == PlatformConstants.GOOGLE.getOldPlatformCode()) {
            googleLogin();
        } else if (code == PlatformConstants.Facebook.getOldPlatformCode()) {
            facebookLogin();
        } else if (code == PlatformConstants.Guest.getOldPlatformCode()) {
            guestLogin();
        } else if (code == PlatformConstants.Huawei.getOldPlatformCode()) {
            hwLogin();
        } else if (code == PlatformConstants.Amazon.getOldPlatformCode()) {
            amazonLogin();
        } else if (code == PlatformConstants.AiWan.getOldPlatformCode()) {
            awLogin();
        } else if (code == PlatformConstants.SN.getOldPlatformCode()) {
            // The SN variants all go to the SN extension and differ only in the code passed. For
            // example, SN_Facebook sends Facebook's platform code.
            snLogin(PlatformConstants.SN.getPlatformCode());
        } else if (code == PlatformConstants.SN_Facebook.getOldPlatformCode()) {
            snLogin(PlatformConstants.Facebook.getPlatformCode());
        } else if (code == PlatformConstants.SN_Google.getOldPlatformCode()) {
            snLogin(PlatformConstants.GOOGLE.getPlatformCode());
        } else if (code == PlatformConstants.TanWan.getOldPlatformCode()) {
            twLogin();
        } else if (code == PlatformConstants.ShenHun.getOldPlatformCode()) {
            shenhunLogin();
        } else if (code == PlatformConstants.TanWan_Facebook.getOldPlatformCode()) {
            // TanWan_Facebook and TanWan_Google reuse the plain Facebook and Google paths, which
            // switch to the TanWan extension only on TW_V2.
            facebookLogin();
        } else if (code == PlatformConstants.TanWan_Google.getOldPlatformCode()) {
            googleLogin();
        } else if (code == PlatformConstants.Twitter.getOldPlatformCode()) {
            twitterLogin();
        } else {
            // An unknown old code is reported as 1004 with an init-config type.
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1004", "找不到对应的平台", LoginErrorType.Q1_INIT_CONFIG_ERROR));
        }
    }


    @Override
    public void guestLogin() {
        // Guest login is defined only for the TW, SN, AW and default channels. SH, TW3, Threegun
        // and Yuenan reach the default case.
        ChannelType type = ChannelType.code2Type(CommonConfig.getChannelType());
        if (type == null) {
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1000", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));

        } else {
            switch (type) {
                case CHANNEL_TW:
                case CHANNEL_TW_V2: {
                    DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
                    if (dynamicApi == null) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));

                        return;
                    }
                    ((TwLoginExtInterface) dynamicApi).switchTouristsAccount();
                    return;
                }
                case CHANNEL_SN: {
                    // SN has no guest mode here, so a guest request becomes a normal SN login.
                    snLogin();
                    return;
                }
                case CHANNEL_AW:
                case CHANNEL_AW_V3:
                    // awLogin calls login(AiWan). On AW channels login ignores the argument and
                    // runs the united login for AiWan.
                    awLogin();
                    return;
                case CHANNEL_DEFAULT: {
                    LoginFunSDKModule loginSdk = FunHandler.getInstance().getLoginSdk();
                    if (loginSdk instanceof EmptyLoginFunSDK) {
                        comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的冰川登陆模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));

                        return;
                    }
                    // For the default channel, the success report for a guest login comes through
                    // the window callback registered in setLoginCallback.
                    loginSdk.guestLogin();
                    return;
                }
                default:
                    comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", LoginErrorType.Q1_INIT_CONFIG_ERROR));
            }
        }


    }

    @Override
    public void refreshSession(LoginFunSDK.LoginCallback loginCallback) {
        // Always goes to the login module. The caller's own callback receives the result, not
        // comLoginCallback.
        FunHandler.getInstance().getLoginSdk().refreshSession(loginCallback);
    }

    @Override
    public void unBinding(PlatformConstants constants) {
        // Only AW, AW_V3 and the default channel do anything. Every other channel, including the
        // three TW branches, returns without any callback.
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            // AW unbinding goes through SDKUnitedAWApi rather than through the united module or an
            // extension.
            SDKUnitedAWApi.getInstance().unbindPlatform(constants);
        } else if (channelType == ChannelType.CHANNEL_TW.getChanelCode()) {

        } else if (channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()) {

        } else if (channelType == ChannelType.CHANNEL_TW3.getChanelCode()) {

        } else if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            FunHandler.getInstance().getLoginSdk().unBinding(constants);
        }
    }

    /**
     * These accessors read stored values directly and make no channel check.
     */
    public String getUserId() {
        return UserSpUtils.getUserId();
    }

    /**
     * The uuid comes from AppParameter, not from the saved user data.
     */
    public String getUuid() {
        return AppParameter.uuid();
    }

    public boolean isTrial() {
        return UserSpUtils.isTrial();
    }

    public boolean visitor() {
        return UserSpUtils.isVisitor();
    }

    /**
     * Logs out Google, Facebook and Huawei from the login module on every channel and never fires
     * onLogout.
     */
    public void clearGoogleAndFbCache() {
        FunHandler.getInstance().getLoginSdk().logout(PlatformConstants.GOOGLE);
        FunHandler.getInstance().getLoginSdk().logout(PlatformConstants.Facebook);
        FunHandler.getInstance().getLoginSdk().logout(PlatformConstants.Huawei);

        // AiWan is also logged out on CHANNEL_AW only. AW_V3 does not match this check.
        if (CommonConfig.getChannelType() == ChannelType.CHANNEL_AW.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.AiWan);
        }
    }

    /**
     * 清除本地的SDK登录缓存
     */
    public void clearCache(PlatformConstants platformConstants) {
        // A null platform is ignored silently, so bindingThird's own null check is the only one
        // that reports an error.
        if (platformConstants == null) {
            return;
        }
        // flag false runs the channel's normal logout without notifying the game.
        this.logout(platformConstants, false);
    }

    /**
     * Returns whatever platform value the user storage last saved.
     */
    public int getLatestLoginPlatform() {
        return UserSpUtils.lastLoginPlatform();
    }

    public void googleLogin() {
        // Only TW_V2 is sent to the TanWan extension. A missing extension makes it return
        // silently, while CHANNEL_TW goes through login(), which routes to the same extension but
        // reports 1003 when it is missing.
        if (CommonConfig.getChannelType() == ChannelType.CHANNEL_TW_V2.getChanelCode()) {
            DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
            if (dynamicApi == null) {
                return;
            }
            ((TwLoginExtInterface) dynamicApi).twLogin(PlatformConstants.GOOGLE);
        } else {
            // On other channels the Google request goes through login(), so united channels other
            // than TW and TW_V2 log in to their own platform instead of Google.
            this.login(PlatformConstants.GOOGLE);
        }

    }

    public void facebookLogin() {
        // Same routing as googleLogin, but for Facebook.
        if (CommonConfig.getChannelType() == ChannelType.CHANNEL_TW_V2.getChanelCode()) {
            DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
            if (dynamicApi == null) {
                return;
            }
            ((TwLoginExtInterface) dynamicApi).twLogin(PlatformConstants.Facebook);
        } else {
            this.login(PlatformConstants.Facebook);
        }
    }

    public void hwLogin() {
        // These wrappers only fix the platform passed to login(), so the channel still decides
        // where the request actually goes.
        this.login(PlatformConstants.Huawei);
    }

    public void amazonLogin() {
        this.login(PlatformConstants.Amazon);
    }

    public void twitterLogin() {
        this.login(PlatformConstants.Twitter);
    }

    public void awLogin() {
        this.login(PlatformConstants.AiWan);
    }

    public void shenhunLogin() {
        this.login(PlatformConstants.ShenHun);
    }

    public void twLogin() {
        this.login(PlatformConstants.TanWan);
    }

    /**
     * Logs in with the SN platform's own code, rather than with a linked Facebook or Google code.
     */
    public void snLogin() {
        snLogin(PlatformConstants.SN.getPlatformCode());
    }

    /**
     * Returns silently when the SN extension is missing, unlike snLogin, which reports 1003.
     */
    public void snUnbinding(String toBindingOldName) {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.SN);
        if (supportDynamicApi == null) {
            return;
        }
        ((SnLoginExtInterface) supportDynamicApi).snUnBinding(toBindingOldName);
    }

    public void snLogin(int loginPlatformCode) {
        // The channel is not checked, so this works on any channel that has the SN extension.
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.SN);
        if (supportDynamicApi == null) {
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_MODULE_IMPORT_ERROR));

            return;
        }
        ((SnLoginExtInterface) supportDynamicApi).login(loginPlatformCode);
    }

    public void switchAccount() {
        // Only AW, TW and TW3 family channels have an account switch. Other channels, and missing
        // extensions, return without a callback.
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
            if (dynamicApi == null) {
                return;
            }
            ((AwLoginExtInterface) dynamicApi).switchAccount();
        } else if (channelType == ChannelType.CHANNEL_TW.getChanelCode() || channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()) {
            DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
            if (dynamicApi == null) {
                return;
            }
            ((TwLoginExtInterface) dynamicApi).switchAccount();
        } else if (channelType == ChannelType.CHANNEL_TW3.getChanelCode()) {
            // TW3 uses its own extension type, Tw3LoginExtInterface, under the TanWan3 key.
            DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan3);
            if (dynamicApi == null) {
                return;
            }
            ((Tw3LoginExtInterface) dynamicApi).switchAccount();
        }
    }

    /**
     * Logs out the united platform without any onLogout. TW_V2, TW3 and the other channels do
     * nothing here.
     */
    public void unitedLogOut() {
        int channelType = CommonConfig.getChannelType();
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.AiWan);
        } else if (channelType == ChannelType.CHANNEL_TW.getChanelCode()) {
            FunHandler.getInstance().getUnitedSdk().logout(PlatformConstants.TanWan);
        }
    }

    public String queryAwAccountInfo() {
        int channelType = CommonConfig.getChannelType();
        // Returns an empty string both off the AW channels and when the AiWan extension is
        // missing, so callers cannot tell those two cases apart.
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
            if (dynamicApi == null) {
                return "";
            }
            return ((AwLoginExtInterface) dynamicApi).queryAccountInfo();
        }
        return "";
    }

    public String getThirdUserInfo() {
        // No channel check. It returns an empty string only when the AiWan extension is absent.
        DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
        if (dynamicApi == null) {
            return "";
        }
        return ((AwLoginExtInterface) dynamicApi).getThirdUserInfo();
    }

    /**
     * The listener is handed to the AiWan extension and nothing is stored here. If the extension
     * is missing, the listener is dropped silently.
     */
    public void setAwReviewListener(ReviewListener reviewListener){
        DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
        if (dynamicApi == null) {
            return;
        }
        ((AwLoginExtInterface) dynamicApi).setReviewListener(reviewListener);
    }

    /**
     * Silent no-op without the AiWan extension.
     */
    public void awReviewInit(){
        DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
        if (dynamicApi == null) {
            return;
        }
        ((AwLoginExtInterface) dynamicApi).reviewInit();
    }

    /**
     * Silent no-op without the AiWan extension.
     */
    public void awReviewStart(){
        DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
        if (dynamicApi == null) {
            return;
        }
        ((AwLoginExtInterface) dynamicApi).reviewStart();
    }

    /**
     * Unlike most extension helpers, the Threegun ones report 1003 through comLoginCallback when
     * the extension is missing.
     */
    public void threegunUserCenter(){
        DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Threegun);
        if (dynamicApi == null) {
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_INIT_CONFIG_ERROR));
            return;
        }
        ((ThreegunExtInterface) dynamicApi).requestUserCenter();
    }

    /**
     * Reports the same 1003 error as threegunUserCenter when the Threegun extension is missing.
     */
    public void threegunContactPage(){
        DynamicApi dynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Threegun);
        if (dynamicApi == null) {
            comLoginCallback.onError(new LoginError(PlatformConstants.BC, "1003", "没有找到对应的联运模块，请检查是否已经集成", LoginErrorType.Q1_INIT_CONFIG_ERROR));
            return;
        }
        ((ThreegunExtInterface) dynamicApi).openContactPage();
    }

    /**
     * Binds through the TanWan extension with no channel check. It returns silently if the
     * extension is absent, whereas bindingThird on TW_V2 reports 1003.
     */
    public void twBinding(PlatformConstants platformConstants) {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
        if (supportDynamicApi == null) {
            return;
        }
        ((TwLoginExtInterface) supportDynamicApi).twBinding(platformConstants);
    }

    /**
     * Every yn helper below looks up the Yuenan extension, returns silently when it is absent and
     * otherwise forwards its arguments unchanged.
     */
    public void ynSetLocale(String languageCode) {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).setLocale(languageCode);
    }

    /**
     * The three payment strings are passed through as given. Nothing here checks them for null or
     * empty.
     */
    public void ynPaymentNative(String productId, String orderId, String extraData) {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).paymentNative(productId, orderId, extraData);
    }

    /**
     * The listener goes to the Yuenan extension. If the extension is absent, it is never called.
     */
    public void ynSaveCharactor(String characterId, String characterName, SaveCharactorListener saveCharactorListener) {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).saveCharactor(characterId, characterName, saveCharactorListener);
    }

    /**
     * Silent no-op without the Yuenan extension.
     */
    public void ynDashboardNew() {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).dashboardNew();
    }

    /**
     * The token arrives only through the listener. If the extension is missing, the listener is
     * never called.
     */
    public void ynGetToken(FirebaseTokenListener firebaseTokenListener) {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).getToken(firebaseTokenListener);
    }

    /**
     * The tracking helpers return nothing and report no error. Without the Yuenan extension the
     * event is simply not recorded.
     */
    public void ynTrackStartExtractData() {
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackStartExtractData();
    }

    /**
     * Silent no-op without the Yuenan extension.
     */
    public void ynTrackFinishExtractData(){
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackFinishExtractData();
    }

    /**
     * Silent no-op without the Yuenan extension.
     */
    public void ynTrackDownloadResourceStarted(){
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackDownloadResourceStarted();
    }

    /**
     * Silent no-op without the Yuenan extension.
     */
    public void ynTrackDownloadResourceFinished(){
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackDownloadResourceFinished();
    }

    /**
     * Silent no-op without the Yuenan extension.
     */
    public void ynTrackExtractCDNFinished(){
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackExtractCDNFinished();
    }

    /**
     * loadingIndex is forwarded unchanged, with no range check here.
     */
    public void ynTrackClickBtnEnterGame(int loadingIndex){
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackClickBtnEnterGame(loadingIndex);
    }

    /**
     * level is forwarded unchanged as a string.
     */
    public void ynTrackLevelAchieved(String level){
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackLevelAchieved(level);
    }

    /**
     * vipLevel is forwarded unchanged as a string.
     */
    public void ynTrackVipAchieved(String vipLevel){
        DynamicApi supportDynamicApi = FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.Yuenan);
        if (supportDynamicApi == null) {
            return;
        }
        ((YnLoginExtInterface) supportDynamicApi).trackVipAchieved(vipLevel);
    }

    public void logoutAccountAction() {
        // Debug takes precedence over review, and the EA link is used when neither is set. The
        // chosen link is only the fallback passed with key logoutAccountUrl.
        String link = Router.ACCOUNT_CANCEL_LINK_EA;
        if (CommonConfig.isDebug()) {
            link = Router.ACCOUNT_CANCEL_LINK_DEBUG;
        } else if (CommonConfig.isReview()) {
            link = Router.ACCOUNT_CANCEL_LINK_REVIEW;
        }
        String logoutAccountUrl = SpUtils.getString("logoutAccountUrl", link);
        String session = UserSpUtils.getSession();
        // Without a session there is nothing to identify the account, so the method logs a warning
        // and returns without opening a page.
        if (TextUtils.isEmpty(session)) {
            SDKLogger.w("SDKLoginApi:logoutAccountAction, currentUser().getSession() is empty");
            return;
        }
        // The session is appended with no separator, so the stored URL must already end where the
        // session value belongs. For example, a base ending in session= with session s1 and
        // language en becomes session=s1&lang=en.
        String finalUrl = logoutAccountUrl + session;
        String languageCode = TextManager.languageCode();
        // The lang parameter is added only when a language code is set, and it starts with &, so
        // it relies on the base URL already having a query.
        if (!TextUtils.isEmpty(languageCode)) {
            finalUrl += "&lang=" + languageCode;
        }
        // Opening the page is left to SDKApi. This method does no logout itself.
        SDKApi.getInstance().openH5Url(finalUrl);
    }

    @Override
    public void loginCancel(LoginError error) {
        //ignore
    }

    /**
     * Holds the only SDKLoginApi instance. It is created when getInstance first touches this
     * class.
     */
    private static final class LoginApiHandle {
        private static final SDKLoginApi LOGIN_API = new SDKLoginApi();
    }
}
