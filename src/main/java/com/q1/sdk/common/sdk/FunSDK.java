package com.q1.sdk.common.sdk;

import android.app.Application;
import android.content.res.Configuration;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

/**
 * What the SDK facade, its modules and their platforms receive: the init with the game's config
 * and the activity/application lifecycle.
 */
public interface FunSDK extends LifecycleInterface {

    void appInit(CommonConfig config, Application application);

    default void onBackPressed() {
    }

    default void onAppCreate(Application application) {
    }

    /**
     * The application-level form; by default it goes on to the one-argument form.
     */
    default void onAppConfigurationChanged(Application application, Configuration newConfig) {
        onAppConfigurationChanged(newConfig);
    }

    default void onTerminate(Application application) {
    }

    /**
     * The extension object for a platform; none unless a module (FunModule) hands out its
     * platforms.
     */
    default <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        return null;
    }
}
