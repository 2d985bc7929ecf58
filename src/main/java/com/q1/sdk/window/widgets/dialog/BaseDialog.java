/*
 * Base class for the SDK's window dialogs. Each dialog is built on the main Activity, receives its
 * DialogParam through syncData, and calls saveData after every dismiss. Closing all pages or going
 * back one page is handed to the ViewManagerImpl singleton.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Dialog;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.window.server.DialogApi;
import com.q1.sdk.window.server.data.DialogParam;
import com.q1.sdk.window.widgets.ViewManagerImpl;

/**
 * 窗口界面基类
 *
 */
public abstract class BaseDialog extends Dialog implements DialogApi {

    protected DialogParam dialogParam;

    public BaseDialog() {
        // The main Activity must already be registered with ActivityManager, because the dialog
        // takes it as its context.
        super(ActivityManager.getInstance().getMainActivity());
    }

    @Override
    public void syncData(DialogParam param) {
        this.dialogParam = param;
    }

    @Override
    public void dismiss() {
        // The dialog is dismissed first and saveData runs afterwards, so subclasses save while
        // dialogParam still holds the latest synced value.
        super.dismiss();
        saveData();
    }

    /**
     * 关闭所有
     */
    protected void close() {
        ViewManagerImpl.getInstance().close();
    }

    /**
     * 返回上一页
     */
    protected void back() {
        ViewManagerImpl.getInstance().back();
    }


}
