/*
 * Reads values from the meta-data entries of this app's manifest, through typed accessors keyed by
 * fixed names. The accessors go through read(), which fetches the ApplicationInfo of
 * ActivityManager's application afresh on each call and stores the bundle in mMetaBundle. radid
 * and rsid also consult values saved through SpUtils, which setRadidAndRsid writes, and keep the
 * result in static fields.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.config.CommonConfig;

public class MetaUtils {
    /**
     * Hold cached radid() and rsid() results. An empty value counts as not cached, so it is looked
     * up again on the next call.
     */
    private static String radId = "";
    private static String rsId = "";
    private static Bundle mMetaBundle;

    /**
     * On an Exception, such as the package lookup failing, an empty Bundle is used. On an Error,
     * the previous bundle is kept.
     */
    private static Bundle read() {
        try {
            Context c = ActivityManager.getInstance().getApplication();
            PackageManager packageManager = c.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(c.getPackageName(), PackageManager.GET_META_DATA);
            mMetaBundle = applicationInfo.metaData;
        } catch (Exception e) {
            mMetaBundle = new Bundle();
        } catch (Error e) {
        }

        return mMetaBundle;
    }

    public static boolean isOpenScene() {
        return read().getBoolean("Q1Scene", false);
    }

    public static String thinkingAppId() {
        return getString("Q1_THINKING_APPID");
    }

    public static String thinkingServerUrl() {
        return getString("Q1_THINKING_URL");
    }

    public static boolean adjustBackTo() {
        return read().getBoolean("Q1_ADJUST_BACKTO_THINKING", false);
    }

    public static String appId() {
        // Q1_APPID is read as an int; if absent or 0 it gives "", and for example 1001 gives
        // "1001".
        int id = read().getInt("Q1_APPID", 0);
        return id == 0 ? "" : String.valueOf(id);
    }

    public static String awAppId() {
        return getString("AW_APP_ID");
    }

    public static String shAppId() {
        return getString("SHENHUN_APP_ID");
    }

    public static String twAppId() {

        String appid ="";
        try {
            Bundle meta = read();
            // A string value is returned as is. Otherwise the int value is used; an absent key
            // gives 0, so the result is "0", unlike appId(), which gives "".
            appid = meta.get("TPLAY_APP_ID") instanceof String ? getString("TPLAY_APP_ID") : String.valueOf(meta.getInt("TPLAY_APP_ID"));
        } catch (
                ClassCastException e) {
            e.printStackTrace();
            appid  = getString("TPLAY_APP_ID");
        }
        return  appid;
    }

    public static int pid() {
        // Bundle.getInt gives 0 when the key is absent.
        return read().getInt("Q1_Pid");
    }

    public static int puid() {
        return read().getInt("Q1_Puid");
    }


    public static String radid() {
        if (TextUtils.isEmpty(radId)) {
            // A value saved through setRadidAndRsid takes precedence over the manifest value.
            radId = SpUtils.getString("Q1_Radid");
            if (TextUtils.isEmpty(radId)) {
                radId = getString("Q1_Radid");
            }
        }
        return radId;
    }

    public static String rsid() {
        if (TextUtils.isEmpty(rsId)) {
            rsId = SpUtils.getString("Q1_Rsid");
            if (TextUtils.isEmpty(rsId)) {
                rsId = getString("Q1_Rsid");
            }
        }
        return rsId;
    }

    /**
     * Empty arguments are skipped, which keeps earlier saved values. The cached radId and rsId
     * fields are not touched, so new values show up in radid() and rsid() only while those fields
     * are still empty.
     */
    public static void setRadidAndRsid(String radid, String rsid) {
        if (!TextUtils.isEmpty(rsid)) {
            SpUtils.putString("Q1_Rsid", rsid);
        }
        if (!TextUtils.isEmpty(radid)) {
            SpUtils.putString("Q1_Radid", radid);
        }
    }

    public static String getMenderId() {
        return getString("Q1_MENDER_ID");
    }


    public static String toutiaoAppId()
    {
        String aid = "";
        try
        {
            // Manifest numbers arrive as Integer and strings as String, so both forms are handled:
            // e.g. 12345 becomes "12345", and an absent key becomes "".
            if (read().get("Q1_TOUTIAO_APPID") instanceof String) {
                return getString("Q1_TOUTIAO_APPID");
            }
            int id = read().getInt("Q1_TOUTIAO_APPID", -1);
            aid = id == -1 ? aid : (aid + id);
        }
        catch (Exception err)
        {
            aid = getString("Q1_TOUTIAO_APPID");
        }

        return aid;
    }

    public static String googleClientId() {
        return getString("Q1_Google_Client_Id");
    }

    public static String payKey() {
        return getString("Q1_PAY_KEY");
    }

    /**
     * Defaults to "" for absent or non-string values, whereas getInt below defaults to -1.
     */
    public static String getString(String key) {
        return read().getString(key, "");
    }

    public static int getInt(String key) {
        return read().getInt(key, -1);
    }

    public static String adjustAppToken() {
        // Calls getString without a default, so an absent key gives null rather than the ""
        // returned by getString(key).
        return read().getString("Q1_ADJUST_APP_TOKEN");
    }

    public static String appsflyerDevKey() {
        return read().getString("Q1_BC_APPSFLYER_DEV_KEY");
    }

    public static boolean getUMPUnderAge() {
        return read().getBoolean("Q1_UMP_Under_Age", false);
    }

    public static boolean getFB_FRIEND() {
        return read().getBoolean("Q1_FB_FRIEND", false);
    }

    public static String debugKey() {
        return getString("Q1_DEBUG");
    }

    public static String appKey() {
        // In debug mode the Q1_DEBUG value replaces Q1_APPKEY.
        return CommonConfig.isDebug() ? debugKey() : getString("Q1_APPKEY");
    }

    public static int environment() {
        return read().getInt("Q1_ENVIRONMENT", 0);
    }

    public static boolean closeInitRetry() { return getBoolean("Q1_CLOSE_INIT_RETRY", false); }

    /**
     * Always returns an empty string.
     */
    public static String pidName() { return "";}

    /**
     * Any exception from read() or from the lookup returns defaultv.
     */
    public static boolean getBoolean(String key, boolean defaultv) {
        boolean b = defaultv;

        try {
            b = read().getBoolean(key, defaultv);
        } catch (Exception e) {
        }

        return b;
    }

    public static String sensorsServerUrl() {
        return getString("Q1_SENSORS_SERVER_URL");
    }
}
