/*
 * Checks WebActivity and WebRouter from the launched host activity. After a guest login, openUrl
 * must start WebActivity loading the page with the login session as a request header and a user
 * agent tagged with the package name, and the close icon must finish it. WebRouter reads a
 * sdkUrlConfigParams JSON from the URL's query to pick the activity and its options: sdk_openType
 * 1 gives WebActivity, 2 gives H5WebViewActivity with showTitle and webType extras, and a URL
 * without the parameter also goes to H5WebViewActivity.
 */
package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.open.SDKOpenLoginApi;
import com.q1.sdk.login.LoginRecorder;
import com.q1.sdk.window.widgets.dialog.LoadingDialog;
import com.q1.test.SdkHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowWebView;

import static com.q1.test.SdkHost.view;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AndroidHostRunner.class)
public class WebActivityTest {
    private static final String PAGE = "http://127.0.0.1:18080/h5/notice.html";
    private Activity game;

    @Before
    public void start() {
        game = SdkHost.launch().get();
    }

    /**
     * Takes the next intent the host started and asserts its target class. Each call uses up one
     * intent, so calls must follow the order of the starts.
     */
    private Intent started(Class<? extends Activity> type) {
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void openUrlLoadsThePageWithTheSessionHeader() {
        LoginRecorder login = new LoginRecorder();
        SDKApi.getInstance().setLoginCallback(login);
        SDKOpenLoginApi.guestLogin();
        login.success();
        String session = SDKOpenLoginApi.currentUser().getSession();
        // A non-empty session keeps the header assert below from passing on two empty values.
        assertFalse(session.isEmpty());

        SDKApi.getInstance().openUrl(PAGE);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, started(WebActivity.class)).setup().get();
        WebView webView = (WebView) view(page, "web_content");
        ShadowWebView web = shadowOf(webView);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(session, web.getLastAdditionalHttpHeaders().get("q1-passport-session"));
        assertTrue(webView.getSettings().getUserAgentString().endsWith(";Q1SDK/" + game.getPackageName()));
        view(page, "iv_close").performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void webRouterOpenTypePicksTheActivity() {
        // sdk_closeable false should hide iv_close, and sdk_loadable true should show a
        // LoadingDialog until the page finishes.
        WebRouter.getInstance().openWebView(game, PAGE + "?a=1&sdkUrlConfigParams={\"sdk_openType\":1,\"sdk_closeable\":false,\"sdk_loadable\":true}");
        Intent link = started(WebActivity.class);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, link).setup().get();
        assertEquals(View.GONE, view(page, "iv_close").getVisibility());
        // Gives the dialog time to be shown before it is looked up.
        SdkHost.settle(50);
        assertNotNull(SdkHost.shownDialog(LoadingDialog.class));
        WebView webView = (WebView) view(page, "web_content");
        // The shadow never finishes a load, so the callback is fired by hand; the dialog must then
        // be gone.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, PAGE);
        SdkHost.settle(50);
        assertNull(SdkHost.shownDialog(LoadingDialog.class));

        WebRouter.getInstance().openWebView(game, PAGE + "?sdkUrlConfigParams={\"sdk_openType\":2,\"sdk_showTitle\":false,\"sdk_webType\":\"feedback\"}");
        Intent h5 = started(H5WebViewActivity.class);
        assertFalse(h5.getBooleanExtra("showTitle", true));
        assertEquals("feedback", h5.getStringExtra("webType"));

        WebRouter.getInstance().openWebView(game, PAGE);
        // With no sdkUrlConfigParams the whole URL is passed on unchanged as the url extra.
        assertEquals(PAGE, started(H5WebViewActivity.class).getStringExtra("url"));
    }
}
