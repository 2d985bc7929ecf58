/*
 * Collects static accessors for app, device and SDK facts used across the SDK. It reads package
 * name, label, version name and code, SDK levels, and install and update times through
 * PackageManager. Device IDs and emulator status come from one shared DeviceManagerImpl, phone
 * details from android.os.Build, and the Google ad ID from SpUtils. Context-based methods cast
 * Q1ContextWrapper.getContext() to Application, so the wrapper must already hold the Application
 * when they run. Several of them return "" when that context is null. All members are static, so
 * every caller shares the same state.
 */
package com.q1.sdk.common.config;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.SpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.utils.deivice.DeviceManager;
import com.q1.sdk.common.utils.deivice.DeviceManagerImpl;

/**
 * App参数获取
 */
public class AppParameter {
	/**
	 * One DeviceManagerImpl instance serves uuid, getImei, isEmulator and, through getImei,
	 * imeiMD5.
	 */
	private static final DeviceManager DEVICE_MANAGER = new DeviceManagerImpl();
	private static final String KEY_GOOGLE_ID = "google_id";

	private static final String SDK_PARAMETER_VERSION = "moduleVersion";
	private static final String SDK_PARAMETER = "com.q1.sdk.composition.BuildConfig";

	/**
	 * Starts at 1 and changes only through setEnvironment; getEnvironment reads it only outside
	 * debug.
	 */
	private static int environment = 1;

	/**
	 * The SDK version string is hard-coded here, not read from a build config.
	 */
	public static String getVersion() {
		return "3.12.0.2502";
	}

	/**
	 * Re-checks CommonConfig.isDebug() on each call, so the key follows the current debug flag.
	 */
	public static String appLogKey() {
		return CommonConfig.isDebug() ? "YOUR_DEBUG_APP_LOG_KEY" : "YOUR_APP_LOG_KEY";
	}

	public static String uuid() {
		return DEVICE_MANAGER.getDeviceUuid().toString();
	}

	public static String getImei() {
		return DEVICE_MANAGER.getImei();
	}

	public static boolean isEmulator() {
		return DEVICE_MANAGER.isEmulator();
	}

	public static String imeiMD5() {
		return DigestUtils.getMD5(getImei());
	}

	/**
	 * In debug this returns 4 whatever setEnvironment stored; otherwise it returns the stored
	 * value, which is 1 until it is set.
	 */
	@Deprecated
	public static int getEnvironment() {
		if (CommonConfig.isDebug()) {
			return 4;
		}
		return environment;
	}

	/**
	 * The stored value has no effect while CommonConfig.isDebug() is true.
	 */
	@Deprecated
	public static void setEnvironment(int environment) {
		AppParameter.environment = environment;
	}

	public static String getAppName() {
		// The cast is outside the null check, so a non-null context that is not an Application
		// throws ClassCastException here.
		Application context = (Application) Q1ContextWrapper.getContext();
		if (context == null) {
			return "";
		}
		// Any Throwable from the label lookup becomes "", so a caller cannot tell a failure from
		// an empty label.
		try {
			PackageManager packageManager = context.getPackageManager();
			return String.valueOf(packageManager.getApplicationLabel(context.getApplicationInfo()));
		} catch (Throwable e) {
			return "";
		}
	}

	public static String getAppPackageName() {
		Application context = (Application) Q1ContextWrapper.getContext();
		if (context == null) {
			return "";
		}
		return context.getPackageName();
	}

	public static String getAppVerName() {
		Application context = (Application) Q1ContextWrapper.getContext();
		if (context == null) {
			return "";
		}
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packinfo = null;
		String version = "";
		try {
			// Flag 0 asks for no extra package data; a NameNotFoundException is printed and leaves
			// version as "".
			packinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packinfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getAppVer() {
		Application context = (Application) Q1ContextWrapper.getContext();
		if (context == null) {
			return "";
		}
		PackageManager packageManager = context.getPackageManager();
		PackageInfo packinfo = null;
		String version = "";
		try {
			packinfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// The int versionCode becomes a decimal string, for example 25 gives "25".
			version = packinfo.versionCode + "";
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}

	public static String getPhoneBrand() {
		return Build.BRAND;
	}

	public static String getPhoneModel() {
		return Build.MODEL;
	}

	public static String getVersionRelease() {
		return Build.VERSION.RELEASE;
	}

    /**
     * 获取谷歌广告ID
     */
    public static String getGoogleId() {
        // Returns the value saveGoogleId last stored under "google_id"; before any save, the
        // result is whatever SpUtils gives for a missing key.
        return SpUtils.getString(KEY_GOOGLE_ID);
    }

    /**
     * 保存google广告ID
     */
    public static void saveGoogleId(String gpid) {
        SpUtils.putString(KEY_GOOGLE_ID, gpid);
    }

    public static int getMinSdkVersion() {
        Application context = (Application) Q1ContextWrapper.getContext();
        int minSdkVersion = 0;
        // ApplicationInfo.minSdkVersion exists only from API 24 (N), so older devices get 0.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            minSdkVersion = context.getApplicationInfo().minSdkVersion;
        }
        return minSdkVersion;
    }

    public static int getTargetSdkVersion() {
        Application context = (Application) Q1ContextWrapper.getContext();
        ApplicationInfo info = context.getApplicationInfo();
        int targetSdkVersion = info.targetSdkVersion;
        return targetSdkVersion;
    }

    public static String getInstallTime() {
        Application context = (Application) Q1ContextWrapper.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // firstInstallTime is in epoch milliseconds, and TimeUtils.format turns it into text; a
        // failed lookup returns "" instead.
        return TimeUtils.format(packageInfo.firstInstallTime);
    }

    public static String getAppUpdateDate() {
        Application context = (Application) Q1ContextWrapper.getContext();
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        // lastUpdateTime matches firstInstallTime until the app is first updated.
        return TimeUtils.format(packageInfo.lastUpdateTime);
    }

}
