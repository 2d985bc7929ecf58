/*
 * Shows a small confirmation dialog with a tip text and two buttons, built in init from the
 * dialog_privacy_confirmation layout. Cancel only releases the window through UIManager and leaves
 * the stored privacy state alone. Confirm clears both stored privacy flags and reports a
 * privacyNotAgree action. It then closes the dialog and either passes control to the callback's
 * onRefused or exits the app when no callback was given.
 */
package com.q1.sdk.window.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.R;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.AppUtils;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.report.repository.PrivacyRepository;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.base.BaseSmallDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

public class PrivacyConfirmationDialog extends BaseSmallDialog {

  private PrivacyPolicyCallback callback;

  public PrivacyConfirmationDialog(PrivacyPolicyCallback callback) {
    this.callback = callback;
  }

  @Override
  protected int getLayoutResId() {
    return ResUtils.getLayout("dialog_privacy_confirmation");
  }

  @Override
  protected void init() {
    title(TextManager.getTextByResId(R.string.cmp_q1_bc_agreement));
    shouldShowBack(false);

    TextView tip = (TextView) findViewById(com.q1.sdk.window.R.id.tv_tip);
    tip.setText("测试文本");

    Button cancel = (Button) findViewById(com.q1.sdk.window.R.id.btn_cancel_bc_ep02);
    cancel.setText(TextManager.getTextByResId(R.string.cmp_q1_bc_cancel));
    cancel.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        UIManager.getInstance().release(CommonUIWindow.PrivacyConfirmationDialog);
      }
    });

    Button confirm = (Button) findViewById(com.q1.sdk.window.R.id.btn_ok_bc_ep03);
    confirm.setText(TextManager.getTextByResId(R.string.cmp_q1_bc_confirm));
    confirm.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Both repository flags are set to false, and the report is tracked to the two listed
        // targets before the dialog closes.
        CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
        ReportApi.action("privacyNotAgree")
            .target(ReportTarget.THINKING_SDK, ReportTarget.BC_START)
            .track();
        CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);

        // The 500 ms pause comes before dismiss. An exception from either call is swallowed, and
        // the exit-or-refuse step below still runs.
        try {
          Thread.sleep(500);
          dismiss();
        } catch (Exception e) {
        }

        // A null callback, for example when the factory received null in args[0], makes confirm
        // exit the app instead of notifying anyone.
        if (callback == null) {
          AppUtils.exit();
        } else {
          callback.onRefused();
        }
      }
    });
  }

  @Override
  public String getPageId() {
    // Page id EP matches the ep suffix in this dialog's button ids.
    return "EP";
  }

  @Override
  protected boolean isUploadSdkActions() {
    return false;
  }
}
