/*
 * Non-cancelable dialog shown while the billing service reconnects. It starts a 5-second countdown
 * and a connection attempt at the same time. If the connection succeeds first, the button turns
 * into a retry that calls the listener's onRetry. If the countdown ends first, the button opens
 * the Play Store page for Google Play services. The close icon calls onRefuse. An optional
 * feedback link, read from preferences, opens a web page with user and role details.
 */
package com.q1.sdk.pay.platform.google.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.SpUtils;
import com.q1.common.util.StringUtil;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.SpannableUtils;
import com.q1.sdk.common.view.BaseDialog;
import com.q1.sdk.common.view.LocalLinkMovementMethod;
import com.q1.sdk.common.view.Q1Dialog;
import com.q1.sdk.common.view.TitleView;
import com.q1.sdk.pay.platform.google.R;
import com.q1.sdk.pay.platform.google.ReportHelper;
import com.q1.sdk.pay.platform.google.connect.GoogleServiceConnect;
import com.q1.sdk.pay.platform.google.connect.IServiceConnectedListener;
import com.q1.sdk.pay.platform.google.retry.PayRetryListener;
import com.q1.sdk.report.data.GameDataManager;
import com.q1.sdk.window.widgets.dialog.BillingServiceUpdateDialog;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;

import java.util.HashMap;

public class BillingServiceDialog extends BaseDialog {

    private TitleView titleTv;
    private TextView contentTv;
    private ProgressBar progressBar;
    private TextView retryTv;
    private LinearLayout retryLl;
    private TextView serviceTv;
    private CountDownTimer countDownTimer;

    private PayRetryListener listener;
    private String hint;
    private Context context;
    private BillingClient billingClient;
    private GoogleServiceConnect googleServiceConnect;
    /**
     * This is set only in connectSuc, and it decides whether the button retries the payment or
     * opens the Play Store.
     */
    public boolean isConnected = false;

    public BillingServiceDialog(Context context, BillingClient billingClient, GoogleServiceConnect googleServiceConnect, String hint, PayRetryListener listener) {
        this.context = context;
        this.billingClient = billingClient;
        this.googleServiceConnect = googleServiceConnect;
        this.hint = hint;
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.q1_sdk_dialog_retry_loading;
    }

    @Override
    protected void init() {
        // The back key and outside taps do not close the dialog, so it ends only through the close
        // icon or the enabled button.
        setCancelable(false);
        // initView must run before initFeedback and the timer, because both use views that
        // initView looks up.
        initView(hint);
        initFeedback();
        countDownTimer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                Q1Dialog.SDKLogger.d("millisUntilFinished = " + millisUntilFinished);
                // Integer division truncates the seconds. For example, 3980 ms left shows "(3s)".
                retryTv.setText(context.getString(com.q1.sdk.common.R.string.google_pay_service_connecting) + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // The timeout leaves isConnected false, so the button opens the Play Store. The
                // connect listener stays registered, so a success that arrives later still turns
                // the button into a retry.
                refreshClickable(context.getString(com.q1.sdk.common.R.string.google_pay_service_update));
                contentTv.setText(context.getString(com.q1.sdk.common.R.string.google_pay_service_connect_failed));
            }
        };
        countDownTimer.start();
        googleServiceConnect.resetReconnectTime();
        // The listener is registered before startConnect, so a success reported by that call is
        // not missed.
        googleServiceConnect.registerBillingServiceConnectListener(new IServiceConnectedListener() {
            @Override
            public void connectSuc(int type) {
                contentTv.setText(context.getString(com.q1.sdk.common.R.string.google_pay_service_connect_success));
                refreshClickable(context.getString(com.q1.sdk.common.R.string.pay_retry));
                isConnected = true;
                // Unregistering after the first success keeps later connection events from
                // changing this dialog.
                googleServiceConnect.unregisterBillingServiceConnectListener();
            }

            // Failures are not handled here; a failed connection shows only through the countdown
            // timing out.
            @Override
            public void connectFailed(int responseCode, String debugMessage) {
            }

            @Override
            public void disconnected() {
            }

            @Override
            public void retryConnect() {
            }
        });
        googleServiceConnect.startConnect(billingClient);
    }

    private void initFeedback() {
        // The "paymentPrompt" text is treated as HTML with clickable links, and serviceTv is made
        // visible only when this text exists.
        String serviceText = SpUtils.getString("paymentPrompt");
        if (!TextUtils.isEmpty(serviceText)) {
            CharSequence spanned = SpannableUtils.getClickableHtml(serviceText, new SpannableUtils.onClickListener() {
                @Override
                public void onClick(String url) {
                    // Only http and https links open a page; any other link reports "feedbackFail"
                    // and opens nothing.
                    if (!TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))) {
                        ReportHelper.track("feedback");
                        HashMap map = new HashMap();
                        map.put("gameid", MetaUtils.appId());
                        map.put("userid", UserSpUtils.getUserId());
                        map.put("actorid", GameDataManager.getInstance().getRoleId());
                        map.put("actorname", GameDataManager.getInstance().getRoleName());
                        // convertMap2String turns these values into the query string that is
                        // appended after "?".
                        map.put("type", 3);
                        H5WebViewActivity.launch(Q1ContextWrapper.getTopActivity(), url+"?"+ StringUtil.convertMap2String(map), "feedback");
                    } else {
                        ReportHelper.track("feedbackFail");
                    }
                }
            });

            serviceTv.setText(spanned);
            serviceTv.setVisibility(View.VISIBLE);
        }
        serviceTv.setMovementMethod(LocalLinkMovementMethod.getInstance());
    }

    private void refreshClickable(String text) {
        // Cancelling the timer stops onTick from overwriting the new label. This method runs from
        // both onFinish and connectSuc, and cancelling twice is harmless.
        countDownTimer.cancel();
        progressBar.setVisibility(View.GONE);
        retryLl.setClickable(true);
        retryLl.setBackgroundResource(com.q1.sdk.common.R.drawable.q1_sdk_drawable_btn_blue);
        retryTv.setClickable(true);
        retryTv.setText(text);
        retryTv.setTextColor(Color.parseColor("#FFFFFF"));
        retryLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes in both cases, but the Play Store path calls neither onRetry
                // nor onRefuse.
                if (isConnected) {
                    listener.onRetry();
                } else {
                    BillingServiceUpdateDialog.openPlayStore("https://play.google.com/store/apps/details?id=com.google.android.gms");
                }
                dismiss();
            }
        });

    }

    private void initView(String hint) {
        titleTv = findViewById(R.id.title_view);
        titleTv.setTitle(context.getString(com.q1.sdk.common.R.string.pay_exception));
        contentTv = findViewById(R.id.tv_hint);
        contentTv.setText(hint);
        progressBar = findViewById(R.id.progress_bar);
        retryTv = findViewById(R.id.tv_retry);
        retryLl = findViewById(R.id.retry_ll);
        serviceTv = findViewById(R.id.tv_service);
        // The button stays inert, with the progress bar showing, until refreshClickable enables
        // it.
        retryLl.setClickable(false);
        titleTv.showBack(false);
        progressBar.setVisibility(View.VISIBLE);
        titleTv.setOnCloseClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In BillingClientRetry, onRefuse clears the recorded order id and fails the order
                // with the original error.
                listener.onRefuse();
                dismiss();
            }
        });
    }
}
