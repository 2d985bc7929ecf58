/*
 * Static login facade. Each method looks up SDKLoginApi.getInstance() and hands over its
 * arguments, covering login and logout, account binding and unbinding, session refresh, cache
 * clearing and queries about the current user. No fields are kept here, so setLoginCallback
 * registers on the same SDKLoginApi instance that later runs the login calls. Nothing in this
 * class enforces which of the two is called first.
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.login.server.LoginFunSDK;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginParams;

public class SDKOpenLoginApi {

    public static void setLoginCallback(SDKLoginCallback callback) {
        SDKLoginApi.getInstance().setLoginCallback(callback);
    }

    /**
     * Platforms are chosen here with the PlatformConstants enum. The deprecated methods below take
     * a plain int, and getLatestLoginPlatform answers with an int.
     */
    public static void login(PlatformConstants eLoginPlatform) {
        SDKLoginApi.getInstance().login(eLoginPlatform);
    }

    public static void logout(PlatformConstants eLoginPlatform) {
        SDKLoginApi.getInstance().logout(eLoginPlatform);
    }

    /**
     * There are three logout paths: this one with a logoutAll flag, the one-argument overload
     * above, and logoutAll() below. Each is a separate SDKLoginApi method.
     */
    public static void logout(PlatformConstants eLoginPlatform, boolean logoutAll) {
        SDKLoginApi.getInstance().logout(eLoginPlatform, logoutAll);
    }

    public static void bindingThird(PlatformConstants eLoginPlatform) {
        SDKLoginApi.getInstance().bindingThird(eLoginPlatform);
    }

    @Deprecated
    public static void oldPlatformBinding(int oldPlatformBinding) {
        SDKLoginApi.getInstance().oldPlatformBinding(oldPlatformBinding);
    }

    /**
     * Takes a whole LoginParams object rather than a platform constant.
     */
    public static void bcBinding(LoginParams loginParams) {
        SDKLoginApi.getInstance().bcBinding(loginParams);
    }

    public static void logoutAll() {
        SDKLoginApi.getInstance().logoutAll();
    }

    public static void binding() {
        SDKLoginApi.getInstance().binding();
    }

    public static void autoLogin() {
        SDKLoginApi.getInstance().autoLogin();
    }

    public static UserInfo currentUser() {
        return SDKLoginApi.getInstance().currentUser();
    }

    @Deprecated
    public static void loginWithOldPlatform(int loginType) {
        SDKLoginApi.getInstance().loginWithOldPlatform(loginType);
    }

    public static void guestLogin() {
        SDKLoginApi.getInstance().guestLogin();
    }

    /**
     * Takes a LoginFunSDK.LoginCallback, which is a different type from the SDKLoginCallback set
     * through setLoginCallback.
     */
    public static void refreshSession(LoginFunSDK.LoginCallback refreshTokenCallback) {
        SDKLoginApi.getInstance().refreshSession(refreshTokenCallback);
    }

    public static void unBinding(PlatformConstants platformConstants) {
        SDKLoginApi.getInstance().unBinding(platformConstants);
    }

    /**
     * getUserId and getUuid are separate SDKLoginApi queries. Both return their strings as given,
     * with no replacement for null.
     */
    public static String getUserId() {
        return SDKLoginApi.getInstance().getUserId();
    }

    public static String getUuid() {
        return SDKLoginApi.getInstance().getUuid();
    }

    public static boolean isTrial() {
        return SDKLoginApi.getInstance().isTrial();
    }

    public static boolean visitor() {
        return SDKLoginApi.getInstance().visitor();
    }

    /**
     * Goes to its own SDKLoginApi method, while clearCache below takes the platform as an
     * argument.
     */
    public static void clearGoogleAndFbCache() {
        SDKLoginApi.getInstance().clearGoogleAndFbCache();
    }

    public static void clearCache(PlatformConstants platform) {
        SDKLoginApi.getInstance().clearCache(platform);
    }

    public static int getLatestLoginPlatform() {
        return SDKLoginApi.getInstance().getLatestLoginPlatform();
    }

    /**
     * @hide
     */
    public static void googleLogin() {
        // Each per-platform login below is marked @hide, which is a documentation tag only; the
        // methods stay public and callable.
        SDKLoginApi.getInstance().googleLogin();
    }

    /**
     * @hide
     */
    public static void facebookLogin() {
        SDKLoginApi.getInstance().facebookLogin();
    }

    /**
     * @hide
     */
    public static void hwLogin() {
        SDKLoginApi.getInstance().hwLogin();
    }

    /**
     * @hide
     */
    public static void amazonLogin() {
        SDKLoginApi.getInstance().amazonLogin();
    }

    /**
     * @hide
     */
    public static void twitterLogin() {
        SDKLoginApi.getInstance().twitterLogin();
    }

    /**
     * @hide
     */
    public static void awLogin() {
        SDKLoginApi.getInstance().awLogin();
    }

    /**
     * @hide
     */
    public static void shenhunLogin() {
        SDKLoginApi.getInstance().shenhunLogin();
    }

    /**
     * @hide
     */
    public static void twLogin() {
        SDKLoginApi.getInstance().twLogin();
    }

    /**
     * @hide
     */
    public static void snLogin() {
        SDKLoginApi.getInstance().snLogin();
    }

    /**
     * @hide
     */
    public static void snUnbinding(String platform) {
        // Takes the platform as a String, unlike unBinding, which takes PlatformConstants.
        SDKLoginApi.getInstance().snUnbinding(platform);
    }

    /**
     * @hide
     */
    public static void snLogin(int loginType) {
        // This overload of snLogin takes an int loginType. A call with no arguments reaches the
        // no-argument snLogin above instead.
        SDKLoginApi.getInstance().snLogin(loginType);
    }

    /**
     * @hide
     */
    public static void switchAccount() {
        SDKLoginApi.getInstance().switchAccount();
    }

    /**
     * @hide
     */
    public static void unitedLogOut() {
        SDKLoginApi.getInstance().unitedLogOut();
    }

    /**
     * @hide
     */
    public static String queryAwAccountInfo() {
        return SDKLoginApi.getInstance().queryAwAccountInfo();
    }

    /**
     * @hide
     */
    public static String getThirdUserInfo() {
        return SDKLoginApi.getInstance().getThirdUserInfo();
    }

    /**
     * @hide
     */
    public static void threegunUserCenter() {
        SDKLoginApi.getInstance().threegunUserCenter();
    }

    /**
     * @hide
     */
    public static void threegunContactPage() {
        SDKLoginApi.getInstance().threegunContactPage();
    }

    /**
     * @hide
     */
    public static void twBinding(PlatformConstants eLoginPlatform) {
        // A binding variant that takes PlatformConstants like bindingThird, but is routed to
        // twBinding on SDKLoginApi.
        SDKLoginApi.getInstance().twBinding(eLoginPlatform);
    }

    public static void logoutAccountAction() {
        SDKLoginApi.getInstance().logoutAccountAction();
    }
}
