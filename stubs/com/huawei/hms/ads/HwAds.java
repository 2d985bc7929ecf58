// Stand-in for Huawei HMS Ads (HwAds): init records the application context once; no ad network is reached.
package com.huawei.hms.ads;

import android.content.Context;
import android.util.Log;

public class HwAds {
    private static Context appContext;

    public static void init(Context context) {
        if (appContext != null) {
            return;
        }
        appContext = context.getApplicationContext();
        Log.i("HwAds", "init " + appContext.getPackageName());
    }
}
