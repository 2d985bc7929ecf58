/*
 * Tracks activities through Application lifecycle callbacks in a list of weak references ordered
 * from oldest to newest. Creating or resuming an activity moves it to the end, destroying it
 * removes it, and lookups walk backwards past cleared or finishing entries. init has to run before
 * anything is tracked. The main activity is held weakly and is cleared when that activity is
 * destroyed.
 */
package com.q1.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.q1.common.Q1ContextWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the Application and the living activities (the last created or resumed one is on top), and
 * the main activity the SDK was started with.
 */
public class ActivityManager implements Application.ActivityLifecycleCallbacks {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private Application application;
    /**
     * Weak references let a tracked activity still be garbage collected; remove prunes the cleared
     * entries.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();
    private WeakReference<Activity> mainActivity;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /**
     * Stores the Application, hands it to {@link Q1ContextWrapper} and starts tracking activities.
     * Calling it again with the same Application does nothing.
     */
    public synchronized void init(Application application) {
        // Returning early keeps this object registered for the callbacks only once per
        // Application.
        if (this.application == application) {
            return;
        }
        // When the Application changes, the old registration is undone and its activities and main
        // activity are dropped, so nothing from the old Application stays on the list.
        if (this.application != null) {
            this.application.unregisterActivityLifecycleCallbacks(this);
            activities.clear();
            mainActivity = null;
        }
        this.application = application;
        Q1ContextWrapper.setContext(application);
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    public synchronized Activity getTopActivity() {
        // Walks from the newest entry. For example, with list [A, B] and B finishing, A is
        // returned; null when no usable entry is left.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity activity = activities.get(i).get();
            if (activity != null && !activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }

    public synchronized Activity getMainActivity() {
        return mainActivity == null ? null : mainActivity.get();
    }

    public synchronized void setMainActivity(Activity activity) {
        mainActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public void finishTopActivity() {
        Activity activity = getTopActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private synchronized void moveToTop(Activity activity) {
        // Removing first keeps each activity on the list at most once, so a resumed activity moves
        // to the end instead of appearing twice.
        remove(activity);
        activities.add(new WeakReference<>(activity));
    }

    private synchronized void remove(Activity activity) {
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity item = activities.get(i).get();
            // Entries whose activity was already collected are pruned in the same pass.
            if (item == null || item == activity) {
                activities.remove(i);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        moveToTop(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        moveToTop(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Both steps run under one lock; remove and getMainActivity lock the same monitor, which
        // Java lets the same thread enter again.
        synchronized (this) {
            remove(activity);
            // This is an identity comparison; a main activity that was already collected reads as
            // null and never matches.
            if (getMainActivity() == activity) {
                mainActivity = null;
            }
        }
    }
}
