/*
 * Singleton adapter that turns each LifecycleInterface callback into one call on
 * InitCoreReportHelper's shared instance. Where the helper needs context, it is gathered at call
 * time: onCreate adds the stored start count, whether the activity is being restored and whether
 * it is the main action activity, and onResume and onPause add the main-activity flag. onStart,
 * onStop, onDestroy, onRestart, onNewIntent and onAppAttachBaseContext pass no arguments on.
 * onActivityResult forwards its request code, result code and intent unchanged, and
 * onWindowFocusChanged and onAppConfigurationChanged forward their single value.
 */
package com.q1.sdk.report;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.q1.sdk.common.sdk.LifecycleInterface;
import com.q1.sdk.report.utils.InitCoreReportHelper;
import com.q1.sdk.report.utils.ReportAppUtils;
import com.q1.sdk.report.utils.ReportSpUtils;

/**
 * Forwards the main Activity's lifecycle and the Application hooks to InitCoreReportHelper.
 */
public class LifecycleReport implements LifecycleInterface {

    private LifecycleReport() {
    }

    public static LifecycleReport getInstance() {
        return LifecycleReportHolder.INSTANCE;
    }

    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE on the first getInstance call, and
     * class loading guarantees exactly one instance without explicit locking.
     */
    private static class LifecycleReportHolder {
        private static final LifecycleReport INSTANCE = new LifecycleReport();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // savedInstanceState is non-null only when the activity is recreated from saved state, so
        // the second argument separates a restore from a fresh launch.
        InitCoreReportHelper.sharedInstance().reportLifecycleOnCreate(ReportSpUtils.getStartNum(),
                savedInstanceState != null, ReportAppUtils.isMainActionActivity());
    }

    @Override
    public void onStart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStart();
    }

    @Override
    public void onResume() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnResume(ReportAppUtils.isMainActionActivity());
    }

    @Override
    public void onPause() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnPause(ReportAppUtils.isMainActionActivity());
    }

    @Override
    public void onStop() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnStop();
    }

    @Override
    public void onDestroy() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnDestroy();
    }

    @Override
    public void onRestart() {
        InitCoreReportHelper.sharedInstance().reportLifecycleOnRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        InitCoreReportHelper.sharedInstance().reportLifecycleWindowFocus(hasFocus);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent itself is dropped; only the fact that a new intent arrived is reported.
        InitCoreReportHelper.sharedInstance().reportLifecycleNewIntent();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        InitCoreReportHelper.sharedInstance().reportLifecycleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAppAttachBaseContext(Application base) {
        InitCoreReportHelper.sharedInstance().reportOnAppAttachBaseContext();
    }

    public void onAppConfigurationChanged(Application application, Configuration newConfig) {
        InitCoreReportHelper.sharedInstance().reportOnConfigurationChanged(newConfig);
    }
}
