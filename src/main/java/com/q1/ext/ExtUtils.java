package com.q1.ext;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * Reads the application's manifest meta-data for the game-side start (PayType, Q1_ENVIRONMENT).
 */
public class ExtUtils {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    /**
     * Returns defValue when the key is absent or the meta-data cannot be read.
     */
    public static int getInt(String key, int defValue) {
        try {
            ApplicationInfo info = sContext.getPackageManager()
                    .getApplicationInfo(sContext.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? defValue : metaData.getInt(key, defValue);
        } catch (PackageManager.NameNotFoundException e) {
            Log.d("ExtUtils", "getInt " + key + ": " + e.getMessage());
            return defValue;
        }
    }
}
