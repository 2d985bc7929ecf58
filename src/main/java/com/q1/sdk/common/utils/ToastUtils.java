/*
 * Shows short toasts through one shared Toast, so each new message replaces the text of the
 * previous one. Both showTips overloads return early only when a CommonConfig exists and turns
 * toasts off; a null config still shows them. Otherwise they post the update to the MAIN pool
 * type. init binds the toast to a given activity, and if init never ran, getToast creates one
 * against the top activity.
 */
package com.q1.sdk.common.utils;

import android.app.Activity;
import android.widget.Toast;

import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.config.CommonConfig;

public class ToastUtils {

    private static Toast sToast;

    /**
     * hintId is a string resource id, passed to setText(int).
     */
    public static void showTips(final int hintId) {
        if (CommonConfig.getCommonConfig() != null && !CommonConfig.getCommonConfig().isNeedShowToast()) {
            return;
        }
        // The toast is fetched and changed inside the posted Runnable, not on the caller's thread.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool( ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = getToast();
                        toast.setText(hintId);
                        toast.show();
                    }
                });
    }

    public static void showTips(final String msg) {
        if (CommonConfig.getCommonConfig() != null && !CommonConfig.getCommonConfig().isNeedShowToast()) {
            return;
        }
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool( ThreadPoolType.MAIN)
                .run(new Runnable() {
                    @Override
                    public void run() {
                        Toast toast = getToast();
                        toast.setText(msg);
                        toast.show();
                    }
                });
    }

    /**
     * Binds the shared toast to the activity, e.g. the main activity when it is created.
     */
    public static void init(Activity activity) {
        if (activity != null) {
            // Replaces any toast created earlier, so calling init again rebinds to the new
            // activity.
            sToast = Toast.makeText(activity, "", Toast.LENGTH_SHORT);
        }
    }

    private static Toast getToast(){
        // Reached when init was never called or was given a null activity.
        if (sToast == null){
            sToast = Toast.makeText(Q1ContextWrapper.getTopActivity(),"",Toast.LENGTH_SHORT);
        }
        return sToast;
    }
}
