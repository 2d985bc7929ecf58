/*
 * Tracks clicks on views inside dialogs. trackDialog walks a dialog's view tree and installs one
 * shared AccessibilityDelegate on every clickable view that has an id, then repeats the walk after
 * each global layout, so views added later are covered too. When a hooked view sends a click
 * event, trackClick resolves the view id to its resource entry name, falling back to the number,
 * and hands it to AnalyticsReportUseCase. init supplies the Application whose resources are used
 * for names; until it runs, the view's own resources are used.
 */
package com.q1.sdk.report.analytics;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.accessibility.AccessibilityEvent;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.usecase.AnalyticsReportUseCase;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 无痕埋点：记录 SDK 弹窗中带 id 控件的点击。每次点击以控件 id 的资源名交给
 * AnalyticsReportUseCase.addUiAction（进入待上报列表并作为 clickUI_ 链路事件上报）。
 */
public class SensorsDataAPI extends Q1Object.Q1ReportObject {

    /**
     * volatile so the double-checked locking in getInstance never publishes a partly constructed
     * object.
     */
    private static volatile SensorsDataAPI sInstance;

    private Application mApplication;

    /**
     * Dialogs whose view tree is already watched; weak keys, so a dismissed dialog is dropped.
     */
    private final Map<Dialog, Boolean> mTrackedDialogs = new WeakHashMap<>();

    private final View.AccessibilityDelegate mClickDelegate = new View.AccessibilityDelegate() {
        @Override
        public void sendAccessibilityEvent(View host, int eventType) {
            super.sendAccessibilityEvent(host, eventType);
            // View.performClick sends TYPE_VIEW_CLICKED through the delegate whether or not
            // accessibility is enabled.
            if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                trackClick(host);
            }
        }
    };

    private SensorsDataAPI() {
    }

    public static void init(Application application) {
        getInstance().mApplication = application;
    }

    public static SensorsDataAPI getInstance() {
        if (sInstance == null) {
            synchronized (SensorsDataAPI.class) {
                if (sInstance == null) {
                    sInstance = new SensorsDataAPI();
                }
            }
        }
        return sInstance;
    }

    /**
     * Watches the dialog's views; views added by later layouts are picked up too. Calling it
     * again for the same dialog does nothing.
     */
    public void trackDialog(Activity activity, Dialog dialog) {
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // WeakHashMap is not thread-safe, and the check and the insert must act as one step, so
        // that two concurrent calls for the same dialog cannot both add a layout listener.
        synchronized (mTrackedDialogs) {
            if (mTrackedDialogs.containsKey(dialog)) {
                return;
            }
            mTrackedDialogs.put(dialog, Boolean.TRUE);
        }
        Window window = dialog.getWindow();
        final View decorView = window.getDecorView();
        SDKLogger.d("trackDialog " + dialog.getClass().getSimpleName()
                + (activity != null ? " on " + activity.getClass().getSimpleName() : ""));
        hookViews(decorView);
        // Runs on every layout pass of this decor view and rehooks the whole tree; assigning the
        // same delegate again to an already hooked view changes nothing.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> hookViews(decorView));
    }

    private void hookViews(View view) {
        // Views without an id, or views that are not clickable, are skipped, but their children
        // are still visited.
        if (view.getId() != View.NO_ID && view.isClickable()) {
            view.setAccessibilityDelegate(mClickDelegate);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                hookViews(group.getChildAt(i));
            }
        }
    }

    private void trackClick(View view) {
        String viewId;
        try {
            Resources resources = mApplication != null ? mApplication.getResources() : view.getResources();
            viewId = resources.getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // An id with no resource entry, such as one from View.generateViewId, is reported as
            // its decimal number.
            viewId = String.valueOf(view.getId());
        }
        CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(viewId);
    }
}
