/*
 * Reads the application meta-data and loads each marked class, then runs it as an Initializer by
 * depth-first recursion over its dependencies. mInitialized keeps finished components with their
 * results across calls, so each one is created once. The per-root initializing set holds the
 * current path and is used to detect cycles.
 */
package com.q1.common.init;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Finds the initializers listed in the application meta-data (name = class name, value =
 * "q1.startup") and runs each of them once, its dependencies first. A call while discovery runs or
 * after it succeeded does nothing; an initializer that threw is tried again by the next call.
 */
public class AppInitializer {
    public static final String STARTUP_VALUE = "q1.startup";

    private static AppInitializer sInstance;

    private final Context mContext;
    private final Map<Class<?>, Object> mInitialized = new HashMap<>();
    private boolean mDiscovered;
    private boolean mDiscovering;

    private AppInitializer(Context context) {
        mContext = context;
    }

    /**
     * @return the initializer of the context's application (one per Application object)
     */
    public static synchronized AppInitializer getInstance(Context context) {
        // Falls back to the given context when it has no application context, so the identity
        // check below compares application contexts.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (sInstance == null || sInstance.mContext != appContext) {
            sInstance = new AppInitializer(appContext);
        }
        return sInstance;
    }

    public synchronized void discoverAndInitialize() {
        // mDiscovering stops re-entry: an initializer that calls this on the same thread passes
        // the re-entrant lock and would otherwise start discovery again.
        if (mDiscovered || mDiscovering) {
            return;
        }
        mDiscovering = true;
        try {
            Bundle metaData = readMetaData();
            if (metaData != null) {
                for (String key : metaData.keySet()) {
                    // getString with a null default means entries whose value is not a String
                    // never match.
                    if (STARTUP_VALUE.equals(metaData.getString(key, null))) {
                        // A fresh path set for each root; components that earlier roots already
                        // finished return early through mInitialized.
                        doInitialize(Class.forName(key), new HashSet<Class<?>>());
                    }
                }
            }
            // Reached only when every listed initializer ran without throwing. Otherwise it stays
            // false and finally clears mDiscovering, so the next call walks the meta-data again
            // and skips the components already in mInitialized.
            mDiscovered = true;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("q1.startup initializer not found", e);
        } finally {
            mDiscovering = false;
        }
    }

    private void doInitialize(Class<?> component, Set<Class<?>> initializing) {
        if (mInitialized.containsKey(component)) {
            return;
        }
        // The component is still on the current path. For example, if A depends on B and B on A, A
        // adds itself, B adds itself, and B's dependency A is caught here.
        if (initializing.contains(component)) {
            throw new IllegalStateException("Cycle in q1.startup initializers: " + component.getName());
        }
        if (!Initializer.class.isAssignableFrom(component)) {
            throw new IllegalStateException(component.getName() + " is not an Initializer");
        }
        // Added before its dependencies run, so the cycle check above can see it.
        initializing.add(component);
        Initializer<?> initializer;
        try {
            initializer = (Initializer<?>) component.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot create " + component.getName(), e);
        }
        for (Class<? extends Initializer<?>> dependency : initializer.dependencies()) {
            doInitialize(dependency, initializing);
        }
        Object result = initializer.create(mContext);
        initializing.remove(component);
        // The result is stored only after create returns, so a component whose create threw is not
        // marked done and is tried again later.
        mInitialized.put(component, result);
    }

    private Bundle readMetaData() {
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package means no meta-data, so nothing is initialized and discovery
            // counts as done.
            return null;
        }
    }
}
