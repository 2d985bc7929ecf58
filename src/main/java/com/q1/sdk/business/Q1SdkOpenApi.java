/*
 * Static facade that forwards game calls to the SDK's own singletons: SDKApi for init, lifecycle,
 * UI, updates and attribution; SDKLoginApi for login, binding and sessions; SDKPayApi for
 * purchases and product queries; SDKShareApi for sharing; SDKCacheApi for cached strings; SDKAdApi
 * for ads. Most methods log their name through LogUtils and then delegate without changes. Where
 * this class changes input, the pay methods turn the public PayParams into the pay module's
 * PayParams through getPayParams and may then override the platform or the Google pay type. Old
 * integer platform codes are also mapped to PlatformConstants before login, binding or cache
 * clearing. The only state held here is the lazily built singleton; sessions are read from
 * UserSpUtils and SpUtils, and share callbacks live in SDKShareApi.
 */
package com.q1.sdk.business;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.util.SpUtils;
import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;
import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.business.abroad.callback.QueryDetailCallback;
import com.q1.sdk.business.abroad.callback.SessionCallback;
import com.q1.sdk.business.abroad.entity.PayParams;
import com.q1.sdk.business.abroad.entity.UserInfo;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.ProductCachedResult;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Q1SDK对外开放的接口，在此类定义
 *
 * @Description: Q1SDK的所有对外开放的接口都在此处定义，方便外部集成单独的SDK调用
 */
@Deprecated
public class Q1SdkOpenApi {

    /******************************单例管理******************************/

    private static final class OpenApiHandler {
        /**
         * Holder idiom: the JVM initializes OpenApiHandler, and so creates this one instance, on
         * the first getInstance call, and class initialization makes that thread safe without any
         * locking here.
         */
        private static final Q1SdkOpenApi OPEN_API = new Q1SdkOpenApi();
    }

    /**
     * Returns the same instance on every call; every other method in the class is static and can
     * be called without it.
     */
    @Deprecated
    public static Q1SdkOpenApi getInstance() {
        return OpenApiHandler.OPEN_API;
    }


    /******************************其它单独开放的方法******************************/

    /**
     * SDK 初始化
     *
     * @param commonConfig 请求的配置信息
     * @param application  使用SDK的 App 的页面
     */
    @Deprecated
    public static void initSdk(CommonConfig commonConfig, Application application) {
        // Hands the config and Application straight to SDKApi.appInit; nothing is checked or
        // stored in this class.
        SDKApi.getInstance().appInit(commonConfig, application);
    }

    /**
     * 艾玩的account_id号
     *
     * @return 用户id
     */
    @Deprecated
    public static String awAccount() {
        LogUtils.i("awAccount");
        // Nothing is cached here, so each call asks SDKApi again for the current account value.
        return SDKApi.getInstance().awAccount();
    }

    /**
     * 第三方游戏平台接入接口
     * 广告上报
     *
     * @param thirdAdReport thirdAdReport
     */
    @Deprecated
    public static void thirdAdReport(ThirdAdReport thirdAdReport) {
        LogUtils.i("thirdAdReport");
        // The report object goes to SDKApi as given; none of its fields are checked in this class,
        // and the same holds for thirdGameReport below.
        SDKApi.getInstance().thirdAdReport(thirdAdReport);
    }

    /**
     * 第三方游戏平台接入接口
     * 角色信息上报
     */
    @Deprecated
    public static void thirdGameReport(ThirdGameReport thirdGameReport) {
        LogUtils.i("thirdGameReport");
        SDKApi.getInstance().thirdGameReport(thirdGameReport);
    }

    /******************************Google支付******************************/

