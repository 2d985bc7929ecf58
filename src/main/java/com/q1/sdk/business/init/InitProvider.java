/*
 * Module start-up hook: when the report provider runs initModule, it hands the application context
 * to the shared ActivityManager.
 */
package com.q1.sdk.business.init;

import android.app.Application;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.report.base.ReportProvider;

public class InitProvider extends ReportProvider {
    @Override
    protected void initModule() {
        Application application = (Application) getContext().getApplicationContext();
        ActivityManager.getInstance().init(application);
    }
}
