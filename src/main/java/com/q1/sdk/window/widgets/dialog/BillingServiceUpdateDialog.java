/*
 * Shows a prompt to update Google Play services, built from the q1_sdk_google_pay_tip layout with
 * common-module strings. The confirm button opens the store listing through openPlayStore and then
 * dismisses the dialog. Cancelling only writes a log entry. openPlayStore is static, so it can be
 * called without showing the dialog; it always launches from the current top Activity, not from
 * this dialog's context.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.window.R;

public class BillingServiceUpdateDialog extends Dialog {

    private static final String TAG = "BillingServiceUpdateDialog";

    public BillingServiceUpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.q1_sdk_google_pay_tip);
        ((TextView) findViewById(R.id.tv_hint)).setText(context.getString(com.q1.sdk.common.R.string.google_pay_service_lower));
        ((Button) findViewById(R.id.btn_confirm)).setText(context.getString(com.q1.sdk.common.R.string.google_pay_service_update));
        // Text and listener are looked up by the same btn_confirm id, so a layout without it fails
        // in the constructor.
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtils.i(TAG + "玩家点击了跳转到Google Service更新");
                openPlayStore("https://play.google.com/store/apps/details?id=com.google.android.gms");
                // The dialog is dismissed right after the launch attempt, whether or not a store
                // Activity was found.
                dismiss();
            }
        });
        // Cancel, for example by back press or touching outside, changes nothing. The player can
        // reopen the prompt only if the caller shows it again.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                LogUtils.i(TAG + "玩家取消了Google Service更新");
            }
        });
    }

    /**
     * 跳转到 Google Play 商店
     *
     * @param url 要访问的链接
     */
    public static void openPlayStore(String url) {
        try {
            Activity activity = ActivityManager.getInstance().getTopActivity();
            // 方法一
            Intent intent1 = new Intent(Intent.ACTION_VIEW);
            intent1.setData(Uri.parse(url));
            intent1.setPackage("com.android.vending"); // Google Play 应用包名
            // The first try limits the intent to the store app's package. When nothing resolves,
            // for example because the store is not installed, the code falls through to the
            // generic view intent.
            if (intent1.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent1);
                return; // 成功跳转后直接返回，不执行方法二
            }

            // 方法二
            Intent intent2 = new Intent(Intent.ACTION_VIEW);
            intent2.setData(Uri.parse(url));
            // The second intent can be handled by any app that views the URL, such as a browser.
            // If nothing resolves at all, the method returns without launching or logging.
            if (intent2.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent2);
            }
        } catch (ActivityNotFoundException e) {
            LogUtils.e(TAG + "跳转Play商店失败:" + e.getMessage());
        }
    }
}
