/*
 * Extends the platform SDK layer by handing lifecycle and extension lookups to a platform manager
 * that a subclass supplies. appInit asks createPlatformManager for the manager, stores it in the
 * shared field and initialises it. Every later callback forwards to that manager. Each callback
 * first checks the field, so appInit must run before the host's lifecycle calls, or those calls do
 * nothing.
 */
package com.q1.sdk.common.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

abstract public class CommonFunSDK<S extends FunSDK, M extends CommPlatformManager<S>> implements FunSDK, FunModule {
    /**
     * Set only by appInit. It stays null if appInit has not run yet or if createPlatformManager
     * returned null.
     */
    protected M manager;

    public abstract M createPlatformManager();

    @SuppressWarnings("unchecked")
    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        try {
            return (G)manager.findSDK(code);
        } catch (Throwable e) {
            new CommonError(e, CommonErrorMessage.INTERNAL_ERROR).printStackTrace();
        }
        return null;
    }

    @Override
    public void appInit(CommonConfig config, Application app) {
        // A second appInit call builds a new manager and drops the old one without forwarding
        // onDestroy to it.
        manager = createPlatformManager();
        if (manager == null) return;
        manager.initPlatform(config, app);
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (manager == null) return;
        manager.onCreate(bundle);
    }

    @Override
    public void onStart() {
        if (manager == null) return;
        manager.onStart();
    }

    @Override
    public void onResume() {
        if (manager == null) return;
        manager.onResume();
    }

    @Override
    public void onPause() {
        if (manager == null) return;
        manager.onPause();
    }

    @Override
    public void onStop() {
        if (manager == null) return;
        manager.onStop();
    }

    @Override
    public void onDestroy() {
        if (manager == null) return;
        manager.onDestroy();
    }

    @Override
    public void onRestart() {
        if (manager == null) return;
        manager.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (manager == null) return;
        manager.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (manager == null) return;
        manager.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (manager == null) return;
        manager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAppAttachBaseContext(Application base) {
        if (manager == null) return;
        manager.onAppAttachBaseContext(base);
    }

    @Override
    public void onAppConfigurationChanged(Configuration newConfig) {
        if (manager == null) return;
        manager.onAppConfigurationChanged(newConfig);
    }


}
