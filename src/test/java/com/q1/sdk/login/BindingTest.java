/*
 * Runs account binding end to end against the local server. A guest signs in, then Facebook and
 * Google accounts are bound to it through bindingThird. The Facebook account is then removed
 * through unBinding, and the Google account afterwards logs in to the same user id. Every SDK call
 * answers through the shared LoginRecorder, so each call is followed by one success() or error()
 * read, in call order. The FB and GOOGLE_ACCOUNT system properties choose the account each
 * platform returns, and clear() removes them after each test.
 */
package com.q1.sdk.login;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.R;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.BindingError;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;

import static com.q1.sdk.common.constants.PlatformConstants.Facebook;
import static com.q1.sdk.common.constants.PlatformConstants.GOOGLE;
import static com.q1.sdk.login.LoginFlowTest.FB;
import static com.q1.sdk.login.LoginFlowTest.GOOGLE_ACCOUNT;
import static com.q1.sdk.login.LoginFlowTest.sent;
import static com.q1.sdk.login.LoginFlowTest.text;
import static com.q1.sdk.login.server.error.LoginErrorType.FACEBOOK_BIND_CANCEL;
import static com.q1.sdk.login.server.error.LoginErrorType.Q1SER_100201302;
import static com.q1.sdk.login.server.error.LoginErrorType.Q1_BIND_SESSION_EMPTY;
import static org.junit.Assert.*;

/** Binding a Google or Facebook account to the signed-in user, and unbinding. */
@RunWith(AndroidHostRunner.class)
public class BindingTest {
    private final LoginRecorder game = new LoginRecorder();
    /**
     * The nanoTime suffix gives each test its own account ids, so openIds sent to the server
     * differ between tests and runs.
     */
    private final String tag = "u" + System.nanoTime();

    @Before
    public void start() {
        SdkHost.launch();
        // Each test has its own recorder, installed as the game's callback after launch, so its
        // queue holds only this test's results.
        SDKApi.getInstance().setLoginCallback(game);
    }

    @After
    public void clear() {
        System.clearProperty(FB);
        System.clearProperty(GOOGLE_ACCOUNT);
    }

    @Test
    public void facebookAndGoogleAccountsBindToTheSignedInUserAndUnbind() throws Exception {
        SDKOpenLoginApi.guestLogin();
        String userId = game.success().getUserInfo().getUserId();
        String session = SDKOpenLoginApi.currentUser().getSession();
        // Counts thirdlogin requests before any binding. The check after the Google bind compares
        // against this count to show that binding sent no login request.
        int logins = SdkHost.server().received("accounts/action/thirdlogin").size();

        System.setProperty(FB, "fb-" + tag);
        SDKOpenLoginApi.bindingThird(Facebook);
        LoginResult bound = game.success();
        assertTrue(bound.isBinding());
        assertEquals(Facebook, bound.getPlatform());
        assertEquals(userId, bound.getUserInfo().getUserId());
        // sent() parses the body of the latest userbind request, which is the one this bind just
        // made.
        JSONObject sent = sent("accounts/action/userbind");
        assertEquals(session, sent.getString("loginToken"));
        assertEquals("fb-" + tag, sent.getString("openId"));
        // The bind request marks Facebook as userType 1; the Google bind below is expected to send
        // 2.
        assertEquals(1, sent.getInt("userType"));

        System.setProperty(GOOGLE_ACCOUNT, "g-" + tag);
        SDKOpenLoginApi.bindingThird(GOOGLE);
        assertTrue(game.success().isBinding());
        assertEquals(2, sent("accounts/action/userbind").getInt("userType"));
        assertEquals(logins, SdkHost.server().received("accounts/action/thirdlogin").size());

        SDKOpenLoginApi.unBinding(Facebook);
        // Unbinding reports through onSuccess as well, with isBinding false and a message naming
        // the removed user type.
        LoginResult unbound = game.success();
        assertFalse(unbound.isBinding());
        assertEquals("unbound user type 1", unbound.getMessage());
        sent = sent("accounts/action/userdelete");
        assertEquals(session, sent.getString("loginToken"));
        assertEquals(1, sent.getInt("userType"));

        // the bound Google account now signs in to the same user, through a login, not a binding
        SDKOpenLoginApi.login(GOOGLE);
        LoginResult login = game.success();
        assertFalse(login.isBinding());
        assertEquals(userId, login.getUserInfo().getUserId());
        SDKOpenLoginApi.unBinding(GOOGLE); // the device's guest is left unbound for other tests
        assertFalse(game.success().isBinding());
    }

    @Test
    public void bindingFailuresReachTheGameAsBindingErrors() {
        System.setProperty(FB, "fb-" + tag);
        SDKOpenLoginApi.bindingThird(Facebook); // nobody signed in: nothing to bind to
        LoginError e = game.error();
        assertEquals(Q1_BIND_SESSION_EMPTY, e.getLoginErrorType());

        // Logging in with the Facebook account first, then switching to a guest, means the bind
        // below targets a different user than the one that account signed in as. The server
        // refuses it with code 100201302.
        SDKOpenLoginApi.login(Facebook);
        game.success();
        SDKOpenLoginApi.guestLogin();
        game.success();
        SDKOpenLoginApi.bindingThird(Facebook);
        e = game.error();
        assertTrue(e instanceof BindingError);
        assertEquals(Q1SER_100201302, e.getLoginErrorType());
        assertEquals("100201302", e.getDevCode());
        assertEquals(text(R.string.login_q1ser_100201302), e.getTipMessage());

        // With the property cleared the Facebook step yields no account, which binding reports as
        // FACEBOOK_BIND_CANCEL rather than the login cancel.
        System.clearProperty(FB);
        SDKOpenLoginApi.bindingThird(Facebook);
        e = game.error();
        assertTrue(e instanceof BindingError);
        assertEquals(FACEBOOK_BIND_CANCEL, e.getLoginErrorType());
        assertEquals(text(R.string.login_facebook_bind_cancel), e.getTipMessage());
    }
}
