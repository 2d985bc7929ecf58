/*
 * Drives H5WebViewActivity the way the game would. Each test calls SDKApi.openH5Url from the
 * launched host activity, builds the activity from the intent Robolectric captured, and reports
 * the page as loaded. ask() then plays the JavaScript side of the bridge: it posts a message with
 * a handler name, a callback id and data to WVJBWebViewClient, then reads the reply out of the
 * last evaluated script. The tests cover page-parameter lookups, padding from window insets, the
 * bar and WebView navigation handlers, the triggerNativeEvent checks, and a report event that
 * reaches the analytics server while the page closes.
 */
package com.q1.sdk.window.widgets.webview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.test.SdkHost;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import static com.q1.test.SdkHost.view;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AndroidHostRunner.class)
public class H5WebViewActivityTest {
    private static final String PAGE = "http://127.0.0.1:18080/h5/help.html";
    private Activity game;
    private H5WebViewActivity page;
    private WebView webView;
    private ShadowWebView web;
    /**
     * Counter behind the callback ids, so each reply can be matched to its own request. JUnit
     * makes a new instance for each test, so the ids restart at js_cb_1 in every test.
     */
    private int calls;

    @Before
    public void start() {
        game = SdkHost.launch().get();
    }

    /**
     * showTitle decides whether the title bar rl_bar starts out visible; the first two tests check
     * both cases.
     */
    private void open(boolean showTitle) {
        SDKApi.getInstance().openH5Url(PAGE, showTitle);
        // Robolectric only records the started intent and does not run the activity, so the test
        // takes that intent and builds H5WebViewActivity from it.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(H5WebViewActivity.class.getName(), intent.getComponent().getClassName());
        page = Robolectric.buildActivity(H5WebViewActivity.class, intent).setup().get();
        webView = (WebView) view(page, "iv_web");
        web = shadowOf(webView);
        // ShadowWebView loads nothing, so the finish callback is fired by hand before any message
        // is sent.
        web.getWebViewClient().onPageFinished(webView, PAGE);
    }

    /** Sends a message from the page to a native handler and returns the answer the page gets back. */
    private Object ask(String handler, Object data) throws Exception {
        // The ids run js_cb_1, js_cb_2 and so on across the asks of one test.
        String id = "js_cb_" + (++calls);
        JSONObject message = new JSONObject().put("handlerName", handler).put("callbackId", id).putOpt("data", data);
        ((WVJBWebViewClient) web.getWebViewClient()).onMessageFromPage(message.toString());
        // Runs the work queued on the main looper, so the handler's reply has been evaluated
        // before it is read.
        ShadowLooper.idleMainLooper();
        String js = web.getLastEvaluatedJavascript();
        // The reply is the JSON argument of the evaluated call. For a script like f({...}), the
        // text between the first '(' and the last ')' is parsed.
        JSONObject reply = new JSONObject(js.substring(js.indexOf('(') + 1, js.lastIndexOf(')')));
        // The responseId must echo the callbackId that was sent, which proves this reply answers
        // this request and not an earlier one.
        assertEquals(id, reply.getString("responseId"));
        return reply.opt("responseData");
    }

