/*
 * Checks each login path the game can start (Facebook, Google, guest, automatic) and session
 * refresh, against what the local server recorded. Each test launches the host and installs a
 * fresh LoginRecorder, and every SDK call is matched by one success() or error() read. The
 * property names and two static helpers are shared with BindingTest: sent() parses the last JSON
 * body posted to a path, and text() resolves a string resource. Clearing a property makes that
 * platform's login end as a cancel, which the second half of each platform test relies on.
 */
package com.q1.sdk.login;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.R;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.StandInServer;

import static com.q1.sdk.common.constants.PlatformConstants.Facebook;
import static com.q1.sdk.common.constants.PlatformConstants.GOOGLE;
import static com.q1.sdk.common.constants.PlatformConstants.Guest;
import static com.q1.sdk.login.server.error.LoginErrorType.FACEBOOK_LOGIN_CANCEL;
import static com.q1.sdk.login.server.error.LoginErrorType.GOOGLE_LOGIN_CANCEL;
import static com.q1.sdk.login.server.error.LoginErrorType.Q1_LASTLOGIN_SESSION_EMPTY;
import static org.junit.Assert.*;

/** Platform, guest and automatic logins, and session refresh, as the game starts them. */
@RunWith(AndroidHostRunner.class)
public class LoginFlowTest {
    /**
     * System property names for the account the Facebook and Google logins return. When unset, the
     * login ends with the platform's cancel error.
     */
    static final String FB = "stub.facebook.account", GOOGLE_ACCOUNT = "stub.google.account";
    private final LoginRecorder game = new LoginRecorder();
    private final String tag = "u" + System.nanoTime();

    @Before
    public void start() {
        SdkHost.launch();
        SDKApi.getInstance().setLoginCallback(game);
    }

    @After
    public void clear() {
        System.clearProperty(FB);
        System.clearProperty(GOOGLE_ACCOUNT);
    }

    /**
     * Takes the most recent matching request, so it must be read right after the call under test.
     * With no match, get(-1) throws and the test fails.
     */
    static JSONObject sent(String pathEnd) throws Exception {
        List<StandInServer.Received> r = SdkHost.server().received(pathEnd);
        return new JSONObject(r.get(r.size() - 1).body);
    }

    /**
     * Resolves through the running application, so the text is the one for the current locale, as
     * the SDK's errors would show it.
     */
    static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void facebookLoginGivesTheServersUserAndACancelGivesTheCancelError() throws Exception {
        System.setProperty(FB, "fb-" + tag);
        SDKOpenLoginApi.clearCache(Facebook);
        SDKOpenLoginApi.login(Facebook);
        LoginResult r = game.success();
        JSONObject sent = sent("accounts/action/thirdlogin");
        assertEquals("fb-" + tag, sent.getString("openId"));
        // The thirdlogin request marks Facebook as userType 1, and the Google test expects 2;
        // getUserTypeList echoes the same value as a string.
        assertEquals(1, sent.getInt("userType"));
        assertEquals(Facebook, r.getPlatform());
        // A successful result carries "0" as its result string.
        assertEquals("0", r.getResult());
        assertEquals("1", r.getUserInfo().getUserTypeList());
        assertEquals(r.getUserInfo().getUserId(), SDKOpenLoginApi.currentUser().getUserId());
        // getLatestLoginPlatform reports the platform's old form from getOldPlatform, not the
        // PlatformConstants value itself.
        assertEquals(Facebook.getOldPlatform(), SDKOpenLoginApi.getLatestLoginPlatform());
        // A Facebook user is neither a trial nor a visitor; the guest test expects both to be
        // true.
        assertFalse(SDKOpenLoginApi.isTrial());
        assertFalse(SDKOpenLoginApi.visitor());

        System.clearProperty(FB);
        SDKOpenLoginApi.clearCache(Facebook);
        SDKOpenLoginApi.login(Facebook);
        LoginError e = game.error();
        assertEquals(FACEBOOK_LOGIN_CANCEL, e.getLoginErrorType());
        assertEquals(text(R.string.login_facebook_login_cancel), e.getTipMessage());
    }

