/*
 * Reads total memory, data-partition size and battery level from Android system services through
 * the shared context, and returns the sizes as decimal strings.
 */
package com.q1.sdk.common.config;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.StatFs;

import com.q1.common.Q1ContextWrapper;

/**
 * Device figures sent with reports.
 */
public class DeviceParameter {

    /**
     * Total memory in MB.
     */
    public static String getRam() {
        ActivityManager am = (ActivityManager) Q1ContextWrapper.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        // Integer division truncates, so 3,900,000,000 bytes gives 3719 MB.
        return String.valueOf(info.totalMem / (1024 * 1024));
    }

    /**
     * Total size of the data partition in MB.
     */
    public static String getDisk() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // Total bytes, not free bytes, with the same truncation to whole MB.
        return String.valueOf(statFs.getTotalBytes() / (1024 * 1024));
    }

    /**
     * Battery level in percent; -1 when unknown.
     */
    public static int getBatteryLevel() {
        BatteryManager bm = (BatteryManager) Q1ContextWrapper.getContext().getSystemService(Context.BATTERY_SERVICE);
        // Only a missing battery service maps to -1 here; any value getIntProperty returns is
        // passed through unchanged.
        if (bm == null) {
            return -1;
        }
        return bm.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }
}
