/*
 * Reads package information through the PackageManager: the version names of the Google Play
 * services and Play Store packages, whether a package is installed, this app's first install time,
 * and this app's PackageInfo and ApplicationInfo. exit() ends the process. The two version strings
 * and the two info objects are kept in static fields after the first lookup that stores a
 * non-empty or non-null value, so later calls skip the PackageManager. getVersion reaches the
 * PackageManager through the ActivityManager's top activity, while the install checks go through
 * its application.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.utils.log.LogUtils;

import java.util.List;

public class AppUtils {

  private static PackageInfo sPackageInfo;
  private static ApplicationInfo sApplicationInfo;
  public static String playStoreVersion;
  public static String gmsVersion;

  /**
   * The version is read lazily. A failed lookup stores the literal string "null", which is
   * non-empty, so the failure is cached as well and is not retried.
   */
  public static String getGoogleServiceVersion() {
    if (!TextUtils.isEmpty(gmsVersion)) {
      return gmsVersion;
    }
    gmsVersion = getVersion("com.google.android.gms");

    return gmsVersion;
  }

  public static String getPlayStoreVersion() {
    if (!TextUtils.isEmpty(playStoreVersion)) {
      return playStoreVersion;
    }
    playStoreVersion = getVersion("com.android.vending");

    return playStoreVersion;
  }

  /**
   * Returns the versionName of an installed package. For a missing package it logs and returns the
   * four-character string "null", not a null reference.
   */
  public static String getVersion(String packageName) {
    PackageManager pm = ActivityManager.getInstance().getTopActivity().getPackageManager();
    PackageInfo info;
    try {
      info = pm.getPackageInfo(packageName, 0);
      return info.versionName;
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils.e("获取应用版本号信息失败，packageName = " + packageName);
    }
    return "null";
  }

  /**
   * Scans the whole installed-package list with a case-insensitive name match, so
   * "COM.ANDROID.VENDING" matches the Play Store package.
   */
  public static boolean packageInstalled(String packageName) {
    final PackageManager pm =
        ActivityManager.getInstance().getApplication().getPackageManager();
    final List<PackageInfo> installedPackages = pm.getInstalledPackages(0);
    for (PackageInfo installedPackage :
        installedPackages) {
      if (installedPackage.packageName.equalsIgnoreCase(packageName)) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the install time in milliseconds since the epoch, or 0 if this app's own package
   * cannot be found.
   */
  public static long getPackageFirstInstallTime() {
    Context application = ActivityManager.getInstance().getApplication();
    PackageManager pm = application.getPackageManager();
    PackageInfo info;
    try {
      info = pm.getPackageInfo(application.getPackageName(), 0);
      return info.firstInstallTime;
    } catch (PackageManager.NameNotFoundException e) {
      LogUtils.e("获取应用安装时间失败，packageName = " + application.getPackageName());
    }
    return 0;
  }

  /**
   * Cached after the first success. On failure the field stays null, so null is returned and the
   * next call tries again.
   */
  public static PackageInfo getCurPackageInfo(Context context) {
    if (sPackageInfo != null) {
      return sPackageInfo;
    }

    try {
      sPackageInfo =
          context
              .getApplicationContext()
              .getPackageManager()
              .getPackageInfo(context.getPackageName(), 0);

    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return sPackageInfo;
  }

  /**
   * Requests GET_META_DATA so that metaData is filled. Caching works as in getCurPackageInfo: a
   * failure returns null and is retried on the next call.
   */
  public static ApplicationInfo getCurApplicationInfo(Context context) {
    if (sApplicationInfo != null) {
      return sApplicationInfo;
    }
    try {
      sApplicationInfo =
          context
              .getPackageManager()
              .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return sApplicationInfo;
  }

  /**
   * Finishes the top activity, then terminates the runtime with status 0. Any Exception or Error
   * thrown on the way is caught and ignored.
   */
  public static void exit() {
    try {
      ActivityManager.getInstance().finishTopActivity();
      Runtime.getRuntime().exit(0);
      System.exit(0);
    } catch (Exception | Error e) {
      e.getStackTrace();
    }
  }
}
