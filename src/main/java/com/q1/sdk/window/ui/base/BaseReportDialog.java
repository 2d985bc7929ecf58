/*
 * Adds page analytics to every dialog here. show() and dismiss() record UI actions keyed by the
 * page ID that each subclass must supply. release() from BaseUIFun simply dismisses, so releases
 * are reported too. The show record is the page ID plus "01" and the dismiss record the page ID
 * plus "99"; for page ID "1001" these are "100101" and "100199".
 */
package com.q1.sdk.window.ui.base;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.report.analytics.SensorsDataAPI;
import com.q1.sdk.report.usecase.AnalyticsReportUseCase;
import com.q1.sdk.window.ui.manager.BaseUIFun;

/**
 * dialog基类
 *
 *
 */
public abstract class BaseReportDialog extends BaseLayoutDialog implements BaseUIFun {
    public BaseReportDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected BaseReportDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public BaseReportDialog(Context context) {
        super(context);
    }

    @Override
    public void release() {
        dismiss();
    }

    @Override
    public void show() {
        SensorsDataAPI.getInstance().trackDialog(ActivityManager.getInstance().getTopActivity(), this);
        // The isShowing() check stops a repeated show() on a visible dialog from recording a
        // second show action, though trackDialog above still runs every time. An empty page ID
        // only logs a warning.
        if (!isShowing()) {
            if (TextUtils.isEmpty(getPageId())) {
                LogUtils.w("当前页面无PageId，不进行数据上报");
            }else {
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "01");
                // An upload follows each record by default; a subclass returns false from
                // isUploadSdkActions to record without uploading.
                if (isUploadSdkActions()) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(1);
                }
            }
        }
        super.show();
    }

    @Override
    public void dismiss() {
        // Only a visible dialog records a dismiss, so dismissing twice, or dismissing a dialog
        // that was never shown, records nothing.
        if (isShowing()) {
            if (TextUtils.isEmpty(getPageId())) {
                LogUtils.w("当前页面无PageId，不进行数据上报");
            } else {
                CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).addUiAction(getPageId() + "99");
                if (isUploadSdkActions()) {
                    CacheFactory.obtainUseCase(AnalyticsReportUseCase.class).uploadSdkActions(1);
                }
            }
        }
        super.dismiss();
    }

    @Override
    public abstract String getPageId();

    protected boolean isUploadSdkActions() {
        return true;
    }
}
