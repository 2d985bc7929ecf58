/*
 * Supplies a stable device UUID and IMEI, caching each in memory, in a private SharedPreferences
 * file and in a hidden file on external storage so that either stored copy can restore the other.
 * getDeviceUuid reads preferences, then the external file, and only when both are empty or
 * unparsable derives a UUID from ANDROID_ID or picks a random one, then writes it to both stores.
 * getImei follows the same read order but falls back to TelephonyManager. External file access is
 * skipped quietly without the storage permission. isEmulator reads a system property through
 * reflection.
 */
package com.q1.sdk.common.utils.deivice;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.common.util.PermissionUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.util.UUID;

/** 设备管理类，负责设备标识的获取等 */
public class DeviceManagerImpl implements DeviceManager {

    /**
     * One preferences file holds both the UUID and the IMEI entries.
     */
    private static final String DEVICE_PREFS_FILE = "q1device_id.xml";
    private static final String PREFS_DEVICE_ID = "device_id";
    private static final String PREFS_IMEI = "imei";

    /**
     * In-memory caches; once set, the getters return them without touching storage.
     */
    private UUID mUUID;
    private String imei;

    @Override
    public UUID getDeviceUuid() {
        if (mUUID != null) {
            return mUUID;
        }

        Context context = ActivityManager.getInstance().getApplication();
        final SharedPreferences prefs =
                context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);

        String id = prefs.getString(PREFS_DEVICE_ID, "");
        if (TextUtils.isEmpty(id)) {
            // 尝试用sd卡的数据恢复uuid
            id = recoverFromSD(getUUidFileName());
        }

        // A stored string that is not a valid UUID is dropped here, so it falls through to
        // regeneration instead of being written back.
        if (!TextUtils.isEmpty(id)) {
            try {
                mUUID = UUID.fromString(id);
            } catch (IllegalArgumentException e) {
                id = "";
            }
        }
        if (!TextUtils.isEmpty(id)) {
            // Writes both stores even when the id came from one of them, so a UUID recovered from
            // the external file is copied back into preferences and the reverse.
            prefs.edit().putString(PREFS_DEVICE_ID, id).apply();
            saveToSD(id, getUUidFileName());
        } else {
            String androidId = null;
            try {
                // Tries ANDROID_ID through Settings.System first and retries through
                // Settings.Secure if that is empty or throws; each failure is swallowed.
                androidId = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            } catch (Exception e) {
                // ignore
            }
            try {
                if (TextUtils.isEmpty(androidId)) {
                    androidId = Settings.Secure.getString(context.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                }
            } catch (Exception e) {
                // ignore
            }
            if (!TextUtils.isEmpty(androidId)) {
                // nameUUIDFromBytes gives an MD5 name-based UUID, so the same ANDROID_ID always
                // yields the same UUID even after both stores are cleared; a random UUID is used
                // only when no ANDROID_ID is available.
                mUUID = UUID.nameUUIDFromBytes(androidId.getBytes());
            } else {
                mUUID = UUID.randomUUID();
            }

            prefs.edit().putString(PREFS_DEVICE_ID, mUUID.toString()).apply();
            saveToSD(mUUID.toString(), getUUidFileName());
        }
        return mUUID;
    }

    @Override
    public String getImei() {
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }

        Context context = ActivityManager.getInstance().getApplication();
        final SharedPreferences prefs =
                context.getSharedPreferences(DEVICE_PREFS_FILE, Context.MODE_PRIVATE);
        // Fills the cache field straight from storage, so a non-empty stored value ends the lookup
        // below.
        imei = prefs.getString(PREFS_IMEI, "");
        if (TextUtils.isEmpty(imei)) {
            // 尝试用sd卡的数据恢复
            imei = recoverFromSD(getImeiFileName());
        }

        // A stored IMEI is returned as is, without rewriting the other store.
        if (!TextUtils.isEmpty(imei)) {
            return imei;
        }
        if (!TextUtils.isEmpty(imei)) {
            prefs.edit().putString(PREFS_IMEI, imei).apply();
            saveToSD(imei, getImeiFileName());
        }
        try {
            // getDeviceId needs phone-state permission and may return null; a SecurityException
            // leaves imei empty, so the next call queries again.
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE))
                    .getDeviceId();
            if (!TextUtils.isEmpty(imei)) {
                prefs.edit().putString(PREFS_IMEI, imei).apply();
                saveToSD(imei, getImeiFileName());
            }
        } catch (SecurityException e) {
            imei = "";
        }
        return imei;
    }

    private String getUUidFileName() {
        Application context = ActivityManager.getInstance().getApplication();
        // With no Application an empty file name is returned.
        if (context == null) {
            return "";
        }
        // A leading dot hides the file and the package name keeps apps apart, e.g.
        // ".com.example.game.q1devid".
        return "." + context.getPackageName() + ".q1devid";
    }

    private String getImeiFileName() {
        return "." + ActivityManager.getInstance().getApplication().getPackageName() + ".q1imei";
    }

    @Override
    public boolean isEmulator() {
        String emulatig = "";
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            final Method get = systemPropertiesClass.getMethod("get", String.class);
            final Object[] p = new Object[1];
            p[0] = "ro.kernel.qemu";
            // SystemProperties.get is static, so the receiver passed to invoke is not used;
            // "ro.kernel.qemu" reads "1" on emulators, and any reflection failure leaves "" so the
            // result is false.
            emulatig = (String) get.invoke(systemPropertiesClass, p);
        } catch (Exception e) {
            // ignore
        }
        return "1".equals(emulatig);
    }

    // -------------------------------------------------------------------------------------------//
    private void saveToSD(String data, String fileName) {
        // Without WRITE_EXTERNAL_STORAGE the method returns quietly and the value lives only in
        // preferences.
        if (!PermissionUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ActivityManager.getInstance().getApplication())) {
            return;
        }

        String fileDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        File file = new File(fileDir, fileName);

        OutputStreamWriter out = null;
        try {
            // Replaces any existing file with the UTF-8 text; errors are swallowed, and the
            // finally block closes again in case writing threw before close.
            out = new OutputStreamWriter(new FileOutputStream(file), "utf-8");
            out.write(data);
            out.flush();
            out.close();
        } catch (Exception ignore) {
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {}
            }
        }
    }

    private String recoverFromSD(String fileName) {
        // Returns "" without read permission or on an I/O error, but null when the directory or
        // file is missing; callers test both with TextUtils.isEmpty.
        if (!PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE,
                ActivityManager.getInstance().getApplication())) {
            return "";
        }
        FileReader reader = null;
        try {
            String fpath = Environment.getExternalStorageDirectory().getAbsolutePath();
            File dir = new File(fpath);
            File file = new File(dir, fileName);
            if (!dir.exists() || !file.exists()) {
                return null;
            }

            // FileReader uses the platform default charset, UTF-8 on Android, matching what
            // saveToSD writes.
            reader = new FileReader(file);
            StringBuilder result = new StringBuilder();
            int bufferLength = 100;
            char[] buffer = new char[bufferLength];
            // Reads in 100-character chunks until read reports end of file with -1.
            int len = reader.read(buffer);
            while (len > 0) {
                result.append(buffer, 0, len);
                len = reader.read(buffer);
            }
            reader.close();
            return result.toString();
        } catch (Exception e) {
            return "";
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {}
            }
        }
    }
}
