/*
 * Transparent loading dialog that the user can cancel; it spins the RotateLoading view from
 * R.layout.dialog_loading while shown and stops it once detached.
 */
package com.q1.sdk.window.widgets.dialog;

import com.q1.sdk.window.R;
import com.q1.sdk.window.ui.base.BaseDialog;
import com.q1.sdk.window.ui.weights.RotateLoading;

/**
 * 加载弹窗
 */
public class LoadingDialog extends BaseDialog {
    private RotateLoading mRotateLoading;

    public LoadingDialog() {
        // 设置 Dialog 根布局背景透明
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Both the back key and a tap outside dismiss it.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
    }

    @Override
    protected void init() {
        mRotateLoading = findViewById(R.id.view_loading);
        // The spinner starts as soon as init runs, before show is called.
        mRotateLoading.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation only if it is still running when the dialog leaves the window.
        if (mRotateLoading.isStart()) {
            mRotateLoading.stop();
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_loading;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public void show() {
        super.show();
        SDKLogger.d("show loading...");
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SDKLogger.d("dismiss loading...");
    }

}
