/*
 * Tests of the game's login API on the default channel and a few others: logout, switching
 * account, login errors and the account deletion page. A LoginRecorder set as the login callback
 * collects the answers; success(), error() and next() each take the next answer of that kind, and
 * events holds any that were not taken. The FB system property decides how a Facebook sign-in
 * ends: while set, it signs in with that account, and once cleared the Facebook page opens and is
 * closed, which gives FACEBOOK_LOGIN_CANCEL.
 */
package com.q1.sdk.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.R;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.login.LoginRecorder;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;
import com.q1.test.SdkHost;
import com.q1.test.UnitedSpy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import static com.q1.sdk.common.constants.PlatformConstants.Facebook;
import static com.q1.sdk.common.constants.PlatformConstants.Huawei;
import static com.q1.sdk.login.server.error.LoginErrorType.FACEBOOK_LOGIN_CANCEL;
import static com.q1.sdk.login.server.error.LoginErrorType.Q1SER_100101301;
import static com.q1.sdk.login.server.error.LoginErrorType.Q1_APPKEY_CONFIG_EMPTY;
import static com.q1.sdk.login.server.error.LoginErrorType.Q1_MODULE_IMPORT_ERROR;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Logout, account switch, errors and the account deletion page at the game's login API. */
@RunWith(AndroidHostRunner.class)
public class SDKLoginApiTest {
    private static final String FB = "stub.facebook.account";
    private final LoginRecorder game = new LoginRecorder();
    /**
     * The nanoTime suffix gives every test its own Facebook account name.
     */
    private final String tag = "u" + System.nanoTime();
    private Activity activity;

    @Before
    public void start() {
        activity = SdkHost.launch().get();
        SDKApi.getInstance().setLoginCallback(game);
    }

    /**
     * The property is cleared after each test so that a Facebook sign-in never carries over to the
     * next test.
     */
    @After
    public void clear() {
        System.clearProperty(FB);
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    @Test
    public void logoutEndsThePlatformSignInAndLogoutAllEndsEveryOne() {
        System.setProperty(FB, "fb-" + tag);
        SDKOpenLoginApi.login(Facebook);
        String userId = game.success().getUserInfo().getUserId();
        SDKOpenLoginApi.switchAccount(); // the default channel has no account switch
        // After 100 ms nothing has reached the game and the user id is unchanged, which shows the
        // switch did nothing.
        SdkHost.settle(100);
        assertTrue(game.events.isEmpty());
        assertEquals(userId, SDKOpenLoginApi.getUserId());

        // The property is cleared before logout, so the login below can only succeed if a kept
        // sign-in survives the logout.
        System.clearProperty(FB);
        SDKOpenLoginApi.logout(Facebook);
        assertEquals("logout", game.next());
        // After logout no platform counts as the latest login, shown as -1.
        assertEquals(-1, SDKOpenLoginApi.getLatestLoginPlatform());
        SDKOpenLoginApi.login(Facebook); // no kept sign-in: the Facebook page opens again, and is closed
        assertEquals(FACEBOOK_LOGIN_CANCEL, game.error().getLoginErrorType());

        System.setProperty(FB, "fb-" + tag);
        SDKOpenLoginApi.login(Facebook);
        game.success();
        SDKOpenLoginApi.logoutAll(); // on the default channel without onLogout
        System.clearProperty(FB);
        // logoutAll also ended the Facebook sign-in, so without the property this login is
        // cancelled just as after logout(Facebook).
        SDKOpenLoginApi.login(Facebook);
        assertEquals(FACEBOOK_LOGIN_CANCEL, game.error().getLoginErrorType());
    }

    @Test
    public void aYuenanLogoutEndsTheYuenanSignIn() {
        UnitedSpy spy = UnitedSpy.install();
        CommonConfig.setChannelType(ChannelType.CHANNEL_YUENAN.getChanelCode());
        try {
            // On the Yuenan channel a Facebook logout is expected to reach the Yuenan module as
            // "logout:Yuenan".
            SDKOpenLoginApi.logout(Facebook);
            SdkHost.settle(100);
        } finally {
            CommonConfig.setChannelType(ChannelType.CHANNEL_DEFAULT.getChanelCode());
            UnitedSpy.uninstall();
        }
        assertTrue(spy.calls.contains("logout:Yuenan"));
        assertTrue(game.events.isEmpty()); // no "channel type not configured" error
    }

    @Test
    public void loginErrorsReachTheGameWithTheirTypeAndText() {
        // Huawei has no module here, which gives dev code 1004 and Q1_MODULE_IMPORT_ERROR.
        SDKOpenLoginApi.login(Huawei);
        LoginError e = game.error();
        assertEquals("1004", e.getDevCode());
        assertEquals(Q1_MODULE_IMPORT_ERROR, e.getLoginErrorType());

        int guests = SdkHost.server().received("accounts/action/guestlogin").size();
        // This is the live meta-data that the SDK reads, so removing a key changes what the next
        // login sees.
        Bundle meta = shadowOf(activity.getPackageManager())
                .getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData;
        String appKey = meta.getString("Q1_APPKEY");
        meta.remove("Q1_APPKEY");
        SDKOpenLoginApi.guestLogin();
        e = game.error();
        // The key is put back as soon as the error is read, before any assertion can fail.
        meta.putString("Q1_APPKEY", appKey);
        assertEquals("1005", e.getDevCode());
        assertEquals(Q1_APPKEY_CONFIG_EMPTY, e.getLoginErrorType());
        assertEquals(text(R.string.login_q1_appkey_config_empty), e.getTipMessage());
        // Without an app key the guest login fails before any request is sent, so the server's
        // count of guest logins is unchanged.
        assertEquals(guests, SdkHost.server().received("accounts/action/guestlogin").size());

        // With a different key on the server the request signature no longer matches, and the
        // server code 100101301 becomes the error type, dev code and text.
        SdkHost.server().routes().setAppKey("not-" + appKey); // the server rejects the signature
        try {
            SDKOpenLoginApi.guestLogin();
            e = game.error();
        } finally {
            SdkHost.server().routes().setAppKey(appKey);
        }
        assertEquals(Q1SER_100101301, e.getLoginErrorType());
        assertEquals("100101301", e.getDevCode());
        assertEquals(text(R.string.login_q1ser_100101301), e.getTipMessage());
    }

    @Test
    public void logoutAccountActionOpensTheDeletionPageWithTheSession() {
        // With nobody signed in, no page is opened at all.
        SDKOpenLoginApi.logoutAccountAction(); // nobody signed in: no page
        assertNull(shadowOf(activity).getNextStartedActivity());

        SDKOpenLoginApi.guestLogin();
        LoginResult r = game.success();
        SDKOpenLoginApi.logoutAccountAction();
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(H5WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL joins the logout page, the session of the signed-in user and the current
        // language code.
        assertEquals("http://127.0.0.1:18080/h5/logout.html?token=" + r.getUserInfo().getSession()
                + "&lang=" + TextManager.languageCode(), page.getStringExtra("url"));
    }
}
