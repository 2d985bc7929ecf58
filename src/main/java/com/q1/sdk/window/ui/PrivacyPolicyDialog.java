/*
 * Shows the privacy agreement dialog: a text whose user-agreement and privacy-policy phrases are
 * tappable links, plus agree and refuse buttons. Building the dialog resets both stored privacy
 * flags to false. Every outcome is reported through the PrivacyPolicyCallback, and each call to it
 * is skipped when the callback is null. Agreeing notifies the callback and then releases the
 * window through UIManager, while refusing only notifies it and leaves the dialog open.
 */
package com.q1.sdk.window.ui;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.q1.sdk.common.R;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.utils.ResUtils;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.report.repository.PrivacyRepository;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.base.BaseDialog;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;

public class PrivacyPolicyDialog extends BaseDialog {

  public static final String TAG = "PrivacyPolicyDialog";

  private final PrivacyPolicyCallback callback;
  private int isInnerShow;

  public PrivacyPolicyDialog(PrivacyPolicyCallback callback, int isInnerShow) {
    this.callback = callback;
    this.isInnerShow = isInnerShow;
  }

  @Override
  protected int getLayoutResId() {
    return ResUtils.getLayout("dialog_privacy_policy");
  }

  @Override
  protected void init() {
    title(TextManager.getTextByResId(R.string.cmp_q1_bc_agreement));
    shouldShowBack(false);

    // The flags are cleared each time init runs, so any earlier stored choice is reset while this
    // dialog is shown.
    CacheFactory.obtainRepository(PrivacyRepository.class).setCheckedPrivacy(false);
    CacheFactory.obtainRepository(PrivacyRepository.class).setAgreePrivacyPolicy(false);

    TextView protocol = (TextView) findViewById(ResUtils.getId("tv_protocol"));

    String strContent = TextManager.getTextByResId(R.string.cmp_q1_bc_agree_content);
    String strUserAgreement = TextManager.getTextByResId(R.string.cmp_q1_bc_user_agreement);
    String strPrivacyPolicy = TextManager.getTextByResId(R.string.cmp_q1_bc_privacy_policy);

    // indexOf finds the first occurrence of each phrase in the localized content. If either phrase
    // is missing, so its index is -1, neither link is added and the text appears plain. For
    // example, the content "Read User Agreement and Privacy Policy" gives startPos 5 and endPos
    // 24.
    int startPos = strContent.indexOf(strUserAgreement);
    int endPos = strContent.indexOf(strPrivacyPolicy);
    SpannableStringBuilder ssb = new SpannableStringBuilder();
    ssb.append(strContent);
    if (startPos > -1 && endPos > -1) {
      // Each span covers exactly its phrase, with an exclusive end. With the example above, the
      // user-agreement link covers 5 up to 19 and the privacy-policy link covers 24 up to 38.
      ssb.setSpan(
          new ClickableSpan() {

            @Override
            public void onClick(View widget) {
              if (callback != null) {
                callback.onClickUserAgreement();
              }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              super.updateDrawState(ds);
              // Recolors the linked phrase and removes the default link underline. The color is
              // read from the context resources each time the span is drawn.
              ds.setColor(getContext().getResources().getColor(R.color.color_289ee3));
              ds.setUnderlineText(false);
            }
          },
          startPos,
          startPos + strUserAgreement.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ssb.setSpan(
          new ClickableSpan() {
            @Override
            public void onClick(View widget) {
              if (callback != null) {
                callback.onClickPrivacyPolicy();
              }
            }

            @Override
            public void updateDrawState(TextPaint ds) {
              super.updateDrawState(ds);
              ds.setColor(getContext().getResources().getColor(R.color.color_289ee3));
              ds.setUnderlineText(false);
            }
          },
          endPos,
          endPos + strPrivacyPolicy.length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    protocol.setText(ssb);
    // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans. The
    // transparent highlight set below hides the background flash on a tapped phrase.
    protocol.setMovementMethod(LinkMovementMethod.getInstance());

    protocol.setHighlightColor(Color.TRANSPARENT);

    Button agree = (Button) findViewById(com.q1.sdk.window.R.id.btn_agree_bc_pr03);
    agree.setText(TextManager.getTextByResId(R.string.cmp_q1_bc_agree));
    agree.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
          if (callback!=null) {
              callback.onAgreed();
          }

          // The callback is notified before the window is released.
          UIManager.getInstance().release(CommonUIWindow.PrivacyPolicyDialog);
      }
    });

    Button refuse = (Button) findViewById(com.q1.sdk.window.R.id.btn_refuse_bc_pr02);
    refuse.setText(TextManager.getTextByResId(R.string.cmp_q1_bc_decline));
    refuse.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Refusing does not release or dismiss the window here, so closing the dialog or exiting
        // is left to onRefused.
        if (callback != null) {
          callback.onRefused();
        }
      }
    });
  }

  @Override
  public String getPageId() {
    // Page id PR matches the pr suffix in this dialog's button ids.
    return "PR";
  }
}
