/*
 * Exercises the SDK's windows through SDKApi and the window module. These include the confirm,
 * retry, force-binding, entry, auto-login, visitor-hint, loading, AI helper, update and
 * billing-service dialogs, plus the toast helper. Clicks are made on views found by id, and settle
 * lets the main looper handle them before the next check. Login results reach the game through a
 * LoginRecorder that is registered as the login callback before each test. Store links are checked
 * by registering a fake Play Store for one URL and reading the next activity the game started.
 */
package com.q1.sdk.window.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.LoginRecorder;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.server.WindowFunSDKModule;
import com.q1.sdk.window.server.callback.RetryListener;
import com.q1.sdk.window.server.data.AiHelperDialogParam;
import com.q1.sdk.window.ui.utils.Q1ToastUtils;
import com.q1.sdk.window.widgets.dialog.*;
import com.q1.sdk.window.widgets.webview.WebActivity;
import com.q1.test.SdkHost;
import com.q1.test.UnitedSpy;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.q1.test.SdkHost.settle;
import static com.q1.test.SdkHost.shownDialog;
import static com.q1.test.SdkHost.view;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AndroidHostRunner.class)
public class WindowDialogsTest {
    /**
     * Collects the login callbacks. success() returns a LoginResult for the checks.
     */
    private final LoginRecorder game = new LoginRecorder();
    private Activity activity;

    @Before
    public void start() {
        activity = SdkHost.launch().get();
        // Registered again for every test, so each test's recorder gets its own callbacks.
        SDKApi.getInstance().setLoginCallback(game);
    }

    private static List<String> texts(Dialog dialog) {
        // Texts are collected from the whole decor view in view-tree order, and the force-binding
        // checks compare that order.
        return SdkHost.texts(dialog.getWindow().getDecorView());
    }

    private void installPlayStore(String url) {
        ResolveInfo play = new ResolveInfo();
        play.activityInfo = new ActivityInfo();
        play.activityInfo.packageName = "com.android.vending";
        play.activityInfo.name = "Store";
        // Only an ACTION_VIEW for this exact URL, aimed at the com.android.vending package,
        // resolves, so a store link for any other URL would not find it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage("com.android.vending"), play);
    }

    private void assertOpenedInPlayStore(String url) {
        // Consumes the next activity started from the game activity.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.vending", opened.getPackage());
        assertEquals(url, opened.getDataString());
    }

    @Test
    public void confirmAndRetryDialogsShowTheMessageAndRetryReachesTheListener() {
        SDKApi.getInstance().showConfirmDialog(100, "Out of gems");
        Dialog confirm = shownDialog(ConfirmDialog.class);
        // The shown text is the message followed by the code in parentheses, so "Out of gems" with
        // 100 gives "Out of gems (100)".
        assertTrue(texts(confirm).contains("Out of gems (100)"));
        view(confirm, "btn_confirm").performClick();
        assertFalse(confirm.isShowing());

        List<String> heard = new ArrayList<>();
        RetryListener listener = UnitedSpy.recorder(RetryListener.class, heard);
        SDKApi.getInstance().showRetryDialog(503, "Server busy", listener);
        Dialog retry = shownDialog(RetryDialog.class);
        assertTrue(texts(retry).contains("Server busy (503)"));
        // Confirm on the retry dialog dismisses it and calls onRetry.
        view(retry, "btn_confirm").performClick();
        assertFalse(retry.isShowing());
        // A second retry dialog is shown with the same listener, so cancel is recorded after
        // onRetry.
        SDKApi.getInstance().showRetryDialog(503, "Server busy", listener);
        view(shownDialog(RetryDialog.class), "btn_cancel").performClick();
        assertEquals(List.of("onRetry", "onCancel"), heard);
    }

    @Test
    public void forceBindingDialogsShowTheirDataAndBackAndCloseActOnTheShownDialog() {
        SDKApi.getInstance().showForceBindingHint("Bind now", "Guests lose progress", "Bind in settings", "Got it");
        settle(50);
        Dialog hint = shownDialog(ForceBindingHintDialog.class);
        // The hint shows its four strings in argument order.
        assertEquals(List.of("Bind now", "Guests lose progress", "Bind in settings", "Got it"), texts(hint));
        view(hint, "btn_confirm").performClick();
        settle(50);
        assertFalse(hint.isShowing());

        SDKApi.getInstance().showForceBindingConfirm("Bind?", "Keep your progress", "Bind", "Later");
        settle(50);
        Dialog confirm = shownDialog(ForceBindingConfirmDialog.class);
        // The confirm dialog shows the fourth argument, "Later", before the third, "Bind".
        assertEquals(List.of("Bind?", "Keep your progress", "Later", "Bind"), texts(confirm));
        // Confirm dismisses this dialog and opens the visitor login hint.
        view(confirm, "btn_confirm").performClick();
        settle(50);
        Dialog visitor = shownDialog(VisitorLoginHintDialog.class);
        assertFalse(confirm.isShowing());

        // Back on the visitor hint closes it and shows the force-binding confirm again, with the
        // same content.
        view(visitor, "iv_back").performClick();
        settle(50);
        assertFalse(visitor.isShowing());
        Dialog again = shownDialog(ForceBindingConfirmDialog.class);
        assertTrue(texts(again).contains("Keep your progress"));
        view(again, "btn_cancel").performClick();
        settle(50);
        // After cancel, no dialog may be showing.
        assertNull(shownDialog());
    }

