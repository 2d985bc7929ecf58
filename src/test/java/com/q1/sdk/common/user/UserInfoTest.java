/*
 * Checks how the signed-in user is kept and read. A guest login through SDKOpenLoginApi stores a
 * UserInfo with its session and refresh token through UserSpUtils, and the user id is a claim in
 * the session's middle segment. A refresh sends the kept tokens and stores the new session for the
 * same user. The second test builds a token by hand and checks the UserInfo getters and
 * getOpenInfo against its claims. An unreadable token gives null and zero values.
 */
package com.q1.sdk.common.user;

import android.util.Base64;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class UserInfoTest {

    @Test
    public void signedInUserIsKeptWithItsSessionAndRefreshToken() throws Exception {
        SdkHost.launch();
        List<LoginResult> results = new CopyOnWriteArrayList<>();
        SDKOpenLoginApi.setLoginCallback(new Results(results));
        SDKOpenLoginApi.guestLogin();
        // Login completes asynchronously, so the test waits for the callback to add a result.
        assertTrue(SdkHost.await(() -> !results.isEmpty()));

        UserInfo user = UserSpUtils.getUserInfo();
        String session = UserSpUtils.getSession();
        String refreshToken = UserSpUtils.getRefreshToken();
        assertEquals(session, user.getSession());
        // The session is a dot-separated token, and the UserId claim of its payload is the stored
        // user id.
        assertEquals(new JSONObject(payload(session)).getString("UserId"), UserSpUtils.getUserId());
        // A guest login counts as both a trial user and a visitor.
        assertTrue(UserSpUtils.isTrial() && UserSpUtils.isVisitor());

        // the kept tokens are what a refresh sends; the server answers with a new session
        int refreshes = SdkHost.server().received("tokens/action/refresh").size();
        SDKOpenLoginApi.refreshSession(new Results(results));
        // The list is shared with the login callback, so two entries means the login result plus
        // the refresh result.
        assertTrue(SdkHost.await(() -> results.size() == 2));
        JSONObject refresh = new JSONObject(SdkHost.server().received("tokens/action/refresh").get(refreshes).body);
        assertEquals(refreshToken, refresh.getString("refreshToken"));
        assertEquals(session, refresh.getString("accessToken"));
        assertNotEquals(session, UserSpUtils.getSession());
        // The session changes but the user id does not.
        assertEquals(user.getUserId(), UserSpUtils.getUserId());
    }

    @Test
    public void userInfoReadsTheClaimsOfTheToken() throws Exception {
        JSONObject claims = new JSONObject().put("UserId", "42").put("IsTry", "0").put("UserType", "3")
                .put("UserTypeList", "3,1").put("BindUserList", JSONObject.NULL).put("IsNewUser", 1)
                .put("Email", "a~~?>@mail.example");
        // Only the payload is built from the claims, encoded URL-safe without padding or line
        // breaks; the header and signature segments are fixed text.
        String token = "eyJhbGciOiJIUzI1NiJ9." + Base64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP) + ".sig";
        UserInfo user = new UserInfo(token, "r1", PlatformConstants.Facebook.getPlatformCode());

        assertEquals("42", user.getUserId());
        assertEquals("a~~?>@mail.example", user.getEmail());
        assertEquals(1, user.getIsNewUser());
        assertEquals("3,1", user.getUserList());
        assertEquals("3,1", user.getUserTypeList());
        // IsTry "0" makes isTrial false, and UserTypeList is returned by both getUserList and
        // getUserTypeList.
        assertTrue(!user.isTrial());
        // getOpenInfo gives the claims under lowercase names: UserType 3 becomes usertype 3, and
        // the null BindUserList stays JSON null.
        assertEquals(3, new JSONObject(user.getOpenInfo()).getInt("usertype"));
        assertTrue(new JSONObject(user.getOpenInfo()).isNull("binduserlist"));
        // a token that cannot be read gives no claims
        UserInfo unreadable = new UserInfo("not-a-token", "r1", 0);
        assertNull(unreadable.getUserId());
        assertEquals(0, unreadable.getIsNewUser());
        assertEquals(0, new JSONObject(unreadable.getOpenInfo()).getInt("usertype"));
    }

    private static String payload(String token) {
        // split takes a regex, so the dot is escaped; the result is the decoded middle segment.
        return new String(Base64.decode(token.split("\\.")[1], Base64.URL_SAFE), StandardCharsets.UTF_8);
    }

    /**
     * Only successes are recorded, so a failed login shows up as an await that times out.
     */
    private static class Results implements SDKLoginCallback {
        private final List<LoginResult> results;

        Results(List<LoginResult> results) {
            this.results = results;
        }

        @Override
        public void onSuccess(LoginResult result) {
            results.add(result);
        }

        @Override
        public void onError(LoginError error) {
        }

        @Override
        public void onLogout() {
        }
    }
}
