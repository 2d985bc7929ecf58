/*
 * Shows a payment tip dialog with a cancel button and a go-to-login button, with the hint text
 * chosen by platform. Cancel tracks a "payDialogResult" event, hands the payment to the subclass's
 * onCancelPay and closes the dialog. Next tracks the event, asks the login module (looked up by
 * path) to log in for the payment's platform if it exists, and closes the dialog without ending
 * the payment. Subclasses decide what cancelling or continuing a payment means.
 */
package com.q1.sdk.pay.dialog;

import android.view.View;

import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.login.server.LoginFunSDKModule;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.R;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.report.SDKReporterUtils;

import java.util.HashMap;

import static com.q1.sdk.common.constants.Q1Object.Q1PayObject.SDKLogger;

/**
 * @Desc：登陆弹窗提示
 */
public abstract class PayDialog extends BaseDialog {

    /**
     * Log prefix built once in the constructor from the platform tag plus a trailing space.
     */
    private String TAG;
    private PlatformConstants platformConstants;
    private PayParams paymentInfo;

    public PayDialog(PayParams paymentInfo) {
        // The payment info is dereferenced here, so it must not be null when the dialog is
        // created.
        this.platformConstants = paymentInfo.getPlatformConstants();
        this.paymentInfo = paymentInfo;
        TAG = this.platformConstants.getPlatformTag() + " ";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_base_pay;
    }

    protected void init() {
        shouldShowBack(false);
        shouldShowClose(false);
        title(TextManager.getTextByResId(com.q1.sdk.common.R.string.str_tip_title));

        String content;
        // Only Huawei gets its own hint text; every other platform, not just Google, shows the
        // Google hint.
        if (platformConstants == PlatformConstants.Huawei) {
            content = TextManager.getTextByResId(com.q1.sdk.common.R.string.str_tip_content_huawei);
        } else {
            content = TextManager.getTextByResId(com.q1.sdk.common.R.string.str_tip_content_google);
        }
        setText(R.id.tv_hint, content);

        setText(R.id.btn_on_cancel, TextManager.getTextByResId(com.q1.sdk.common.R.string.str_tip_cancel));
        setText(R.id.btn_on_next, TextManager.getTextByResId(com.q1.sdk.common.R.string.str_tip_go_login));

        // Both buttons route to public methods, so subclasses or other code can trigger the same
        // cancel or login flow without a click.
        setOnClickListener(R.id.btn_on_cancel, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCancel();
            }
        });
        setOnClickListener(R.id.btn_on_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNext();
            }
        });
    }

    /**
     * 继续支付
     */
    public abstract void onContinuePay(PayParams paymentInfo);

    /**
     * 取消支付
     */
    public abstract void onCancelPay(PayParams paymentInfo);

    public void onCancel() {
        SDKLogger.i(TAG + "提示弹窗中，用户取消");
        // Starts from the payment's extra fields and adds msg and action, so each dialog outcome
        // is told apart in the same "payDialogResult" event.
        HashMap<String, Object> params = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
        params.put("msg", "payDialog user onCancel");
        params.put("action", "onCancel");
        SDKReporterUtils.track(FunctionConstants.PAY, paymentInfo.platformConstants, "payDialogResult",params);
        if (null != paymentInfo) {
            // The subclass decides how the cancelled payment ends; the dialog itself only reports
            // and closes.
            onCancelPay(paymentInfo);
        }
        // The dialog closes after the subclass callback has run.
        dismiss();
    }

    public void onNext() {
        SDKLogger.d(TAG + "提示弹窗中，用户登陆");
        HashMap<String, Object> params = PayParamsHelper.wrapperPayExtraToMap(paymentInfo);
        // The login module is looked up by its path and may be absent; in that case only the
        // tracking event is sent and no login starts.
        LoginFunSDKModule loginManager = (LoginFunSDKModule) QModuleApi.getModule("/login/Server");
        if (loginManager == null) {
            params.put("msg", "payDialog user onNext but loginManager is null");
            params.put("action", "onNext_loginManager_null");
            SDKReporterUtils.track(FunctionConstants.PAY, paymentInfo.platformConstants, "payDialogResult",params);
        } else {
            params.put("msg", "payDialog user onNext and signIn");
            params.put("action", "onNext_signIn");
            SDKReporterUtils.track(FunctionConstants.PAY, paymentInfo.platformConstants, "payDialogResult",params);
            // Login is started for the payment's own platform.
            loginManager.login(paymentInfo.getPlatformConstants());
        }
        //这里不用关闭支付流程。
        dismiss();
    }
}
