/*
 * Shows short centered toasts built from an inflated hint layout. When the activity is null or
 * finishing, it reports the problem to the SDK exception listener instead of showing anything.
 * showTipsAndReport also records the message as a local trace action.
 */
package com.q1.sdk.window.ui.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.report.usecase.ReportTraceUseCase;
import com.q1.sdk.window.R;

public class Q1ToastUtils {
    public Q1ToastUtils() {
    }

    /**
     * The trace report is sent even when showTips shows nothing, for example for an empty message
     * or a finishing activity.
     */
    public static void showTipsAndReport(Activity activity, String msg) {
        showTips(activity, msg);
        CacheFactory.obtainUseCase(ReportTraceUseCase.class).reportLocalAction(msg);
    }

    public static void showTips(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            // The main activity is fetched only so it can appear in the exception text.
            Activity curActivity = ActivityManager.getInstance().getMainActivity();
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkInvokeTimeException("showTips activity is finish. activity = " + activity + "; curActivity = " + curActivity + "; msg = " + msg);
        } else if (!TextUtils.isEmpty(msg)) {
            ToastMessage(activity, msg);
        }
    }

    /**
     * The activity must not be null. The toast is returned after show() has been called.
     */
    public static Toast ToastMessage(Activity activity, String msg) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_hint, null);
        TextView textView = (TextView)view.findViewById(R.id.tv_hint);
        textView.setText(msg);
        Toast toast = new Toast(activity);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        // The inflated hint view takes the place of the toast's default text view.
        toast.setView(view);
        toast.show();
        return toast;
    }
}
