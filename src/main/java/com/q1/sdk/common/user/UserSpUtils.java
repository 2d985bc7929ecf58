package com.q1.sdk.common.user;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.constants.PlatformConstants;

/**
 * The signed-in user as kept across runs: the user (with its tokens), the session (access token),
 * the latest login platform and a few account details.
 */
public class UserSpUtils {
    private static final String KEY_USER_INFO = "q1_user_info";
    private static final String KEY_SESSION = "q1_user_session";
    private static final String KEY_LATEST_LOGIN_PLATFORM = "q1_latest_login_platform";
    private static final String KEY_USER_TYPE_LIST = "q1_user_type_list";
    private static final String KEY_EMAIL = "q1_user_email";

    /**
     * An empty user (Default platform, no tokens) when nobody has signed in: the callers read it
     * without a null check.
     */
    public static UserInfo getUserInfo() {
        UserInfo userInfo = GsonUtils.toBean(SpUtils.getString(KEY_USER_INFO), UserInfo.class);
        return userInfo != null ? userInfo : new UserInfo(PlatformConstants.Default.getPlatformCode());
    }

    public static void saveUserInfo(UserInfo userInfo) {
        SpUtils.putString(KEY_USER_INFO, userInfo == null ? "" : GsonUtils.toJson(userInfo));
        saveSession(userInfo == null || userInfo.getSession() == null ? "" : userInfo.getSession());
    }

    /**
     * "" when nobody has signed in.
     */
    public static String getUserId() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null || userInfo.getUserId() == null ? "" : userInfo.getUserId();
    }

    public static String getSession() {
        return SpUtils.getString(KEY_SESSION);
    }

    public static void saveSession(String session) {
        SpUtils.putString(KEY_SESSION, session);
    }

    /**
     * "" when nobody has signed in.
     */
    public static String getRefreshToken() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null || userInfo.getRefreshToken() == null ? "" : userInfo.getRefreshToken();
    }

    /**
     * Platform code of the signed-in user; Default's code when nobody has signed in.
     */
    public static int getPlatformCode() {
        UserInfo userInfo = getUserInfo();
        return userInfo == null ? PlatformConstants.Default.getPlatformCode() : userInfo.getPlatformCode();
    }

    /**
     * The user plays on a trial (guest) account not yet bound.
     */
    public static boolean isTrial() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.isTrial();
    }

    /**
     * The user signed in as a guest.
     */
    public static boolean isVisitor() {
        UserInfo userInfo = getUserInfo();
        return userInfo != null && userInfo.getPlatformCode() == PlatformConstants.Guest.getPlatformCode();
    }

    /**
     * The old platform code of the latest login (PlatformConstants.getOldPlatform()); -1 when none.
     */
    public static int lastLoginPlatform() {
        String value = SpUtils.getString(KEY_LATEST_LOGIN_PLATFORM);
        return TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value);
    }

    public static void saveLatestLoginPlatform(int platform) {
        SpUtils.putString(KEY_LATEST_LOGIN_PLATFORM, String.valueOf(platform));
    }

    public static void removeLatestLoginPlatform() {
        SpUtils.putString(KEY_LATEST_LOGIN_PLATFORM, "");
    }

    public static void saveUserTypeList(String userTypeList) {
        SpUtils.putString(KEY_USER_TYPE_LIST, userTypeList);
    }

    public static void saveEmail(String email) {
        SpUtils.putString(KEY_EMAIL, email);
    }
}
