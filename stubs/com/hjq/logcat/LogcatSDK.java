// Stand-in for the logcat viewer library (com.hjq.logcat): init keeps the application; LogcatActivity shows the log.
package com.hjq.logcat;

import android.app.Application;

public class LogcatSDK {
    static Application application;

    public static void init(Application app) {
        application = app;
    }
}
