package com.q1.sdk.common.sdk;

/**
 * The lifecycle calls SDKApi passes on to the modules.
 */
public enum LifecycleName {
    appInit,
    onCreate,
    onStart,
    onResume,
    onPause,
    onStop,
    onDestroy,
    onRestart,
    onWindowFocusChanged,
    onNewIntent,
    onActivityResult,
    onAppAttachBaseContext,
    onAppConfigurationChanged
}
