/*
 * Checks the debug tools that a detection code opens. When the game window regains focus,
 * clipboard text is sent to the server's debug/auditdetectioncode check. An accepted code shows
 * DebugMainDialog, and a rejected one shows the server's message as a toast. The menu's switches
 * store thinking debug, private-cloud debug and a check id through ReportSpUtils. Which dialog the
 * private-cloud switch opens follows ConfigRepository's internal-test state. Launch extras on
 * Q1UnityActivity set the same switches and show ConfigTipDialog. Because the switches persist
 * across starts, @After turns them off.
 */
package com.q1.sdk.expand.platform.bc;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.q1.driver.AndroidHostRunner;
import com.q1.ext.Q1UnityActivity;
import com.q1.sdk.business.init.helper.InitRequestHelper;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.service.CacheFactory;
import com.q1.sdk.common.service.repository.ConfigRepository;
import com.q1.sdk.expand.platform.bc.dialog.DebugCheckIdDialog;
import com.q1.sdk.expand.platform.bc.dialog.DebugMainDialog;
import com.q1.sdk.expand.platform.bc.dialog.DebugNoPrivateDialog;
import com.q1.sdk.expand.platform.bc.dialog.DebugPrivateDialog;
import com.q1.sdk.report.utils.ReportSpUtils;
import com.q1.sdk.window.widgets.dialog.ConfigTipDialog;
import com.q1.test.SdkHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class BcDebugToolsTest {

    /** Copies the text to the clipboard and gives the game window the focus, as when the tester returns to it. */
    private static void copyAndFocus(ActivityController<Q1UnityActivity> game, String text) {
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("code", text));
        // Focus goes false and then true, so the activity sees a return to its window, which is
        // when it reads the clipboard.
        game.windowFocusChanged(false).windowFocusChanged(true);
    }

    private static DebugMainDialog openMenu() {
        // nanoTime makes each code unique, so a code accepted in an earlier test cannot match. The
        // '+', '%' and space test how the code is encoded.
        String code = "##t8 menu+%" + System.nanoTime();
        // The server is told to accept the code before launch, because the first focus change
        // already sends it.
        SdkHost.server().routes().setDebugCode(code);
        copyAndFocus(SdkHost.launch(), code);
        // The check is a server round trip, so the test waits for the menu.
        assertTrue(SdkHost.await(() -> SdkHost.shownDialog(DebugMainDialog.class) != null));
        return SdkHost.shownDialog(DebugMainDialog.class);
    }

    /** The switches are kept across starts (MMKV): leave them off for the tests that follow. */
    @After
    public void switchesOff() {
        // @After runs even when a test fails, so a failing test cannot leave debug on for later
        // tests or starts.
        ReportSpUtils.saveDebug(false);
        ReportSpUtils.saveThinkingDebug(false);
        ReportSpUtils.saveCheckID("");
    }

    private static String text(Dialog dialog, String idName) {
        return ((TextView) SdkHost.view(dialog, idName)).getText().toString();
    }

    @Test
    public void aCodeTheServerAcceptsOpensTheDebugMenu() {
        DebugMainDialog menu = openMenu();
        // the code went out encoded once: its '+', '%' and space arrive intact
        String sent = SdkHost.server().received("debug/auditdetectioncode").stream()
                .map(r -> r.query.get("detectioncode")).reduce((a, b) -> b).get();
        // Only the prefix is compared because the rest is the nanoTime suffix; the special
        // characters sit in the prefix.
        assertTrue(sent.startsWith("##t8 menu+%"));

        // closing the menu clears the clipboard, so the same code does not open it again
        menu.dismiss();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip is replaced by empty text rather than removed, so getItemAt(0) is still valid.
        assertEquals("", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aCodeTheServerRejectsShowsItsMessageAndOtherTextsAreNotSent() {
        SdkHost.server().routes().setDebugCode("##t8-the-right-one");
        ActivityController<Q1UnityActivity> game = SdkHost.launch();
        // Only requests after this count are compared, so requests from launch or earlier tests do
        // not matter.
        int before = SdkHost.server().received("debug/auditdetectioncode").size();

        // Text without the leading ##, and a bare ## with nothing after it, are both not sent.
        copyAndFocus(game, "t8 no hashes");
        copyAndFocus(game, "##");
        // Nothing can be awaited for a request that must not happen, so the test waits a fixed
        // time before comparing.
        SdkHost.settle(200);
        assertEquals(before, SdkHost.server().received("debug/auditdetectioncode").size());

        copyAndFocus(game, "##t8-wrong");
        // The toast text is the server's rejection message.
        assertTrue(SdkHost.await(() -> "invalid detection code".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(SdkHost.shownDialog(DebugMainDialog.class));
    }

    @Test
    public void theMenuSwitchesSaveTheirState() {
        // The stored state may be on or off from earlier starts, so the test reads it and expects
        // the click to flip it.
        boolean thinking = ReportSpUtils.thinkingDebug();
        DebugMainDialog menu = openMenu();

        SdkHost.view(menu, "tv_check_thinking_debug").performClick();
        assertEquals(!thinking, ReportSpUtils.thinkingDebug());
        // The label names what the next click does: after switching on it reads "Close Thinking
        // debug".
        assertEquals(thinking ? "Open Thinking debug" : "Close Thinking debug", text(menu, "tv_check_thinking_debug"));

        // internalTest 0 (not asked): the private-cloud switch may be used
        SdkHost.view(menu, "tv_check_debug_private").performClick();
        DebugPrivateDialog privateCloud = SdkHost.shownDialog(DebugPrivateDialog.class);
        assertEquals("Enter private cloud debug mode?", text(privateCloud, "tv_title"));
        SdkHost.view(privateCloud, "btn_confirm").performClick();
        // Confirming the dialog turns report debug on.
        assertTrue(ReportSpUtils.debug());

        SdkHost.view(menu, "tv_check_debug_buried_point").performClick();
        DebugCheckIdDialog checkId = SdkHost.shownDialog(DebugCheckIdDialog.class);
        ((TextView) SdkHost.view(checkId, "check_id")).setText("t8-check");
        SdkHost.view(checkId, "confirm").performClick();
        // The typed id is stored on confirm.
        assertEquals("t8-check", ReportSpUtils.checkID());

        // a bound id is shown with "Unbind", which clears it
        checkId.dismiss();
        SdkHost.view(menu, "tv_check_debug_buried_point").performClick();
        checkId = SdkHost.shownDialog(DebugCheckIdDialog.class);
        assertEquals("Unbind", text(checkId, "confirm"));
        SdkHost.view(checkId, "confirm").performClick();
        assertEquals("", ReportSpUtils.checkID());
    }

    @Test
    public void thePrivateCloudSwitchFollowsTheInternalTestState() {
        // after the switch turned debug on, the next start's settings ask whether this device is an internal tester
        ReportSpUtils.saveDebug(true);
        SdkHost.server().routes().addInternalTester(AppParameter.uuid());
        // Init runs again so the settings request goes out with debug on and the repository
        // records the answer.
        InitRequestHelper.init();
        ConfigRepository config = CacheFactory.obtainRepository(ConfigRepository.class);
        assertTrue(SdkHost.await(() -> config.getInternalTest() == ConfigRepository.INTERNALTEST_IN));

        // on the list and in debug mode: the switch leaves the private cloud
        DebugMainDialog menu = openMenu();
        // With debug on and the device listed, the switch offers to exit.
        assertEquals("Exit debug mode", text(menu, "tv_check_debug_private"));
        SdkHost.view(menu, "tv_check_debug_private").performClick();
        DebugPrivateDialog privateCloud = SdkHost.shownDialog(DebugPrivateDialog.class);
        assertEquals("Leave private cloud debug mode?", text(privateCloud, "tv_title"));
        SdkHost.view(privateCloud, "btn_confirm").performClick();
        // Confirming to leave turns report debug off.
        assertFalse(ReportSpUtils.debug());
        privateCloud.dismiss();

        // not found / not on the list: the switch only says why
        config.setInternalTest(ConfigRepository.INTERNALTEST_NOT_FOUND);
        SdkHost.view(menu, "tv_check_debug_private").performClick();
        DebugNoPrivateDialog refused = SdkHost.shownDialog(DebugNoPrivateDialog.class);
        assertEquals("This device may not use the private cloud debug mode.", text(refused, "tv_title_private"));
        refused.dismiss();
        config.setInternalTest(ConfigRepository.INTERNALTEST_NOT_IN);
        SdkHost.view(menu, "tv_check_debug_private").performClick();
        refused = SdkHost.shownDialog(DebugNoPrivateDialog.class);
        assertEquals("This game does not support the private cloud debug mode.", text(refused, "tv_title_private"));
        // Neither refusal changes the debug flag.
        assertFalse(ReportSpUtils.debug());
    }

    @Test
    public void launchExtrasApplyAndShowTheConfigTip() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Q1UnityActivity.class)
                .putExtra("checkId", "t8-launch").putExtra("debug", "open").putExtra("thinkingDebug", "open");
        Robolectric.buildActivity(Q1UnityActivity.class, intent).setup();
        assertTrue(SdkHost.await(() -> SdkHost.shownDialog(ConfigTipDialog.class) != null));
        assertEquals("t8-launch", ReportSpUtils.checkID());
        assertTrue(ReportSpUtils.debug());
        assertTrue(ReportSpUtils.thinkingDebug());
        // The tip dialog shows the check id that was set.
        assertTrue(SdkHost.texts(SdkHost.shownDialog().getWindow().getDecorView()).toString().contains("t8-launch"));
        SdkHost.shownDialog().dismiss();

        intent = new Intent(RuntimeEnvironment.getApplication(), Q1UnityActivity.class)
                .putExtra("checkId", "close").putExtra("debug", "close").putExtra("thinkingDebug", "close");
        Robolectric.buildActivity(Q1UnityActivity.class, intent).setup();
        // Nothing distinguishes the end of this start, so the test waits a fixed time before
        // checking.
        SdkHost.settle(100);
        assertEquals("", ReportSpUtils.checkID());
        assertFalse(ReportSpUtils.debug());
        assertFalse(ReportSpUtils.thinkingDebug());
        // A tip dialog is found again after the first was dismissed, so the close extras show it
        // as well.
        assertNotNull(SdkHost.shownDialog(ConfigTipDialog.class));
    }
}
