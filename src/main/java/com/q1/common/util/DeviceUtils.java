/*
 * Reads device and package facts such as the Android ID, app version, emulator signs, screen
 * shape, install times and Wi-Fi MAC. Lookups that can fail return an empty string, never null.
 * The version and install-time helpers share packageInfo, which yields null when the package
 * manager does not know this package. getAppVer takes its context from Q1ContextWrapper, not from
 * a parameter.
 */
package com.q1.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.q1.common.Q1ContextWrapper;

import java.net.NetworkInterface;
import java.util.Collections;

public class DeviceUtils {

    public static String androidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Settings.Secure.getString may return null, which becomes an empty string.
        return id == null ? "" : id;
    }

    /**
     * @return the app's versionName, or "" if unknown
     */
    public static String getAppVer() {
        PackageInfo info = packageInfo(Q1ContextWrapper.getContext());
        // A missing package or versionName gives an empty string.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * @return true on an emulator, judged by the usual build properties
     */
    public static boolean isSimulator(Context context) {
        // Any single match counts as an emulator. The check is a heuristic on build strings, so a
        // real device whose build strings match is also counted.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"));
    }

    /**
     * @return "landscape" or "portrait"
     */
    public static String getScreenOrientation(Activity activity) {
        // Any orientation that is not landscape, including an undefined one, is reported as
        // "portrait".
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape" : "portrait";
    }

    /**
     * @return "width*height" in pixels
     */
    public static String getScreenResolution(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        // Width comes first, for example 1080*2340.
        return metrics.widthPixels + "*" + metrics.heightPixels;
    }

    /**
     * @return the first install time as "yyyy-MM-dd HH:mm:ss", or "" if unknown
     */
    public static String getPackageFirstInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        // firstInstallTime is in epoch milliseconds, the unit TimeUtils.format takes.
        return info == null ? "" : TimeUtils.format(info.firstInstallTime);
    }

    /**
     * @return the last update time as "yyyy-MM-dd HH:mm:ss", or "" if unknown
     */
    public static String getPackageLaseInstallTime(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? "" : TimeUtils.format(info.lastUpdateTime);
    }

    /**
     * @return the MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", or "" where the system hides it
     */
    public static String getLocalMac(Context context) {
        try {
            // getNetworkInterfaces can return null, and the resulting exception is caught below,
            // which sends the lookup on to the WifiManager fallback.
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(networkInterface.getName())) {
                    continue;
                }
                byte[] mac = networkInterface.getHardwareAddress();
                if (mac == null) {
                    // Only the first wlan0 is checked. A hidden address leaves the loop and falls
                    // back to WifiManager.
                    break;
                }
                StringBuilder builder = new StringBuilder();
                for (byte b : mac) {
                    if (builder.length() > 0) {
                        builder.append(':');
                    }
                    // Masking with 0xff turns a negative byte into 0..255, so -1 prints as "ff"
                    // rather than "ffffffff".
                    builder.append(String.format("%02x", b & 0xff));
                }
                return builder.toString();
            }
        } catch (Exception ignored) {
        }
        // Reached when no wlan0 exists, its address is null, or the interface scan threw.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager == null ? null : wifiManager.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        return mac == null ? "" : mac;
    }

    static PackageInfo packageInfo(Context context) {
        try {
            // Flag 0 asks for no optional fields; versionName and the install times are filled
            // regardless.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name yields null, which each caller turns into an empty string.
            return null;
        }
    }
}
