package com.q1.sdk.pay.platform.google.ui;

import android.app.Activity;

import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.pay.platform.google.R;
import com.q1.sdk.pay.platform.google.retry.PayRetryListener;

/**
 * Shown when Google answers a purchase with a billing error the player may retry (service
 * unavailable, billing unavailable, error, item not owned, network error): retry starts the
 * purchase again, refuse ends the payment with the error.
 */
public class PaymentExceptionDialog extends BaseDialog {

    private final Activity activity;
    private final String hint;
    private final PayRetryListener listener;

    public PaymentExceptionDialog(Activity activity, String hint, PayRetryListener listener) {
        this.activity = activity;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_hint;
    }

    @Override
    protected void init() {
        setText(R.id.tv_title, activity.getString(com.q1.sdk.common.R.string.pay_exception));
        setText(R.id.tv_hint, hint);
        setText(R.id.btn_on_cancel, activity.getString(com.q1.sdk.common.R.string.str_tip_cancel));
        setText(R.id.btn_on_next, activity.getString(com.q1.sdk.common.R.string.pay_retry));
        setOnClickListener(R.id.btn_on_cancel, v -> {
            listener.onRefuse();
            dismiss();
        });
        setOnClickListener(R.id.btn_on_next, v -> {
            listener.onRetry();
            dismiss();
        });
    }
}