    @Test
    public void guestLoginChosenInTheEntryReachesTheGame() {
        SDKApi.getInstance().showEntry();
        settle(50);
        Dialog entry = shownDialog(EntryDialog.class);
        // Choosing guest in the entry dialog must report a Guest success with result "0" and
        // dismiss the entry.
        view(entry, "ll_guest_login").performClick();
        LoginResult login = game.success();
        assertEquals(PlatformConstants.Guest, login.getPlatform());
        assertEquals("0", login.getResult());
        assertFalse(entry.isShowing());
    }

    @Test
    public void autoLoginAndVisitorHintReportAGuestSuccess() {
        // A guest login first, so there is a user id for the auto-login dialog to show.
        SDKOpenLoginApi.guestLogin();
        String userId = game.success().getUserInfo().getUserId();

        SDKApi.getInstance().showAutoLogin();
        settle(50);
        Dialog auto = shownDialog(AutoLoginDialog.class);
        assertTrue(texts(auto).contains(userId));
        // Two seconds on the main looper let the auto-login dialog run to its end. It then closes
        // and reports success for the same user.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(auto.isShowing());
        assertEquals(userId, game.success().getUserInfo().getUserId());

        SDKApi.getInstance().showVisitorLoginHint();
        settle(50);
        // Cancel on the visitor hint is expected to report another guest success for the same
        // user, and to leave no dialog showing.
        view(shownDialog(VisitorLoginHintDialog.class), "btn_cancel").performClick();
        settle(50);
        LoginResult later = game.success();
        assertEquals(PlatformConstants.Guest, later.getPlatform());
        assertEquals(userId, later.getUserInfo().getUserId());
        assertNull(shownDialog());
    }

    @Test
    public void loadingShowsAndDismisses() {
        SDKApi.getInstance().showLoading();
        settle(50);
        Dialog loading = shownDialog(LoadingDialog.class);
        assertNotNull(loading);
        SDKApi.getInstance().dismissLoading();
        settle(50);
        assertFalse(loading.isShowing());
    }

    @Test
    public void aiHelperDialogOpensTheCustomerServiceWithTheCase() {
        AiHelperDialogParam param = new AiHelperDialogParam();
        // The response code and message set here must appear in the dialog as "Payment failed
        // (4001)".
        param.setResponseCode(4001);
        param.setResponseMsg("Payment failed");
        param.setGameOrderNo("order-77");
        SDKApi.getInstance().showAiHelperDialog(param);
        Dialog dialog = shownDialog(AIHelperDialog.class);
        assertTrue(texts(dialog).contains("Payment failed (4001)"));
        view(dialog, "btn_confirm").performClick();
        assertFalse(dialog.isShowing());
        // The chat is started from the application, not the activity. Its welcomeMessage query
        // must name the order number and the code.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String welcome = Uri.parse(chat.getDataString()).getQueryParameter("welcomeMessage");
        assertTrue(welcome, welcome.contains("gameOrderNo: order-77") && welcome.contains("code: 4001"));
    }

    @Test
    public void updateDialogOpensTheStorePage() {
        SDKApi.getInstance().showUpdateApkDialog();
        Dialog dialog = shownDialog(UpdateApkDialog.class);
        // With no arguments, the close button is hidden. Update opens WebActivity on the Play
        // Store details page of this app's package.
        assertEquals(View.GONE, view(dialog, "close_update_apk").getVisibility());
        view(dialog, "btn_update_apk").performClick();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), page.getStringExtra("url"));

        // With a store registered for the URL, the closable variant opens that URL in the store
        // package, and its close button dismisses it.
        installPlayStore("https://game.example/update.apk");
        SDKApi.getInstance().showUpdateApkDialog("https://game.example/update.apk", true);
        Dialog closable = shownDialog(UpdateApkDialog.class);
        view(closable, "btn_update_apk").performClick();
        assertOpenedInPlayStore("https://game.example/update.apk");
        view(closable, "close_update_apk").performClick();
        assertFalse(closable.isShowing());
    }

    @Test
    public void playServicesPromptOpensTheServicesStorePage() {
        String url = "https://play.google.com/store/apps/details?id=com.google.android.gms";
        installPlayStore(url);
        ((WindowFunSDKModule) QModuleApi.getModule("/window/Server")).showBillingServiceUpdate();
        Dialog dialog = shownDialog(BillingServiceUpdateDialog.class);
        // The dialog must show the google_pay_service_lower string from the SDK's resources.
        assertTrue(texts(dialog).contains(activity.getString(com.q1.sdk.common.R.string.google_pay_service_lower)));
        view(dialog, "btn_confirm").performClick();
        assertFalse(dialog.isShowing());
        assertOpenedInPlayStore(url);
    }

    @Test
    public void toastShowsTheTipOnlyOnALiveActivity() {
        // The first tip shows on the live activity.
        Q1ToastUtils.showTipsAndReport(activity, "Saved");
        assertEquals(List.of("Saved"), SdkHost.texts(ShadowToast.getLatestToast().getView()));
        activity.finish();
        Q1ToastUtils.showTips(activity, "Too late");
        // After finish, the latest toast is still "Saved", so no toast was shown for the finished
        // activity.
        assertEquals(List.of("Saved"), SdkHost.texts(ShadowToast.getLatestToast().getView()));
    }
}
