/*
 * Checks the privacy policy dialog and the privacy confirmation dialog. Before each test, the
 * privacy repository flags are set to agreed and checked, so the tests can see whether a dialog
 * clears them or keeps them. Showing the policy clears both flags. Refuse reports but leaves the
 * dialog up, and agree reports and dismisses it. In the confirmation dialog, cancel keeps the
 * stored choice, while OK refuses, clears both flags and uploads a privacyNotAgree event.
 */
package com.q1.sdk.window.ui;

import android.app.Dialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.report.repository.PrivacyRepository;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.interf.PrivacyPolicyCallback;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.test.SdkHost;
import com.q1.test.UnitedSpy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

import static com.q1.test.SdkHost.shownDialog;
import static com.q1.test.SdkHost.view;
import static org.junit.Assert.*;

@RunWith(AndroidHostRunner.class)
public class PrivacyPolicyDialogTest {
    /**
     * Gets the names of the callback methods in the order they are called.
     */
    private final List<String> calls = new ArrayList<>();
    private PrivacyPolicyCallback callback;
    private PrivacyRepository privacy;

    @Before
    public void start() {
        SdkHost.launch();
        // A recorder proxy that adds the name of each PrivacyPolicyCallback method to calls when
        // it is invoked.
        callback = UnitedSpy.recorder(PrivacyPolicyCallback.class, calls);
        privacy = CacheFactory.obtainRepository(PrivacyRepository.class);
        // Both flags start out true, so their reset and their survival can be observed.
        privacy.setAgreePrivacyPolicy(true);
        privacy.setCheckedPrivacy(true);
    }

    @Test
    public void agreeAndRefuseReachTheCallback() {
        ((WindowFunSDKModule) QModuleApi.getModule("/window/Server")).showPrivacyPolicy(callback);
        SdkHost.settle(50);
        Dialog dialog = shownDialog(PrivacyPolicyDialog.class);
        // Just showing the policy dialog clears both flags, before any button is pressed.
        assertFalse(privacy.isAgreePrivacyPolicy());
        assertFalse(privacy.isCheckedPrivacy());

        TextView protocol = (TextView) view(dialog, "tv_protocol");
        Spanned text = (Spanned) protocol.getText();
        // Spans come back in text order. The first is User Agreement, and the second leads to
        // onClickPrivacyPolicy.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertEquals("User Agreement", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        links[0].onClick(protocol);
        links[1].onClick(protocol);
        view(dialog, "btn_refuse_bc_pr02").performClick();
        // Refuse reports onRefused, but the dialog stays up.
        assertTrue(dialog.isShowing());
        view(dialog, "btn_agree_bc_pr03").performClick();
        SdkHost.settle(50);
        // Agree is the only click that dismisses, and only after it has reported onAgreed.
        assertEquals(List.of("onClickUserAgreement", "onClickPrivacyPolicy", "onRefused", "onAgreed"), calls);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void confirmationCancelKeepsTheChoiceAndConfirmRefuses() {
        // The number of /sync uploads so far. Only events uploaded after this index count in the
        // final check.
        int since = SdkHost.server().received("/sync").size();
        UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog, callback);
        SdkHost.settle(50);
        Dialog dialog = shownDialog(PrivacyConfirmationDialog.class);
        // Cancel dismisses without calling the callback, since calls later holds only onRefused,
        // and it keeps the agreed flag.
        view(dialog, "btn_cancel_bc_ep02").performClick();
        SdkHost.settle(50);
        assertFalse(dialog.isShowing());
        assertTrue(privacy.isAgreePrivacyPolicy());

        UIManager.getInstance().show(CommonUIWindow.PrivacyConfirmationDialog, callback);
        SdkHost.settle(50);
        dialog = shownDialog(PrivacyConfirmationDialog.class);
        // OK reports onRefused, clears both flags and is expected to upload privacyNotAgree in a
        // later /sync.
        view(dialog, "btn_ok_bc_ep03").performClick();
        assertFalse(dialog.isShowing());
        assertEquals(List.of("onRefused"), calls);
        assertFalse(privacy.isAgreePrivacyPolicy());
        assertFalse(privacy.isCheckedPrivacy());
        assertTrue(SdkHost.await(() -> !SdkHost.thinking(since, "privacyNotAgree").isEmpty()));
    }
}
