/*
 * Runs the unbind dialog end to end. A guest logs in and binds a Google account from a stub. Then
 * each platform button in the dialog posts an unbind request, and a toast shows the server's
 * answer. The table pairs each button's view id with the userType it should send and the expected
 * toast, and each round reads only the requests received after its own baseline.
 */
package com.q1.sdk.plugins.platform.unbind.ui.dialog;

import android.app.Activity;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.user.UserInfo;
import com.q1.sdk.login.LoginRecorder;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.q1.test.SdkHost.view;
import static org.junit.Assert.*;

@RunWith(AndroidHostRunner.class)
public class UnbindDialogTest {
    private static final String UNBIND = "accounts/action/userdelete";

    @Test
    public void eachPlatformsUnbindReachesTheServerAndItsAnswerIsShown() throws Exception {
        Activity game = SdkHost.launch().get();
        LoginRecorder login = new LoginRecorder();
        SDKApi.getInstance().setLoginCallback(login);
        SDKOpenLoginApi.guestLogin();
        login.success();
        // A name built from the clock makes the bind use an account not seen before. The property
        // is cleared once binding is done.
        System.setProperty("stub.google.account", "g-unbind-" + System.nanoTime());
        try {
            SDKOpenLoginApi.bindingThird(PlatformConstants.GOOGLE);
            assertTrue(login.success().isBinding());
        } finally {
            System.clearProperty("stub.google.account");
        }
        UserInfo user = SDKOpenLoginApi.currentUser();

        UnbindDialog dialog = new UnbindDialog(game);
        dialog.show();
        // The dialog shows the current user's uuid and user id.
        assertTrue(SdkHost.texts(dialog.getWindow().getDecorView())
                .containsAll(List.of("uuid:" + user.getUUID(), "userid:" + user.getUserId())));
        // Only Google was bound above, so only it unbinds with success, and the other three
        // buttons get the not-bound message.
        String[][] platforms = {{"tv_google", "2", "success"}, {"tv_facebook", "1", "no account of this type is bound"},
                {"tv_twitter", "20", "no account of this type is bound"}, {"tv_huawei", "8", "no account of this type is bound"}};
        for (String[] platform : platforms) {
            int before = SdkHost.server().received(UNBIND).size();
            view(dialog, platform[0]).performClick();
            assertTrue(SdkHost.await(() -> SdkHost.server().received(UNBIND).size() > before));
            // get(before) is the first request after the baseline, which is the one this click
            // sent.
            JSONObject sent = new JSONObject(SdkHost.server().received(UNBIND).get(before).body);
            assertEquals(platform[1], sent.get("userType").toString());
            assertEquals(user.getSession(), sent.getString("loginToken"));
            assertTrue(platform[2], SdkHost.await(() -> platform[2].equals(ShadowToast.getTextOfLatestToast())));
            // Resetting the toast record keeps the next round from matching this round's text.
            ShadowToast.reset();
        }
    }
}
