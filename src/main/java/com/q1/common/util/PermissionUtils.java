/*
 * Checks runtime permissions through ContextCompat; hasPermissions requires every listed
 * permission and stops at the first one not granted.
 */
package com.q1.common.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * @return true when every permission is granted (also for none)
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty varargs array skips the loop and returns true.
        for (String permission : permissions) {
            if (!hasPermission(permission, context)) {
                return false;
            }
        }
        return true;
    }
}