    @Test
    public void googleLoginGivesTheServersUserAndACancelGivesTheCancelError() throws Exception {
        System.setProperty(GOOGLE_ACCOUNT, "g-" + tag);
        SDKOpenLoginApi.login(GOOGLE);
        LoginResult r = game.success();
        JSONObject sent = sent("accounts/action/thirdlogin");
        assertEquals("g-" + tag, sent.getString("openId"));
        assertEquals(2, sent.getInt("userType"));
        assertEquals(GOOGLE, r.getPlatform());
        assertEquals("2", r.getUserInfo().getUserTypeList());
        assertEquals(r.getUserInfo().getUserId(), SDKOpenLoginApi.getUserId());

        System.clearProperty(GOOGLE_ACCOUNT);
        SDKOpenLoginApi.login(GOOGLE);
        LoginError e = game.error();
        assertEquals(GOOGLE_LOGIN_CANCEL, e.getLoginErrorType());
        assertEquals(text(R.string.login_google_login_cancel), e.getTipMessage());
    }

    @Test
    public void guestLoginSignsInATrialVisitor() {
        // Counts guest logins so far; other tests also post to this path, so only the increase of
        // one is checked.
        int before = SdkHost.server().received("accounts/action/guestlogin").size();
        SDKOpenLoginApi.guestLogin();
        LoginResult r = game.success();
        assertEquals(before + 1, SdkHost.server().received("accounts/action/guestlogin").size());
        assertEquals(Guest, r.getPlatform());
        assertEquals(r.getUserInfo().getUserId(), SDKOpenLoginApi.currentUser().getUserId());
        assertTrue(SDKOpenLoginApi.isTrial());
        assertTrue(SDKOpenLoginApi.visitor());
        assertEquals(Guest.getOldPlatform(), SDKOpenLoginApi.getLatestLoginPlatform());
    }

    @Test
    public void autoLoginRefreshesTheStoredSessionElseLogsInAsGuest() throws Exception {
        int guests = SdkHost.server().received("accounts/action/guestlogin").size();
        SDKOpenLoginApi.autoLogin(); // nobody signed in yet
        LoginResult guest = game.success();
        assertEquals(Guest, guest.getPlatform());
        assertEquals(guests + 1, SdkHost.server().received("accounts/action/guestlogin").size());

        // Keeps the refresh token stored by the guest login: it must be the one posted to
        // tokens/action/refresh, and a new token must replace it afterwards.
        String refresh = SDKOpenLoginApi.currentUser().getRefreshToken();
        SDKOpenLoginApi.autoLogin();
        LoginResult again = game.success();
        assertEquals(refresh, sent("tokens/action/refresh").getString("refreshToken"));
        // The guest count is unchanged, showing the second autoLogin refreshed the stored session
        // instead of logging in again.
        assertEquals(guests + 1, SdkHost.server().received("accounts/action/guestlogin").size());
        assertEquals(guest.getUserInfo().getUserId(), again.getUserInfo().getUserId());
        assertEquals(again.getSession(), SDKOpenLoginApi.currentUser().getSession());
        assertNotEquals(refresh, SDKOpenLoginApi.currentUser().getRefreshToken());
    }

    @Test
    public void refreshSessionAnswersItsOwnCallback() {
        int refreshes = SdkHost.server().received("tokens/action/refresh").size();
        // A separate recorder: refreshSession answers the callback passed to it, and the final
        // check on game.events shows the game's callback got nothing from the refresh.
        LoginRecorder refresh = new LoginRecorder();
        SDKOpenLoginApi.refreshSession(refresh); // nobody signed in: nothing to refresh
        assertEquals(Q1_LASTLOGIN_SESSION_EMPTY, refresh.error().getLoginErrorType());
        // No refresh request is sent when no session is stored.
        assertEquals(refreshes, SdkHost.server().received("tokens/action/refresh").size());

        SDKOpenLoginApi.guestLogin();
        // Reading the guest login's success empties game's queue, so the isEmpty check at the end
        // concerns only the refresh.
        String old = game.success().getUserInfo().getRefreshToken();
        SDKOpenLoginApi.refreshSession(refresh);
        LoginResult r = refresh.success();
        assertEquals(Guest, r.getPlatform());
        assertEquals(r.getSession(), SDKOpenLoginApi.currentUser().getSession());
        assertNotEquals(old, SDKOpenLoginApi.currentUser().getRefreshToken());
        assertTrue(game.events.isEmpty());
    }
}
