/*
 * Counts how long the app and the logged-in role stay in the foreground and reports both as an
 * onlineTime event. start launches a thread running run. Every 2 seconds while resumed, that loop
 * adds 2 to the app counter, and also to the role counter when login is set; while paused it only
 * polls each second. A report is sent when the app counter reaches 300 and on every onPause. Each
 * report copies the totals into GameDataManager, then zeroes both counters. Counter updates and
 * reports use this object's lock.
 */
package com.q1.sdk.report.heart;

import android.content.Intent;
import android.os.Bundle;

import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.sdk.LifecycleInterface;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.constants.ActionConstants;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.report.stand.LoginStand;

/**
 * Description : 处理在线时长
 */
public class OnlineTimeManager extends Q1Object.Q1ReportObject  implements LifecycleInterface, Runnable {
    private volatile long roleOnlineTime = 0;
    //应用在线时长
    private volatile long appOnlineTime = 0;
    private volatile boolean login;
    /**
     * Same unit as the counters, seconds: 5*60 = 300, reached after 150 resumed 2-second ticks.
     */
    private static final long HEARTBEAT_TIME = 5 * 60L;//5min

    private volatile boolean mResume = false;

    private OnlineTimeManager() {

    }

    public static OnlineTimeManager getInstance() {
        return OnlineTimeManagerImplHandler.ONLINE_TIME_MANAGER;
    }


    private static class OnlineTimeManagerImplHandler {
        private static final OnlineTimeManager ONLINE_TIME_MANAGER = new OnlineTimeManager();
    }

    public void start() {
        try {
            // Each call starts one more thread running run() against the same counters.
            new Thread(this).start();
        } catch (Exception e) {
            SDKLogger.e("OnlineTimeManager " + e.getMessage());
        }
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onResume() {
        mResume = true;
    }

    @Override
    public void onPause() {
        mResume = false;
        // Flushes time counted since the last report even when under five minutes. Zero counters
        // are skipped inside.
        reportOnlineTimeInternal();
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void run() {
        while (true) {
            try {
                if (mResume) {
                    // Holds the same monitor as reportOnlineTimeInternal, so a report triggered by
                    // a pause cannot run between an increment and its threshold check.
                    synchronized (this) {
                        appOnlineTime += 2L;
                        if (login) {
                            roleOnlineTime += 2L;
                        }
                        if (appOnlineTime >= HEARTBEAT_TIME) {
                            reportOnlineTimeInternal();
                        }
                    }
                    Thread.sleep(2 * 1000);
                } else {
                    Thread.sleep(1000);
                }
            } catch (Exception ignore) {
            }
        }
    }

    private synchronized void reportOnlineTimeInternal() {
        // Skips the report when nothing has accumulated, e.g. a pause right after a threshold
        // report.
        if (roleOnlineTime == 0 && appOnlineTime == 0) {
            SDKLogger.i("OnlineTimeManager:" + "reportOnlineTimeInternal, all onlineTime is 0");
            return;
        }

        // For five resumed minutes with the role logged in for two of them, extra reads
        // AppOnline=300;GameOnline=120.
        final EventParams eventParams = new EventParams.Builder()
                .userId(LoginStand.getUserId())
                .roleId(GameDataManager.getInstance().getRoleId())
                .roleName(GameDataManager.getInstance().getRoleName())
                .serverId(GameDataManager.getInstance().getServerId())
                .roleLevel(GameDataManager.getInstance().getRoleLevel())
                .action(ActionConstants.ONLINE_TIME)
                .extra("AppOnline=" + appOnlineTime + ";GameOnline=" + roleOnlineTime)
                .build();
        ReportApi.trackUserEvent(eventParams);
        // Copied before the reset, so the last reported totals stay readable from GameDataManager.
        GameDataManager.getInstance().setAppOnlineTime(appOnlineTime);
        GameDataManager.getInstance().setRoleOnlineTime(roleOnlineTime);
        //初始化为0
        roleOnlineTime = 0;
        appOnlineTime = 0;
    }
}
