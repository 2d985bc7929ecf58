package com.q1.sdk.module.api;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.module.api.connector.QModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Module registry. The application composes its modules in its manifest: a meta-data entry whose
 * name is the route (e.g. "/login/Server") and whose value is the module's class name. The module
 * is created once (no-argument constructor) and then served from a cache.
 */
public class QModuleApi {
    private static final String TAG = "QModuleApi";
    private static final Map<String, QModule> MODULES = new HashMap<>();
    private static boolean debug;

    /**
     * Logs each lookup.
     */
    public static void openDebug() {
        debug = true;
    }

    /**
     * The module registered for the route, or null when none is registered or it cannot be
     * created.
     */
    public static synchronized QModule getModule(String route) {
        QModule module = MODULES.get(route);
        if (module != null) {
            return module;
        }
        String className = readMetaData(route);
        if (className == null) {
            if (debug) {
                Log.d(TAG, "no module registered for " + route);
            }
            return null;
        }
        try {
            module = (QModule) Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Throwable e) {
            Log.w(TAG, "module " + className + " for " + route + " cannot be created: " + e);
            return null;
        }
        MODULES.put(route, module);
        if (debug) {
            Log.d(TAG, route + " -> " + className);
        }
        return module;
    }

    private static String readMetaData(String route) {
        Context context = Q1ContextWrapper.getContext();
        if (context == null) {
            return null;
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.getString(route);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