    /**
     * google支付方式
     *
     * @param payParams 支付参数
     */
    @Deprecated
    public static void googlePay(PayParams payParams) {
        LogUtils.i("googlePay");
        // getPayParams first sets platformConstants from payParams.type; the next line overwrites
        // it, so for googlePay the type field does not pick the platform.
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        sdkPayParams.platformConstants = PlatformConstants.GOOGLE;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /******************************亚马逊支付******************************/

    /**
     * amazon支付方式
     *
     * @param payParams 支付参数
     */
    @Deprecated
    public static void amazonPay(PayParams payParams) {
        LogUtils.i("amazonPay");
        // Same conversion as googlePay, with the platform forced to Amazon whatever payParams.type
        // holds.
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        sdkPayParams.platformConstants = PlatformConstants.Amazon;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /******************************华为支付******************************/

    /**
     * 华为支付方式
     *
     * @param payParams 支付参数
     */
    @Deprecated
    public static void hwPay(PayParams payParams) {
        LogUtils.i("hwPay");
        // Same conversion, with the platform forced to Huawei.
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        sdkPayParams.platformConstants = PlatformConstants.Huawei;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /******************************SN支付******************************/

    /**
     * sn支付方式
     *
     * @param payParams 支付参数
     */
    @Deprecated
    public static void snPay(PayParams payParams) {
        LogUtils.i("snPay");
        // Same conversion, with the platform forced to SN.
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        sdkPayParams.platformConstants = PlatformConstants.SN;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /******************************神魂支付******************************/

    /**
     * 神魂支付方式
     *
     * @param payParams 支付参数
     */
    @Deprecated
    public static void shenhunPay(PayParams payParams) {
        LogUtils.i("shenhunPay");
        // Same conversion, with the platform forced to ShenHun.
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        sdkPayParams.platformConstants = PlatformConstants.ShenHun;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /******************************坦玩支付******************************/

    /**
     * 坦玩支付方式
     *
     * @param payParams 支付参数
     */
    @Deprecated
    public static void twPay(PayParams payParams) {
        LogUtils.i("twPay");
        // Same conversion, with the platform forced to TanWan.
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        sdkPayParams.platformConstants = PlatformConstants.TanWan;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /**
     * 艾玩支付方式
     *
     * @param payParams 支付参数
     */
    @Deprecated
    public static void awPay(PayParams payParams) {
        LogUtils.i("awPay");
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        // Same conversion, with the platform forced to AiWan.
        sdkPayParams.platformConstants = PlatformConstants.AiWan;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /**
     * 普通充值接口
     * @param payParams 支付参数
     */
    @Deprecated
    public static void pay(PayParams payParams) {
        // toString() is called on payParams while building the log text, so a null payParams
        // throws here, before any conversion.
        LogUtils.i("pay:" + payParams.toString());
        // Unlike the platform-specific methods, the platform is left as getPayParams derived it
        // from payParams.type.
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /**
     * google订阅接口
     * @param payParams 支付参数
     */
    @Deprecated
    public static void googleSubs(PayParams payParams) {
        LogUtils.i("googleSubs:" + payParams.toString());
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        // 2 is the subscription value, the same one querySkuDetailsAsync uses for "subs"; the
        // platform is not forced here and stays as derived from payParams.type.
        sdkPayParams.googlePayType = 2;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }


    /******************************登录渠道******************************/

    /**
     * Sn登录
     */
    @Deprecated
    public static void snLogin() {
        LogUtils.i("snLogin:");
        // Forwards with no platform code; loginWithPlatform uses the overload below when it needs
        // a specific SN variant.
        SDKLoginApi.getInstance().snLogin();
    }

    /**
     * Sn登录，指定平台
     */
    @Deprecated
    public static void snLogin(int platformCode) {
        LogUtils.i("snLogin:" + platformCode);
        // loginWithPlatform passes new-style codes from getPlatformCode here; the value is not
        // checked in this class.
        SDKLoginApi.getInstance().snLogin(platformCode);
    }

    /**
     * catappult充值接口
     * @param payParams 支付参数
     */
    @Deprecated
    public static void catappultPay(PayParams payParams) {
        LogUtils.i("catappultPay:" + payParams.toString());
        com.q1.sdk.pay.server.data.PayParams sdkPayParams = getPayParams(payParams);
        // Same conversion as googlePay, with the platform forced to Catappult.
        sdkPayParams.platformConstants = PlatformConstants.Catappult;
        SDKPayApi.getInstance().pay(sdkPayParams);
    }

    /******************************分享模块******************************/
    /**
     * 分享回调
     *
     * @param callback 外部传入的分享回调
     */
    @Deprecated
    public static void setShareCallback(ShareCallback callback) {
        LogUtils.i("setShareCallback:");
        // The callback is stored in SDKShareApi; a later facebookShareUrL or facebookShareImage
        // call replaces it with its own wrapper.
        SDKShareApi.getInstance().setShareCallback(callback);
    }

    /******************************生命周期******************************/
    @Deprecated
    public static void onCreate(Bundle savedInstanceState) {
        // The lifecycle methods below log nothing and pass their arguments unchanged to SDKApi's
        // method of the same name.
        SDKApi.getInstance().onCreate(savedInstanceState);
    }

    @Deprecated
    public static void onStart() {
        SDKApi.getInstance().onStart();
    }

    @Deprecated
    public static void onResume() {
        SDKApi.getInstance().onResume();
    }

    @Deprecated
    public static void onPause() {
        SDKApi.getInstance().onPause();
    }

    @Deprecated
    public static void onStop() {
        SDKApi.getInstance().onStop();
    }

    @Deprecated
    public static void onDestroy() {
        SDKApi.getInstance().onDestroy();
    }

    @Deprecated
    public static void onRestart() {
        SDKApi.getInstance().onRestart();
    }


    @Deprecated
    public static void onWindowFocusChanged(boolean hasFocus) {
        SDKApi.getInstance().onWindowFocusChanged(hasFocus);
    }

    @Deprecated
    public static void onNewIntent(Intent intent) {
        SDKApi.getInstance().onNewIntent(intent);
    }

    @Deprecated
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        // All three values go on unfiltered; this class does not look at the request code.
        SDKApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Deprecated
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The permission and grant arrays are passed by reference, in the order received.
        SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /******************************登录相关******************************/

    /**
     * Google 登录接口
     */
    @Deprecated
    public static void googleLogin() {
        LogUtils.i("googleLogin:");
        // The login methods below log their name and delegate to the SDKLoginApi method of the
        // same name, with no arguments.
        SDKLoginApi.getInstance().googleLogin();
    }

    /**
     * Facebook 登录
     */
    @Deprecated
    public static void facebookLogin() {
        LogUtils.i("facebookLogin:");
        SDKLoginApi.getInstance().facebookLogin();
    }

    /**
     * 华为 登录
     */
    @Deprecated
    public static void hwLogin() {
        LogUtils.i("hwLogin:");
        SDKLoginApi.getInstance().hwLogin();
    }

    /**
     * Amazon 登录
     */
    @Deprecated
    public static void amazonLogin() {
        LogUtils.i("amazonLogin:");
        SDKLoginApi.getInstance().amazonLogin();
    }

    /**
     * 艾玩 登录
     */
    @Deprecated
    public static void awLogin() {
        LogUtils.i("awLogin:");
        SDKLoginApi.getInstance().awLogin();
    }


    /**
     * 坦玩 登录
     */
    @Deprecated
    public static void twLogin() {
        LogUtils.i("twLogin:");
        SDKLoginApi.getInstance().twLogin();
    }


    /**
     * twitter登录
     */
    @Deprecated
    public static void twitterLogin() {
        LogUtils.i("twitterLogin:");
        SDKLoginApi.getInstance().twitterLogin();
    }

    /**
     * 神魂登录
     */
    @Deprecated
    public static void shenhunLogin() {
        LogUtils.i("shenhunLogin:");
        SDKLoginApi.getInstance().shenhunLogin();
    }

    /**
     * 清除第三方登录状态
     *
     * @param platform 旧的平台编号
     */
    @Deprecated
    public static void clearCache(int platform) {
        LogUtils.i("clearCache:" + platform);
        // Stays null for any code the switch does not list.
        PlatformConstants officialPlatform = null;
        // Old integer codes map as 1 Facebook, 2 Google, 8 Huawei, 9 Amazon, 10 SN, 20 Twitter;
        // for example clearCache(8) clears Huawei, while clearCache(3) leaves the platform null.
        switch (platform) {
            case 1:
                officialPlatform = PlatformConstants.Facebook;
                break;
            case 2:
                officialPlatform = PlatformConstants.GOOGLE;
                break;
            case 8:
                officialPlatform = PlatformConstants.Huawei;
                break;
            case 9:
                officialPlatform = PlatformConstants.Amazon;
                break;
            case 10:
                officialPlatform = PlatformConstants.SN;
                break;
            case 20:
                officialPlatform = PlatformConstants.Twitter;
                break;
            default:
                break;
        }

        // Runs on every path, including an unmatched code, where the argument passed is null.
        SDKLoginApi.getInstance().clearCache(officialPlatform);
    }

    /******************************用户信息相关******************************/

    /**
     * 当前用户
     */
    public static UserInfo currentUser() {
        LogUtils.i("currentUser:");
        // Builds a new UserInfo on each call from the session and refresh token held by
        // UserSpUtils, so it shows what is stored at the moment of the call.
        return new UserInfo(UserSpUtils.getSession(), UserSpUtils.getRefreshToken());
    }

    /**
     * 获取最新session
     */
    public static void getLatestSession(final SessionCallback callback) {
        LogUtils.i("getLatestSession:");
        // The result comes back asynchronously through LoginCallback; success passes on only the
        // session string, and failure passes the LoginError code and message.
        SDKLoginApi.getInstance().refreshSession(new LoginFunSDK.LoginCallback() {
            @Override
            public void onSuccess(LoginResult result) {
                LogUtils.i("Q1SdkOpenApiLatestSession onSuccess :" + result.toString());
                // callback is used without a null check in both handlers, so callers must pass a
                // non-null SessionCallback.
                callback.success(result.getSession());
            }

            @Override
            public void onError(LoginError e) {
                LogUtils.i("Q1SdkOpenApiLatestSession onError :" + e.getErrorMessage());
                callback.failure(e.getErrorCode(), e.getErrorMessage());
            }

            // A logout event reaches neither success nor failure of the SessionCallback, so a
            // caller is not told anything in that case.
            @Override
            public void onLogout() {

            }
        });
    }

    /**
     * 已废弃，不做任何处理
     */
    @Deprecated
    public static void setLoginType(int loginType) {
    }


    /**
     * 获取最近一次登录的登录方式
     */
    @Deprecated
    public static int getLatestLoginPlatform() {
        LogUtils.i("getLatestLoginPlatform:");
        // Delegates to SDKLoginApi; nothing is read or stored in this class.
        return SDKLoginApi.getInstance().getLatestLoginPlatform();
    }


    /**
     * 根据平台ID登录
     */
    @Deprecated
    public static void loginWithPlatform(int platform) {
        LogUtils.i("loginWithPlatform:" + platform);
        // Each branch compares against a platform's old-style code in order, and the first match
        // runs; a code that matches none does nothing beyond the log line.
        if (platform == PlatformConstants.GOOGLE.getOldPlatformCode()) {
            googleLogin();
        } else if (platform == PlatformConstants.Facebook.getOldPlatformCode()) {
            facebookLogin();
        } else if (platform == PlatformConstants.Guest.getOldPlatformCode()) {
            // Guest has no entry in the clearCache or binding switches; it is reachable from here.
            guestLogin();
        } else if (platform == PlatformConstants.Huawei.getOldPlatformCode()) {
            hwLogin();
        } else if (platform == PlatformConstants.Amazon.getOldPlatformCode()) {
            amazonLogin();
        } else if (platform == PlatformConstants.AiWan.getOldPlatformCode()) {
            awLogin();
        } else if (platform == PlatformConstants.SN.getOldPlatformCode()) {
            // The three SN variants all use snLogin and differ only in the new-style code passed;
            // for example the SN_Google old code leads to snLogin with GOOGLE's platform code.
            snLogin(PlatformConstants.SN.getPlatformCode());
        } else if (platform == PlatformConstants.SN_Facebook.getOldPlatformCode()) {
            snLogin(PlatformConstants.Facebook.getPlatformCode());
        } else if (platform == PlatformConstants.SN_Google.getOldPlatformCode()) {
            snLogin(PlatformConstants.GOOGLE.getPlatformCode());
        } else if (platform == PlatformConstants.TanWan.getOldPlatformCode()) {
            twLogin();
        } else if (platform == PlatformConstants.ShenHun.getOldPlatformCode()) {
            shenhunLogin();
        } else if (platform == PlatformConstants.TanWan_Facebook.getOldPlatformCode()) {
            // TanWan_Facebook and TanWan_Google reuse the plain Facebook and Google logins, not a
            // TanWan path.
            facebookLogin();
        } else if (platform == PlatformConstants.TanWan_Google.getOldPlatformCode()) {
            googleLogin();
        } else if (platform == PlatformConstants.Twitter.getOldPlatformCode()) {
            twitterLogin();
        }
    }

    /**
     * 提供绑定第三方的接口，方便 cp 调用
     *
     * @param platform 要绑定的平台，如google、facebook
     */
    @Deprecated
    public static void binding(int platform) {
        LogUtils.i("binding:" + platform);
        // Same old-code mapping as clearCache; an unknown code leaves this null, and null is
        // passed to bindingThird.
        PlatformConstants officialPlatform = null;
        switch (platform) {
            case 1:
                officialPlatform = PlatformConstants.Facebook;
                break;
            case 2:
                officialPlatform = PlatformConstants.GOOGLE;
                break;
            case 8:
                officialPlatform = PlatformConstants.Huawei;
                break;
            case 9:
                officialPlatform = PlatformConstants.Amazon;
                break;
            case 10:
                officialPlatform = PlatformConstants.SN;
                break;
            case 20:
                officialPlatform = PlatformConstants.Twitter;
                break;
            default:
                break;
        }
        // Runs on every path, including an unmatched code.
        SDKLoginApi.getInstance().bindingThird(officialPlatform);
    }

    /**
     * 登录
     *
     * @param constants
     */
    @Deprecated
    public static void login(PlatformConstants constants) {
        LogUtils.i("login:" + constants);
        // The PlatformConstants forms below skip all old-code mapping and pass the constant
        // through as given.
        SDKLoginApi.getInstance().login(constants);
    }


    /**
     * 注销
     *
     * @param constants
     */
    @Deprecated
    public static void logout(PlatformConstants constants) {
        LogUtils.i("logout:" + constants);
        SDKLoginApi.getInstance().logout(constants);
    }

    /**
     * 绑定第三方
     *
     * @param constants
     */
    @Deprecated
    public static void bindingThird(PlatformConstants constants) {
        LogUtils.i("bindingThird:" + constants);
        SDKLoginApi.getInstance().bindingThird(constants);
    }

    /**
     * 注销 Facebook/Google,guest 等登录
     */
    @Deprecated
    public static void logout() {
        LogUtils.i("logout:");
        // Takes no platform and logs out of everything through logoutAll.
        logoutAll();
    }

    /**
     * 注销 Facebook/Google 等登录
     */
    @Deprecated
    public static void logoutAll() {
        LogUtils.i("logoutAll:");
        SDKLoginApi.getInstance().logoutAll();
    }

    /**
     * 进入游戏时调用自动登录
     */
    @Deprecated
    public static void autoLogin() {
        LogUtils.i("autoLogin:");
        // Always goes through SDKLoginApi, whatever the channel type; thirdLogin is the method
        // that picks by channel.
        SDKLoginApi.getInstance().autoLogin();
    }

    /**
     * 开启游客模式
     */
    @Deprecated
    public static void guestLogin() {
        LogUtils.i("guestLogin:");
        SDKLoginApi.getInstance().guestLogin();
    }

    /**
     * 获取用户ID
     */
    public static String getUserId() {
        LogUtils.i("getUserId:");
        // Not deprecated; the id is fetched from SDKLoginApi at each call.
        return SDKLoginApi.getInstance().getUserId();
    }

    /**
     * 切换账号
     */
    @Deprecated
    public static void switchAccount() {
        LogUtils.i("switchAccount:");
        SDKLoginApi.getInstance().switchAccount();
    }

    /**
     * 打开浮标中心
     */
    @Deprecated
    public static void showUserCenter() {
        LogUtils.i("showUserCenter:");
        SDKApi.getInstance().showUserCenter();
    }

    /**
     * 打开客服中心
     */
    @Deprecated
    public static void showCustomerService() {
        LogUtils.i("showCustomerService:");
        SDKApi.getInstance().showCustomerService();
    }

    /**
     * 打开分享，分享文本
     *
     * @param title
     * @param description
     * @param type        分享渠道
     */
    @Deprecated
    public static void shareLink(String title, String description, String type) {
        LogUtils.i("shareLink:");
        SDKApi.getInstance().shareLink(title, description, type);
    }


    /******************************账号注销******************************/

    /**
     * 注销账号
     */
    @Deprecated
    public static void deleteAccount() {
        LogUtils.i("deleteAccount:");
        SDKApi.getInstance().deleteAccount();
    }


    /******************************其它自动登录******************************/

    /**
     * 其它自动登录
     */
    @Deprecated
    public static void thirdLogin() {
        LogUtils.i("thirdLogin:");
        // The channel code comes from the global CommonConfig, so this depends on a config already
        // being set.
        ChannelType channelType = ChannelType.code2Type(CommonConfig.getCommonConfig().getChannelType());
        // If code2Type gives null, debug builds throw while other builds return without logging
        // in.
        if (channelType == null) {
            if (CommonConfig.isDebug()) {
                // CommonError is thrown to the caller, carrying INTERNAL_ERROR.
                throw new CommonError("渠道名称参数错误，请检查", CommonErrorMessage.INTERNAL_ERROR);
            } else {
                return;
            }
        }

        // Most channels log in through the united SDK with a matching platform; SN uses snLogin
        // instead, and the default channel runs the login SDK's autoLogin. CHANNEL_AW and
        // CHANNEL_AW_V3 share AiWan, and CHANNEL_TW and CHANNEL_TW_V2 share TanWan.
        switch (channelType) {
            case CHANNEL_AW:
            case CHANNEL_AW_V3:
                FunHandler.getInstance().getUnitedSdk().login(PlatformConstants.AiWan);
                break;

            case CHANNEL_SH:
                FunHandler.getInstance().getUnitedSdk().login(PlatformConstants.ShenHun);
                break;

            case CHANNEL_SN:
                snLogin();
                break;

            case CHANNEL_TW:
            case CHANNEL_TW_V2:
                FunHandler.getInstance().getUnitedSdk().login(PlatformConstants.TanWan);
                break;

            case CHANNEL_TW3:
                FunHandler.getInstance().getUnitedSdk().login(PlatformConstants.TanWan3);
                break;

            case CHANNEL_THREEGUN:
                FunHandler.getInstance().getUnitedSdk().login(PlatformConstants.Threegun);
                break;

            case CHANNEL_YUENAN:
                FunHandler.getInstance().getUnitedSdk().login(PlatformConstants.Yuenan);
                break;

            //自动登录
            case CHANNEL_DEFAULT:
                FunHandler.getInstance().getLoginSdk().autoLogin();
                break;

            // A channel type with no case here does nothing.
            default:
                break;
        }
    }



    /******************************商品相关******************************/
    /**
     * 查询产品信息
     *
     * @param skuId skuId
     */
    @Deprecated
    public static void queryGoogleProductInfoById(String skuId, final QueryDetailCallback callback) {
        LogUtils.i("queryGoogleProductInfoById:");
        // Wraps skuId in a one-element array and queries with type 1, the value the other query
        // methods use for anything other than "subs".
        SDKPayApi.getInstance().querySkuDetailsAsync(new String[]{skuId},1, new com.q1.sdk.pay.server.callback.QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> skuDetailsList) {
            }

            @Override
            public void failed(PayError error) {
            }
        });
    }


    /**
     * 获取已缓存的商品列表
     * @param productIds produst
     * @return return
     */
    @Deprecated
    public static ProductCachedResult getCachedProducts(String[] productIds) {
        LogUtils.i("getCachedProducts:" + Arrays.toString(productIds));
        // Synchronous: the result comes straight back from SDKPayApi, unlike the async query
        // methods.
        return SDKPayApi.getInstance().getCachedProducts(productIds);
    }


    /**
     * 获取所有已缓存的商品列表
     * @return return
     */
    public static ProductCachedResult getCachedProducts() {
        LogUtils.i("getCachedProducts:");
        // Same as the array overload, but with no ids passed.
        return SDKPayApi.getInstance().getCachedProducts();
    }

    /**
     * 查询商品详情（异步）
     * @param productIds produst
     */
    @Deprecated
    public static void querySkuDetailsAsync(String[] productIds,String type) {
        LogUtils.i("querySkuDetailsAsync:" + Arrays.toString(productIds));
        // Only the exact string "subs" gives 2; any other value, including null or "SUBS", gives
        // 1.
        int googlePayType = "subs".equals(type) ? 2 : 1;
        // Both handlers are empty, so this method gives the caller no result.
        SDKPayApi.getInstance().querySkuDetailsAsync(productIds, googlePayType, new com.q1.sdk.pay.server.callback.QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> skuDetailsList) {

            }

            @Override
            public void failed(PayError error) {

            }
        });
    }

    /**
     * 查询商品详情（异步）
     * @param productIds productIds
     * @param callback callback
     */
    @Deprecated
    public static void queryProductsAsync(String[] productIds,String type, final ResultCallback<List<ProductDetail>> callback) {
        LogUtils.i("queryProductsAsync:");
        // Same mapping as querySkuDetailsAsync: "subs" gives 2, anything else gives 1.
        int skuType = "subs".equals(type) ? 2 : 1;
        SDKPayApi.getInstance().querySkuDetailsAsync(productIds, skuType, new com.q1.sdk.pay.server.callback.QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> skuDetailsList) {
                // callback may be null; every path checks it before use.
                if (callback != null) {
                    callback.onResult(skuDetailsList);
                }
            }

            @Override
            public void failed(PayError error) {
                if (callback != null) {
                    // On failure the caller gets an empty list, not the error, so it cannot tell a
                    // failed query from one that found nothing.
                    callback.onResult(new ArrayList<ProductDetail>());
                }
            }
        });
        // 立即回调空列表
        if (callback != null) {
            callback.onResult(new ArrayList<ProductDetail>());
        }
        // The warning is logged on every call, whatever the query later returns.
        LogUtils.w("查询商品详情失败（异步），BillingClient 未初始化，请确认是否正确设置了channelType值，并正确集成了BillingClient依赖。");
    }

    /******************************隐私政策******************************/

    /**
     * 注销账号页面
     */
    @Deprecated
    public static void logoutAccountAction() {
        LogUtils.i("logoutAccountAction:");
        // The default link depends on Router's debug mode; a value saved under logoutAccountUrl in
        // SpUtils replaces it.
        String defaultUrl = Router.isDebugMode() ?
                Router.ACCOUNT_CANCEL_LINK_DEBUG : Router.ACCOUNT_CANCEL_LINK_EA;

        String url = SpUtils.getString("logoutAccountUrl", defaultUrl);
        // With no stored session nothing opens; only a warning is logged.
        if (TextUtils.isEmpty(currentUser().getSession())) {
            LogUtils.w("Q1SdkOpenApi:logoutAccountAction, currentUser().getSession() is empty");
            return;
        }
        // currentUser() is read again here, and the session is appended with no separator: a
        // stored URL u and session s open the page u followed directly by s.
        url += currentUser().getSession();
        SDKApi.getInstance().openH5Url(url);
    }

    /**
     * 打开Google权限设置页
     */
    @Deprecated
    public static void openGooglePermissionPage() {
        LogUtils.i("openGooglePermissionPage:");
        // Delegates to SDKApi; no state in this class changes.
        SDKApi.getInstance().openGooglePermissionPage();
    }

    /******************************广告归因处理******************************/
    @Deprecated
    public static AdjustAttribution getAdjustAttribution() {
        LogUtils.i("getAdjustAttribution:");
        // Returns what SDKApi holds at the moment of the call.
        return SDKApi.getInstance().getAdjustAttribution();
    }

    /**
     * 清除Google和FB的缓存状态
     */
    @Deprecated
    public static void clearGoogleAndFbCache() {
        LogUtils.i("clearGoogleAndFbCache:");
        // Delegates to SDKLoginApi without taking a platform, unlike clearCache.
        SDKLoginApi.getInstance().clearGoogleAndFbCache();
    }

    @Deprecated
    public static void setOnAttributionChangedListener(OnAttributionChangedListener listener) {
        LogUtils.i("setOnAttributionChangedListener:");
        // The listener is handed to SDKApi; this class keeps no reference to it.
        SDKApi.getInstance().setOnAttributionChangedListener(listener);
    }





    @Deprecated
    public static String getThirdUserInfo() {
        LogUtils.i("getThirdUserInfo:");
        // Returns the string from SDKLoginApi unchanged.
        return SDKLoginApi.getInstance().getThirdUserInfo();
    }


    /******************************游客身份******************************/
    @Deprecated
    public static boolean visitor() {
        LogUtils.i("visitor:");
        // The result comes from SDKLoginApi at each call.
        return SDKLoginApi.getInstance().visitor();
    }

    /******************************Facebook分享******************************/

    /**
     * facebook 分享Url
     *
     * @param url 分享的URL
     */
    @Deprecated
    public static void facebookShareUrL(String url, final com.q1.sdk.business.abroad.callback.ShareCallback callback) {
        LogUtils.i("facebookShareUrL:");
        // Replaces the callback stored in SDKShareApi, so one set earlier through setShareCallback
        // stops getting results. The wrapper passes onSuccess, onFailed and onCancel one to one,
        // and uses callback without a null check.
        SDKShareApi.getInstance().setShareCallback(new ShareCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
        // The wrapper is installed before the share starts, so it is in place for any result the
        // share reports.
        SDKShareApi.getInstance().facebookShareUrL(url);
    }


    /**
     * facebook 分享 图片 的Url
     *
     * @param imageUrl 分享的URL
     */
    @Deprecated
    public static void facebookShareImage(String imageUrl, final com.q1.sdk.business.abroad.callback.ShareCallback callback) {
        LogUtils.i("facebookShareImage:");
        // Same wrapping as facebookShareUrL; only the final share call differs.
        SDKShareApi.getInstance().setShareCallback(new ShareCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
        SDKShareApi.getInstance().facebookShareImage(imageUrl);
    }

    /**
     * facebook 分享 图片 的 bitmap
     *
     * @param bitmap The bitmap to be shared.
     */
    @Deprecated
    public static void facebookShareImage(Bitmap bitmap, final com.q1.sdk.business.abroad.callback.ShareCallback callback) {
        LogUtils.i("facebookShareImage:");
        // Same wrapping again; this overload passes a Bitmap instead of a URL.
        SDKShareApi.getInstance().setShareCallback(new ShareCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onFailed(String error) {
                callback.onFailed(error);
            }

            @Override
            public void onCancel() {
                callback.onCancel();
            }
        });
        SDKShareApi.getInstance().facebookShareImage(bitmap);
    }


    /**
     * 获取扩展键
     *
     * @return
     */
    public static String getExtKeys() {
        LogUtils.i("getExtKeys:");
        // Returns the value from SDKCacheApi unchanged.
        return SDKCacheApi.getInstance().getExtKeys();
    }

    /**
     * 返回值缓存的工具方法
     *
     * @param key
     * @return
     */
    public static String getSPUtils(String key) {
        LogUtils.i("getSPUtils:");
        // The key is not logged; the value is read from SDKCacheApi on each call.
        return SDKCacheApi.getInstance().getSPStr(key);
    }


    /******************************更新升级的开放接口******************************/

    /**
     * 显示APK的更新提示框，传入包地址
     */
    public static void showUpdateApkDialog(String apkUrl) {
        LogUtils.i("showUpdateApkDialog:" + apkUrl);
        // The four overloads differ only in whether a URL and a force flag are passed; SDKApi
        // decides what to use for the ones left out.
        SDKApi.getInstance().showUpdateApkDialog(apkUrl);
    }

    /**
     * 显示APK的更新提示框，传入包地址，isForce : 是否是强制更新
     */
    public static void showUpdateApkDialog(String apkUrl, boolean isForce) {
        LogUtils.i("showUpdateApkDialog:" + apkUrl);
        SDKApi.getInstance().showUpdateApkDialog(apkUrl, isForce);
    }

    /**
     * 显示APK的更新提示框，默认方法
     */
    public static void showUpdateApkDialog() {
        LogUtils.i("showUpdateApkDialog:");
        SDKApi.getInstance().showUpdateApkDialog();
    }

    /**
     * 显示APK的更新提示框，默认方法，isForce : 是否是强制更新
     */
    public static void showUpdateApkDialog(boolean isForce) {
        LogUtils.i("showUpdateApkDialog:");
        SDKApi.getInstance().showUpdateApkDialog(isForce);
    }

    /**
     * 请求评价页面
     */
    public static void requestRateView() {
        LogUtils.i("requestRateView:");
        // Delegates to SDKApi, with no check in this class.
        SDKApi.getInstance().requestRateView();
    }

    /**
     * 加载广告
     *
     * @param adId     mobAdConfig.getAdId()
     * @param callback callback
     */
    public static void loadAdmob(String adId, LoadMobAdCallback callback) {
        LogUtils.i("loadAdmob:" + adId);
        // Single-id form; the overload below passes a whole array to SDKAdApi's array version.
        SDKAdApi.getInstance().loadAdmob(adId, callback);
    }


    /**
     * 加载广告
     *
     * @param adId     mobAdConfig.getAdId()
     * @param callback callback
     */
    public static void loadAdmob(String[] adId, LoadMobAdCallback callback) {
        LogUtils.i("loadAdmob:" + Arrays.toString(adId));
        SDKAdApi.getInstance().loadAdmob(adId, callback);
    }

    /**
     * 展示广告
     *
     * @param adId     mobAdConfig.getAdId()
     * @param callback callback
     */
    public static void showAdmob(String adId,String scene, MobAdCallback callback) {
        LogUtils.i("showAdmob:" + adId);
        // scene is passed on to SDKAdApi but is not written to the log.
        SDKAdApi.getInstance().showAdmob(adId,scene, callback);
    }

    /**
     * PayParams转换
     *
     * @param payParams payParams
     * @return return
     */
    private static com.q1.sdk.pay.server.data.PayParams getPayParams(PayParams payParams) {
        // Builds a new pay-module object and copies fields one by one, so only the fields listed
        // below reach the pay call.
        com.q1.sdk.pay.server.data.PayParams params = new com.q1.sdk.pay.server.data.PayParams();
        params.serverId = payParams.serverId;
        params.userId = payParams.userId;
        params.roleId = payParams.roleId;
        params.money = payParams.money;
        params.orderItem = payParams.orderItem;
        params.orderNo = payParams.orderNo;
        params.orderSign = payParams.orderSign;
        params.currencyType = payParams.currencyType;
        // Both notify_url and payNotifyUrl are copied; this method does not choose between them.
        params.notify_url = payParams.notify_url;
        params.payNotifyUrl = payParams.payNotifyUrl;
        params.extParams = payParams.extParams;
        params.googlePayGuide = payParams.googlePayGuide;
        params.developerPayload = payParams.developerPayload;
        // The platform is derived from the numeric type. Most pay methods overwrite it right
        // after, so this value only stands for pay and googleSubs, which leave it as it is.
        params.platformConstants = PlatformConstants.payType2Platform(payParams.type);
        return params;
    }
}
