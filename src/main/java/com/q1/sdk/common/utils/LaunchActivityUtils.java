/*
 * Checks whether a package is installed and opens its system settings page, both through the
 * Application context.
 */
package com.q1.sdk.common.utils;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

public class LaunchActivityUtils {

    public static boolean checkAppInstalled(Application application, String packageName) {
        try {
            // Only the NameNotFoundException matters here: when getPackageInfo returns without it,
            // the package is installed.
            application.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Opens the system "App info" page of the package (where its permissions are set).
     */
    public static void openDetailsPage(Application application, String packageName) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", packageName, null));
        // NEW_TASK is required because the activity is started from an Application context, not
        // from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }
}
