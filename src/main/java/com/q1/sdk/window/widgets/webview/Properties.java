/*
 * Supplies device, app, account and game-role values to web content by string key, from one
 * process-wide instance. getData first looks in a lazily created map cache, then falls back to
 * getValueForKey, whose switch reads each value from platform APIs or SDK helpers. A found
 * non-empty value is cached unless isNeedFresh lists its key. Static facts such as the app id are
 * therefore read once, while session, role and network values are re-read on every call. Unknown
 * keys and empty results both come back as an empty string and are not cached.
 */
package com.q1.sdk.window.widgets.webview;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.DeviceUtils;
import com.q1.common.util.NetworkUtil;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.utils.ReportSpUtils;

import java.util.HashMap;
import java.util.HashSet;

public class Properties {

    /**
     * Keys whose values can change during a run; isNeedFresh builds this set on first use and only
     * reads it afterwards.
     */
    private HashSet<String> mNeedFreshProperties;

    /**
     * Holder idiom: the instance is created when Holder is first touched, that is on the first
     * getInstance call, and JVM class initialisation makes that creation happen once.
     */
    public static Properties getInstance() {
        return Properties.Holder.sInstance;
    }

    /**
     * Cache of non-empty values for keys not in mNeedFreshProperties; nothing in this class
     * removes entries, so a cached value lasts as long as the instance.
     */
    private HashMap<String, String> mProperties;

    private static class Holder {
        private static Properties sInstance = new Properties();
    }


    /**
     * Example: the first getData("appid") misses the cache, reads MetaUtils.appId(), stores the
     * result and returns it, and the next call returns the stored copy. getData("token") skips the
     * store each time because token is in the refresh set, and getData("foo") matches no case and
     * returns "".
     */
    public String getData(String key) {
        String value = getProperties().get(key);
        // TextUtils.isEmpty treats null and "" alike, so a missing cache entry falls through to a
        // fresh lookup.
        if (!TextUtils.isEmpty(value)) {
            return value;
        }

        value = getValueForKey(key);
        if (!TextUtils.isEmpty(value)) {
            if (!isNeedFresh(key)) {
                getProperties().put(key, value);
            }
            return value;
        }
        return "";
    }

    /**
     * Non-string results such as ints and booleans are turned into text by concatenating with "";
     * a key matching no case keeps the initial empty string.
     */
    private String getValueForKey(String key) {
        String value = "";
        switch (key) {
            case "appid":
                value = MetaUtils.appId( );
                break;
            case "environment":
                value = AppParameter.getEnvironment( ) + "";
                break;
            case "appVersion":
                value = DeviceUtils.getAppVer( );
                break;
            case "SDKVersion":
                value = AppParameter.getVersion( );
                break;
            case "systemName":
                value = "Android";
                break;
            case "systemVersion":
                value = Build.VERSION.RELEASE;
                break;
            case "deviceModel":
                value = Build.MODEL;
                break;
            case "isSimulator":
                value = DeviceUtils.isSimulator(ActivityManager.getInstance().getApplication( )) + "";
                break;
            case "screenOrientation":
                // screenOrientation, screenResolution, userPhoneName, installtime and
                // appUpdateDate read from the current top activity, while isSimulator,
                // packageName/appName and netconnName use the application object.
                value = DeviceUtils.getScreenOrientation(ActivityManager.getInstance( ).getTopActivity( ));
                break;
            case "radid":
                value = MetaUtils.radid( );
                break;
            case "android_adid":
                value = AppParameter.getGoogleId( );
                break;
            case "uuid":
                value = AppParameter.uuid( );
                break;
            case "imei":
                value = AppParameter.getImei( );
                break;
            case "screenResolution":
                value = DeviceUtils.getScreenResolution(ActivityManager.getInstance( ).getTopActivity( ));
                break;
            case "pid":
                value = MetaUtils.pid( ) + "";
                break;
            case "rsid":
                value = MetaUtils.rsid( );
                break;
            // Both labels share one case, so appName also returns the package name.
            case "packageName":
            case "appName":
                value = ActivityManager.getInstance( ).getApplication( ).getPackageName( );
                break;
            case "startNum":
                value = ReportSpUtils.getStartNum( ) + "";
                break;
            case "userPhoneName":
                value = Settings.Secure.getString(ActivityManager.getInstance( ).getTopActivity( ).getContentResolver( ), "bluetooth_name");
                break;
            case "installtime":
                value = DeviceUtils.getPackageFirstInstallTime(ActivityManager.getInstance( ).getTopActivity( ));
                break;
            case "appUpdateDate":
                value = DeviceUtils.getPackageLaseInstallTime(ActivityManager.getInstance( ).getTopActivity( ));
                break;
            case "userid":
                value = UserSpUtils.getUserInfo( ).getUserId( );
                break;
            case "actorid":
                value = GameDataManager.getInstance( ).getRoleId( );
                break;
            case "serverid":
                value = GameDataManager.getInstance( ).getServerId( ) + "";
                break;
            case "actorlevel":
                value = GameDataManager.getInstance( ).getRoleLevel( ) + "";
                break;
            case "actorname":
                value = GameDataManager.getInstance( ).getRoleName( ) + "";
                break;
            case "netconnName":
                value = NetworkUtil.getNetMode(ActivityManager.getInstance( ).getApplication( ));
                break;
            case "token":
                value = UserSpUtils.getSession( );
                break;
        }
        return value;
    }

    private HashMap<String, String> getProperties() {
        if (mProperties == null) {
            mProperties = new HashMap<>( );
        }
        return mProperties;
    }

    /**
     * Membership here decides caching in getData: a key added to this set is re-read on every
     * request instead of being stored.
     */
    private boolean isNeedFresh(String key) {
        if (mNeedFreshProperties == null) {
            mNeedFreshProperties = new HashSet<>( );
            mNeedFreshProperties.add("userid");
            mNeedFreshProperties.add("actorid");
            mNeedFreshProperties.add("serverid");
            mNeedFreshProperties.add("actorlevel");
            mNeedFreshProperties.add("actorname");
            mNeedFreshProperties.add("token");
            mNeedFreshProperties.add("imei");
            mNeedFreshProperties.add("android_adid");
            mNeedFreshProperties.add("uuid");
            mNeedFreshProperties.add("environment");
            mNeedFreshProperties.add("netconnName");
        }
        return mNeedFreshProperties.contains(key);
    }
}
