// Stand-in for the Facebook app's activity round trip: starts the request for a result, then hands the result to the activity's onActivityResult on the main thread, as Android does when the Facebook activity finishes.
package com.facebook.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ActivityResultFlow {
    private ActivityResultFlow() {
    }

    public static void run(final Activity activity, Intent request, final int requestCode, final int resultCode, final Intent result) {
        try {
            activity.startActivityForResult(request, requestCode);
        } catch (ActivityNotFoundException e) {
            // No Facebook app on this device: the stand-in answers in its place.
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, requestCode, resultCode, result);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        });
    }
}