    @Test
    public void openH5UrlLoadsThePageAndAnswersParamValueForKey() throws Exception {
        open(true);
        assertEquals(PAGE, web.getLastLoadedUrl());
        assertEquals(View.VISIBLE, view(page, "rl_bar").getVisibility());
        assertEquals(MetaUtils.appId(), ask("paramValueForKey", "appid"));
        assertEquals(game.getPackageName(), ask("paramValueForKey", "packageName"));
        // An unknown key answers an empty string, not null.
        assertEquals("", ask("paramValueForKey", "no-such-key"));

        // at sdk 35 the page pads itself by the system bars, through androidx.core
        View root = page.getWindow().getDecorView().getRootView();
        // Top and bottom get different values, 24 and 48, so swapped padding would fail the two
        // asserts below.
        ViewCompat.dispatchApplyWindowInsets(root, new WindowInsetsCompat.Builder()
                .setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 24, 0, 48)).build());
        assertEquals(24, root.getPaddingTop());
        assertEquals(48, root.getPaddingBottom());
    }

    @Test
    public void navigationHandlersActOnThePage() throws Exception {
        open(false);
        assertEquals(View.GONE, view(page, "rl_bar").getVisibility());
        // The handler answers with the show flag it was given and toggles rl_bar to match.
        assertEquals(true, ask("shouldShowNavigationBar", new JSONObject().put("show", true)));
        assertEquals(View.VISIBLE, view(page, "rl_bar").getVisibility());
        assertEquals(false, ask("shouldShowNavigationBar", new JSONObject().put("show", false)));
        assertEquals(View.GONE, view(page, "rl_bar").getVisibility());

        // This lets the WebView report history. The goBack handler makes invocation 1 and shows
        // iv_back, and clicking iv_back makes invocation 2.
        web.setCanGoBack(true);
        ask("goBack", null);
        assertEquals(1, web.getGoBackInvocations());
        assertEquals(View.VISIBLE, view(page, "iv_back").getVisibility());
        view(page, "iv_back").performClick();
        assertEquals(2, web.getGoBackInvocations());

        // Loading another URL first means the later getLastLoadedUrl equal to PAGE can only come
        // from the reload handler, which also echoes its data.
        webView.loadUrl("about:blank");
        assertEquals("again", ask("reload", "again"));
        assertEquals(PAGE, web.getLastLoadedUrl());

        // close echoes its data and finishes the activity.
        assertEquals("bye", ask("close", "bye"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void triggerNativeEventAnswersEachCheck() throws Exception {
        open(true);
        // Each of the four check events must answer code "0" with a non-empty data array. The
        // event name is passed as the assert message to show which one failed.
        for (String event : new String[]{"checkSdkEnvironmInfo", "checkSdkLocalInfo", "checkSdkPermissionInfo", "checkSdkThirdInfo"}) {
            JSONObject answer = (JSONObject) ask("triggerNativeEvent", new JSONObject().put("eventName", event));
            assertEquals(event, "0", answer.getString("code"));
            assertTrue(event, answer.getJSONArray("data").length() > 0);
        }
        JSONObject local = (JSONObject) ask("triggerNativeEvent", new JSONObject().put("eventName", "checkSdkLocalInfo"));
        assertEquals(MetaUtils.appId(), local.getJSONArray("data").getJSONObject(0).get("value"));
        // showSdkKeyInfo answers a bare array of five objects, not a code/data wrapper.
        JSONArray keys = (JSONArray) ask("triggerNativeEvent", new JSONObject().put("eventName", "showSdkKeyInfo"));
        assertEquals(5, keys.length());
        assertEquals(game.getPackageName(), keys.getJSONObject(0).getString("packagename"));

        // msg is passed as a JSON string, not a nested object, and its url is empty; the answer's
        // code is 2.
        JSONObject share = (JSONObject) ask("triggerNativeEvent", new JSONObject().put("eventName", "FBShareUrl")
                .put("msg", new JSONObject().put("url", "").put("quote", "hi").toString()));
        assertEquals(2, share.getInt("code"));

        // The isFinishing check before and after shows that submit itself closes the page. Its
        // answer is the sent data object, echoed back.
        assertFalse(page.isFinishing());
        JSONObject submit = new JSONObject().put("eventName", "submit");
        assertEquals(submit.toString(), ask("triggerNativeEvent", submit).toString());
        assertTrue(page.isFinishing());
    }

    @Test
    public void reportEventIsTrackedAndClosesThePage() throws Exception {
        open(true);
        // Counts the /sync bodies already received, so thinking() below searches only batches
        // posted after this point.
        int since = SdkHost.server().received("/sync").size();
        JSONObject msg = new JSONObject().put("eventName", "h5FaqOpened").put("faqId", "faq-9");
        ((WVJBWebViewClient) web.getWebViewClient()).onMessageFromPage(new JSONObject().put("handlerName", "triggerNativeEvent")
                .put("data", new JSONObject().put("eventName", "report").put("msg", msg.toString())).toString());
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        // The upload reaches the server asynchronously, so await keeps running the looper for up
        // to 10 s until a batch holds both the event name and the faq id.
        assertTrue(SdkHost.await(() -> !SdkHost.thinking(since, "h5FaqOpened", "faq-9").isEmpty()));
    }
}
