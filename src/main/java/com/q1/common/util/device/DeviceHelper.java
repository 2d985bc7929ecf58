/*
 * Gathers device facts as display text: CPU cores, external storage sizes, battery level, bar
 * heights from framework dimension resources and the default user agent, with screen and install
 * data delegated to DeviceUtils. Each call reads fresh values and nothing is cached.
 */
package com.q1.common.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;
import android.text.format.Formatter;
import android.webkit.WebSettings;

import com.q1.common.util.DeviceUtils;

/**
 * Device facts for the debug helper pages, each as display text.
 */
public class DeviceHelper {

    public static int getCpuCores() {
        return Runtime.getRuntime().availableProcessors();
    }

    public static String getSdCardMemoryTotal(Activity activity) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        // formatFileSize picks the unit by size and formats for the activity's locale, e.g. a size
        // in GB rather than a raw byte count.
        return Formatter.formatFileSize(activity, statFs.getTotalBytes());
    }

    public static String getSdCardMemoryAvailable(Activity activity) {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return Formatter.formatFileSize(activity, statFs.getAvailableBytes());
    }

    public static String getScreenResolution(Activity activity) {
        return DeviceUtils.getScreenResolution(activity);
    }

    public static String getScreenOrientation(Activity activity) {
        return DeviceUtils.getScreenOrientation(activity);
    }

    /**
     * @return the battery level in percent, e.g. "85%", or "" if unknown
     */
    public static String getProperty(Activity activity) {
        // Registering a null receiver for the sticky battery broadcast returns its last Intent
        // without subscribing, so nothing has to be unregistered.
        Intent battery = activity.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return "";
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Missing extras default to -1, and a zero scale would divide by zero, so both give "".
        if (level < 0 || scale <= 0) {
            return "";
        }
        // Integer arithmetic truncates: level 85 on scale 100 gives "85%", level 3 on scale 7
        // gives "42%" rather than 42.9.
        return (level * 100 / scale) + "%";
    }

    public static String getPackageLaseInstallTime(Activity activity) {
        return DeviceUtils.getPackageLaseInstallTime(activity);
    }

    /**
     * @return the status bar height in pixels, as text
     */
    public static String getStatusBarHeight(Activity activity) {
        return String.valueOf(dimen(activity, "status_bar_height"));
    }

    /**
     * @return the navigation bar height in pixels, as text
     */
    public static String getNavigationBarHeight(Activity activity) {
        return String.valueOf(dimen(activity, "navigation_bar_height"));
    }

    public static String getDefaultUserAgent(Activity activity) {
        // getDefaultUserAgent can throw when WebView is unavailable; the fallback is the JVM's
        // http.agent property, else "".
        try {
            return WebSettings.getDefaultUserAgent(activity);
        } catch (Exception e) {
            String agent = System.getProperty("http.agent");
            return agent == null ? "" : agent;
        }
    }

    /**
     * Looks the dimension up by name in the "android" package; an absent resource gives id 0 and
     * thus 0 pixels instead of a lookup exception.
     */
    private static int dimen(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id == 0 ? 0 : context.getResources().getDimensionPixelSize(id);
    }
}
