/*
 * Static helpers that query the ActivityManager through the shared app context to describe the
 * app's foreground state. isRunningForeground combines the top task's package with the importance
 * that getProcessState looks up. isMainActionActivity checks whether the top activity is one that
 * declares ACTION_MAIN, and returns false on any failure along the way.
 */
package com.q1.sdk.report.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.q1.common.Q1ContextWrapper;

import java.util.List;

public class ReportAppUtils {

    /**
     * 判断当前应用是否处于前台（栈顶 Activity 是否属于当前应用）
     *
     * @return isRunning: true 表示处于前台, 否则为 false
     */
    public static boolean isRunningForeground() {
        boolean isRunning;
        try {
            Context context = Q1ContextWrapper.getContext();
            ActivityManager am = (ActivityManager) context.
                getSystemService(Context.ACTIVITY_SERVICE);
            // Only the top task is fetched. An empty list makes get(0) throw, and the catch below
            // turns that into false.
            String currentPackageName = am.getRunningTasks(1).get(0).topActivity.getPackageName();
            // Both conditions must hold: the top activity belongs to this package, and the process
            // named after the package has foreground importance.
            if (!TextUtils.isEmpty(currentPackageName) && currentPackageName.equals(context.getPackageName())
                    && getProcessState() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isRunning = true;
            } else {
                isRunning = false;
            }
        } catch (Exception e) {
            isRunning = false;
            e.printStackTrace();
        }
        return isRunning;
    }

    /**
     * 获取当前进程的 state 状态
     *
     * @return 当前进程的 importance，获取不到时返回 -1
     */
    public static int getProcessState() {
        // -1 is returned when there is no context or when no running process has the package's
        // name.
        int processState = -1;
        Context mContext = Q1ContextWrapper.getContext();
        if (mContext == null) {
            return processState;
        }
        String packageName = mContext.getPackageName();
        ActivityManager activityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessInfos = activityManager.getRunningAppProcesses();
        for (int i = 0; i < appProcessInfos.size(); i++) {
            ActivityManager.RunningAppProcessInfo appProcessInfo = appProcessInfos.get(i);
            int importance = appProcessInfo.importance;
            // Matching by process name finds only the process named after the package, so when
            // called from another process this still returns that process's importance.
            if (appProcessInfo.processName.equals(packageName)) {
                return importance;
            }
        }
        return processState;
    }

    public static boolean isMainActionActivity() {
        Context currentContext = Q1ContextWrapper.getContext();
        if (currentContext == null){
            return false;
        }
        ActivityManager mActivityManager = (ActivityManager) currentContext.getSystemService(Context.ACTIVITY_SERVICE);
        if (mActivityManager == null) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> tasksInfo;
        try {
            // getRunningTasks 可能会直接抛异常
            tasksInfo = mActivityManager.getRunningTasks(1);
        } catch (Exception e) {
            return false;
        }
        if (tasksInfo.isEmpty()) {
            return false;
        }
        ComponentName topActivity = tasksInfo.get(0).topActivity;
        // A bare ACTION_MAIN intent resolves every activity the package manager shows as declaring
        // that action. The top activity counts when its class name equals one of them whose filter
        // has ACTION_MAIN; only class names are compared, not packages.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        PackageManager pm = currentContext.getPackageManager();
        List<ResolveInfo> resolveInfoList;
        try {
            resolveInfoList = pm.queryIntentActivities(intent, PackageManager.GET_RESOLVED_FILTER);
            if (resolveInfoList == null) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        for (ResolveInfo resolveInfo : resolveInfoList) {
            // Entries without a filter are skipped, because the comparison below needs the
            // resolved filter that GET_RESOLVED_FILTER asks for.
            if (resolveInfo == null || resolveInfo.filter == null) {
                continue;
            }
            if (topActivity != null && topActivity.getClassName().equals(resolveInfo.activityInfo.name) && resolveInfo.filter.hasAction(Intent.ACTION_MAIN)) {
                return true;
            }
        }
        return false;
    }
}
