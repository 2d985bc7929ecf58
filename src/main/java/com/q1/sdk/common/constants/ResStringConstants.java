/*
 * Declares string constants used as lookup keys, grouped by prefix. Changing a value changes what
 * every lookup using that constant matches, while renaming a field does not. Interface fields are
 * implicitly public, static and final, so the entries with and without explicit modifiers behave
 * identically.
 */
package com.q1.sdk.common.constants;

/**
 * @Description: 资源文件的字符串KEY
 */
public interface ResStringConstants {

    /**
     * Each value here equals its field name, so a key can be found in resources by searching for
     * the constant's name.
     */
    public static final String Q1_AW_CHANNEL_ID = "Q1_AW_CHANNEL_ID";
    public static final String Q1_AW_APP_ID = "Q1_AW_APP_ID";
    public static final String Q1_AW_APP_KEY = "Q1_AW_APP_KEY";
    public static final String Q1_TW_HG_TPLAY_APP_ID_INT = "Q1_TW_HG_TPLAY_APP_ID_INT";
    public static final String Q1_TW_HG_TPLAY_APP_KEY = "Q1_TW_HG_TPLAY_APP_KEY";
    public static final String Q1_TW_YN_TPLAY_APP_ID_INT = "Q1_TW_YN_TPLAY_APP_ID_INT";
    public static final String Q1_TW_YN_TPLAY_APP_KEY = "Q1_TW_YN_TPLAY_APP_KEY";
    public static final String Q1_YN_FIREBASE_APP_ICON = "Q1_YN_FIREBASE_APP_ICON";
    public static final String Q1_YN_FIREBASE_APP_ICON_TYPE = "Q1_YN_FIREBASE_APP_ICON_TYPE";
    public static final String Q1_YN_ONE_SIGNAL_APP_KEY = "Q1_YN_ONE_SIGNAL_APP_KEY";
    public static final String Q1_YN_FACEBOOK_CLIENT_TOKEN = "Q1_YN_FACEBOOK_CLIENT_TOKEN";
    public static final String Q1_YN_FACEBOOK_APP_ID = "Q1_YN_FACEBOOK_APP_ID";
    public static final String Q1_YN_APP_KEY = "Q1_YN_APP_KEY";
    public static final String Q1_SH_APP_ID = "Q1_SH_APP_ID";
    public static final String Q1_SN_APP_ID = "Q1_SN_APP_ID";

    /**
     * Declared without modifiers but still a public static final constant, exactly like the
     * entries above.
     */
    String Q1_YN_ADS_KEY = "Q1_YN_ADS_KEY";

    String Q1_GOOGLE_AD_APPLICATION_ID = "Q1_GOOGLE_AD_APPLICATION_ID";

    String Q1_BC_ADJUST_APP_TOKEN = "Q1_BC_ADJUST_APP_TOKEN";
    String Q1_BC_ADJUST_META_APP_ID = "Q1_BC_ADJUST_META_APP_ID";
    String Q1_BC_APPSFLYER_DEV_KEY = "Q1_BC_APPSFLYER_DEV_KEY";

    String Q1_BC_AIHELP_APP_APPID = "Q1_BC_AIHELP_APP_APPID";
    String Q1_BC_AIHELP_APP_KEY = "Q1_BC_AIHELP_APP_KEY";
    String Q1_BC_AIHELP_APP_DOMAIN = "Q1_BC_AIHELP_APP_DOMAIN";
    String Q1_BC_AIHELP_APP_USER_MAINLAND = "Q1_BC_AIHELP_APP_USER_MAINLAND";
    String Q1_BC_ADJUST_OPEN_OAID = "Q1_BC_ADJUST_OPEN_OAID";

    String Q1_BC_USER_PROTOCOL = "Q1_BC_USER_PROTOCOL";
    String Q1_BC_Q1_PRIVACY_POLICY = "Q1_BC_Q1_PRIVACY_POLICY";

    String Q1_BC_FACEBOOK_APP_ID = "Q1_BC_FACEBOOK_APP_ID";
    /**
     * Unlike its neighbours, this value is lowercase and differs from the field name, so searching
     * resources for the constant's name will not find it.
     */
    String Q1_BC_OLD_FACEBOOK_APP_ID = "facebook_app_id";
    String Q1_BC_FACEBOOK_CLIENT_TOKEN = "Q1_BC_FACEBOOK_CLIENT_TOKEN";
    String Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM = "Q1_BC_FACEBOOK_LOGIN_PROTOCOL_SCHMEM";
    String Q1_BC_FACEBOOK_FRIEND = "Q1_BC_FACEBOOK_FRIEND";

    String Q1_BC_FIREBASE_CLEAN_PUSH = "Q1_BC_FIREBASE_CLEAN_PUSH";

    String Q1_BC_GOOGLE_PLAY_CLIENT_ID = "Q1_BC_GOOGLE_PLAY_CLIENT_ID";
    String Q1_BC_GOOGLE_LOGIN_TYPE = "Q1_BC_GOOGLE_LOGIN_TYPE";
    String Q1_BC_GOOGLE_POINTS_PRODUCT_END = "Q1_BC_GOOGLE_POINTS_PRODUCT_END";

    String Q1_BC_TWITTER_CLIENT_ID = "Q1_BC_TWITTER_CLIENT_ID";
    String Q1_BC_TWITTER_CONSUMER_KEY = "Q1_BC_TWITTER_CONSUMER_KEY";
    String Q1_BC_TWITTER_CONSUMER_SECRET = "Q1_BC_TWITTER_CONSUMER_SECRET";

    String Q1_BC_TIKTOK_APP_ID = "Q1_BC_TIKTOK_APP_ID";
    String Q1_BC_TIKTOK_ID = "Q1_BC_TIKTOK_ID";

    String Q1_BC_THINKING_URL = "Q1_BC_THINKING_URL";
    String Q1_BC_THINKING_APPID = "Q1_BC_THINKING_APPID";
    String Q1_BC_THINKING_DISTINCTED_SETTING = "Q1_BC_THINKING_DISTINCTED_SETTING";

    String Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES = "Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES";

    /**
     * These keys share the WAIT_CMP suffix under separate Firebase, AdMob and Adjust prefixes, so
     * each is looked up on its own.
     */
    public static final String Q1_BC_FIREBASE_WAIT_CMP = "Q1_BC_FIREBASE_WAIT_CMP";
    public static final String Q1_BC_GOOGLE_ADMOB_WAIT_CMP = "Q1_BC_GOOGLE_ADMOB_WAIT_CMP";
    public static final String Q1_BC_ADJUST_WAIT_CMP = "Q1_BC_ADJUST_WAIT_CMP";
    public static final String Q1_BC_ADJUST_BACKTO_THINKING = "Q1_BC_ADJUST_BACKTO_THINKING";
    public static final String Q1_BC_ADJUST_UUID_CALLBACK = "Q1_BC_ADJUST_UUID_CALLBACK";

    /**
     * This key has no Q1_ prefix, unlike every other constant in this interface.
     */
    public static final String THREEGUN_APP_ID = "THREEGUN_APP_ID";
}
