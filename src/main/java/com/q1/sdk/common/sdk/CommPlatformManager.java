/*
 * Loads a function's platforms by reflection and passes each lifecycle call on to the ones that
 * came up. Until initPlatform has run, or when it loaded nothing, the map is empty and every
 * forwarding loop does nothing. A platform is skipped when its class is absent, when it cannot be
 * built, or when appInit throws, and the optional InitCallback is told which case applied.
 * Subclasses supply the platform list, the class-name pattern and the function tag.
 */
package com.q1.sdk.common.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the platforms of one function. initPlatform loads each of getPlatforms() by class name
 * (getPath() with the platform's package and class prefix, e.g.
 * "com.q1.sdk.pay.platform.%s.%sSDK" gives com.q1.sdk.pay.platform.google.GoogleSDK), keeps those
 * that are in the build and init, and passes every lifecycle call on to them in that order.
 */
public abstract class CommPlatformManager<S extends FunSDK> extends Q1Object.Q1InitObject implements LifecycleInterface {

    /**
     * Told how the loading of each platform went.
     */
    public interface InitCallback {
        /**
         * costMillis covers both the reflective creation and appInit, counted from just before the
         * class lookup.
         */
        void onInitSuccess(PlatformConstants platform, FunctionConstants function, long costMillis);

        void onInitFail(PlatformConstants platform, FunctionConstants function, Throwable error);

        /**
         * The platform's class is not in the build.
         */
        void onInitWithout(PlatformConstants platform, FunctionConstants function);
    }

    /**
     * LinkedHashMap keeps getPlatforms() order, so lifecycle calls reach platforms in that order.
     * A constant listed twice replaces the earlier instance but keeps its first position.
     */
    private final Map<PlatformConstants, S> platforms = new LinkedHashMap<>();

    public abstract PlatformConstants[] getPlatforms();

    /**
     * Class-name pattern of the platforms, with two %s: package and class prefix.
     */
    public abstract String getPath();

    protected abstract FunctionConstants getFunctionConstants();

    /**
     * The default null means no reports; every report in initPlatform checks for null first.
     */
    protected InitCallback initCallback() {
        return null;
    }

    /**
     * Loads and inits the platforms; a second call starts over.
     */
    @SuppressWarnings("unchecked")
    public void initPlatform(CommonConfig config, Application application) {
        // Platforms dropped here get no further lifecycle calls from this manager.
        platforms.clear();
        InitCallback callback = initCallback();
        for (PlatformConstants platform : getPlatforms()) {
            // The two %s are filled in order: package name first, then class prefix.
            String className = String.format(getPath(), platform.getPackageName(), platform.getClassPrefix());
            long start = System.currentTimeMillis();
            S sdk;
            try {
                // Needs a no-argument constructor the SDK can reach; otherwise the call throws and
                // the second catch reports onInitFail. After erasure, the cast checks only FunSDK,
                // so a class that is not a FunSDK fails here in the same way.
                sdk = (S) Class.forName(className).getDeclaredConstructor().newInstance();
            } catch (ClassNotFoundException e) {
                // An absent class is how a platform left out of the build shows up, so it is
                // logged at debug level and reported as onInitWithout, not as a failure.
                SDKLogger.d(getFunctionConstants().getFunctionTag() + " platform not in build: " + className);
                if (callback != null) {
                    callback.onInitWithout(platform, getFunctionConstants());
                }
                continue;
            } catch (Throwable e) {
                SDKLogger.w(getFunctionConstants().getFunctionTag() + " platform cannot be created: " + className + ", " + e);
                if (callback != null) {
                    callback.onInitFail(platform, getFunctionConstants(), e);
                }
                continue;
            }
            try {
                // appInit runs before the platform is stored, so a platform that throws here never
                // receives lifecycle calls.
                sdk.appInit(config, application);
            } catch (Throwable e) {
                SDKLogger.w(getFunctionConstants().getFunctionTag() + " platform init failed: " + className + ", " + e);
                if (callback != null) {
                    callback.onInitFail(platform, getFunctionConstants(), e);
                }
                continue;
            }
            platforms.put(platform, sdk);
            if (callback != null) {
                callback.onInitSuccess(platform, getFunctionConstants(), System.currentTimeMillis() - start);
            }
        }
    }

    /**
     * The loaded platform, or null.
     */
    public S findSDK(PlatformConstants code) {
        // Also null for a platform that failed creation or appInit, and before initPlatform runs.
        return platforms.get(code);
    }

    public List<S> getAllPlatform() {
        // Returns a fresh list on each call, so changing it does not touch the map. The lifecycle
        // loops iterate a copy even if initPlatform is called from inside a platform's callback.
        return new ArrayList<>(platforms.values());
    }

    /**
     * Each lifecycle method forwards its arguments unchanged to every loaded platform in order. An
     * exception from one platform is not caught, so it stops the later platforms and reaches the
     * caller.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        for (S sdk : getAllPlatform()) {
            sdk.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        for (S sdk : getAllPlatform()) {
            sdk.onStart();
        }
    }

    @Override
    public void onResume() {
        for (S sdk : getAllPlatform()) {
            sdk.onResume();
        }
    }

    @Override
    public void onPause() {
        for (S sdk : getAllPlatform()) {
            sdk.onPause();
        }
    }

    @Override
    public void onStop() {
        for (S sdk : getAllPlatform()) {
            sdk.onStop();
        }
    }

    @Override
    public void onDestroy() {
        for (S sdk : getAllPlatform()) {
            sdk.onDestroy();
        }
    }

    @Override
    public void onRestart() {
        for (S sdk : getAllPlatform()) {
            sdk.onRestart();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        for (S sdk : getAllPlatform()) {
            sdk.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (S sdk : getAllPlatform()) {
            sdk.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (S sdk : getAllPlatform()) {
            sdk.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onAppAttachBaseContext(Application base) {
        for (S sdk : getAllPlatform()) {
            sdk.onAppAttachBaseContext(base);
        }
    }

    /**
     * Platforms receive the one-argument form directly, so an override of FunSDK's two-argument
     * form is not called from here.
     */
    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        for (S sdk : getAllPlatform()) {
            sdk.onAppConfigurationChanged(newConfig);
        }
    }
}
