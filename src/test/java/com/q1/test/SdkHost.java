package com.q1.test;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.q1.ext.Q1UnityActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Test helper: the program as Android starts it (the tests run with AndroidHostRunner, so the Application and the
 * manifest's providers already exist), the launcher activity, and waiting for the main looper and background work.
 */
public final class SdkHost {
    private SdkHost() {
    }

    public static StandInServer server() {
        return StandInServer.start();
    }

    /** Starts the launcher activity through create, start and resume, and lets its start-up work finish. */
    public static ActivityController<Q1UnityActivity> launch() {
        ActivityController<Q1UnityActivity> controller = Robolectric.buildActivity(Q1UnityActivity.class).setup();
        settle(300);
        return controller;
    }

    /** Runs the main looper while background threads work, for about the given time. */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            ShadowLooper.idleMainLooper();
            sleep();
        } while (System.currentTimeMillis() < end);
        ShadowLooper.idleMainLooper();
    }

    /** Runs the main looper until the condition holds, at most 10 s; returns whether it held. */
    public static boolean await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                return false;
            }
            ShadowLooper.idleMainLooper();
            sleep();
        }
        return true;
    }

    /** The requests the server received whose path ends with the given path, once at least one has arrived. */
    public static List<StandInServer.Received> awaitRequest(String pathEnd) {
        await(() -> !server().received(pathEnd).isEmpty());
        return server().received(pathEnd);
    }

    /** The last message logged under the tag (stand-ins log what they are given) that starts with the prefix, or null. */
    public static String lastLog(String tag, String prefix) {
        String found = null;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.startsWith(prefix)) {
                found = item.msg;
            }
        }
        return found;
    }

    /** The ThinkingData batches (bodies posted to /sync) after the first {@code since} that contain every part. */
    public static List<String> thinking(int since, String... parts) {
        List<String> out = new ArrayList<>();
        List<StandInServer.Received> sync = server().received("/sync");
        for (StandInServer.Received r : sync.subList(Math.min(since, sync.size()), sync.size())) {
            boolean all = true;
            for (String part : parts) {
                all &= r.body.contains(part);
            }
            if (all) {
                out.add(r.body);
            }
        }
        return out;
    }

    public static Dialog shownDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The newest showing dialog of the type, wherever it stands in the stack. */
    public static <T extends Dialog> T shownDialog(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) {
                return type.cast(shown.get(i));
            }
        }
        return null;
    }

    /** The visible texts of a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    public static View view(Dialog dialog, String idName) {
        return dialog.getWindow().getDecorView().findViewById(id(idName));
    }

    public static View view(Activity activity, String idName) {
        return activity.getWindow().getDecorView().findViewById(id(idName));
    }

    public static int id(String idName) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
