/*
 * Lists the Activity-style callbacks that a module receives from its host.
 */
package com.q1.sdk.common.sdk;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public interface LifecycleInterface {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onRestart();

    void onWindowFocusChanged(boolean hasFocus);

    void onNewIntent(Intent intent);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * The two application-level hooks default to doing nothing, so only modules that need them
     * override them.
     */
    default void onAppAttachBaseContext(Application base) {

    }

    default void onAppConfigurationChanged(Configuration newConfig) {

    }
}
