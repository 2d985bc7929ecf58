package com.q1.common.init.instance;

import android.app.Application;
import android.content.Context;

import com.q1.common.app.ActivityManager;
import com.q1.common.init.Initializer;

import java.util.Collections;
import java.util.List;

/**
 * First start-up step: makes the Application known to {@link ActivityManager} and
 * {@link com.q1.common.Q1ContextWrapper} in case no provider did it yet.
 */
public class UtilsInitializer implements Initializer<String> {
    private static final String TAG = "UtilsInitializer";

    @Override
    public String create(Context context) {
        ActivityManager.getInstance().init((Application) context.getApplicationContext());
        return TAG;
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        return Collections.emptyList();
    }
}
