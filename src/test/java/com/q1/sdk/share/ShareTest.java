/*
 * Drives Facebook and Messenger sharing from the game's share API and from an H5 page over the web
 * bridge. The system property stub.facebook.share picks the stubbed dialog's outcome: "success",
 * or "error:" followed by a message for a failure. When the property is unset, the outcome is
 * cancel, as the hashtag test expects. The game callback appends each outcome to results. dialog()
 * consumes the first result and the next activity the game started for a result, which must use
 * request code 200. The H5 test instead expects its answer in JavaScript evaluated on the page's
 * WebView, and nothing in the game callback.
 */
package com.q1.sdk.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.webkit.WebView;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.open.SDKOpenShareApi;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.window.widgets.webview.H5WebViewActivity;
import com.q1.sdk.window.widgets.webview.WVJBWebViewClient;
import com.q1.test.SdkHost;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Facebook and Messenger sharing from the game (SDKOpenShareApi) and from the H5 page. */
@RunWith(AndroidHostRunner.class)
public class ShareTest {

    /**
     * A copy-on-write list, so the waits can read it while callbacks add to it.
     */
    private final List<String> results = new CopyOnWriteArrayList<>();
    /**
     * A fresh URL per test, so the intent checks match this test's share.
     */
    private final String url = "https://game.example/" + System.nanoTime();
    private Activity game;

    @Before
    public void start() {
        // The launched activity is kept, because the share dialogs are expected to start from it.
        game = SdkHost.launch().get();
        SDKOpenShareApi.setShareCallback(new ShareCallback() {
            public void onSuccess() {
                results.add("success");
            }

            public void onFailed(String message) {
                results.add("failed " + message);
            }

            public void onCancel() {
                results.add("cancel");
            }
        });
    }

    @After
    public void clearOutcome() {
        // Clearing the property after every test keeps one test's outcome from leaking into the
        // next.
        System.clearProperty("stub.facebook.share");
    }

    /** Checks the game's share result and returns what the share dialog was started with. */
    private Intent dialog(String result) {
        assertTrue(SdkHost.await(() -> !results.isEmpty()));
        // Removing the result lets a second dialog() call in the same test check the next outcome.
        assertEquals(result, results.remove(0));
        // Consumes the started intent, so the next call sees the next dialog.
        ShadowActivity.IntentForResult shown = shadowOf(game).getNextStartedActivityForResult();
        assertEquals(200, shown.requestCode);
        return shown.intent;
    }

    @Test
    public void aLinkIsSharedAndSuccessReachesTheGame() {
        System.setProperty("stub.facebook.share", "success");
        SDKOpenShareApi.facebookShareUrL(url);
        Intent shown = dialog("success");
        assertEquals("share", shown.getStringExtra("dialog"));
        assertEquals(url, shown.getStringExtra("content_url"));
    }

    @Test
    public void theHashTagIsQuotedAndCancelReachesTheGame() {
        // No outcome is set, so the stubbed dialog ends in cancel. The hashtag is expected in the
        // quote extra.
        SDKOpenShareApi.facebookShareUrL(url, "#win");
        assertEquals("#win", dialog("cancel").getStringExtra("quote"));
    }

    @Test
    public void picturesFromAFileOrABitmapAreShared() throws Exception {
        // An 8x8 bitmap is written as a PNG into the cache directory, so the same picture can be
        // shared both from a file path and as a Bitmap.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        File file = new File(game.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("stub.facebook.share", "success");
        SDKOpenShareApi.facebookShareImage(file.getPath());
        assertEquals(1, dialog("success").getIntExtra("photo_count", 0));

        // The text after "error:" becomes the failure message, giving "failed no network".
        System.setProperty("stub.facebook.share", "error:no network");
        SDKOpenShareApi.facebookShareImage(bitmap);
        assertEquals(1, dialog("failed no network").getIntExtra("photo_count", 0));
    }

    @Test
    public void messengerSharesTheLinkThroughTheMessageDialog() {
        System.setProperty("stub.facebook.share", "success");
        SDKOpenShareApi.messengerShareUrL(url);
        Intent shown = dialog("success");
        assertEquals("message", shown.getStringExtra("dialog"));
        assertEquals(url, shown.getStringExtra("content_url"));
    }

    @Test
    public void nothingToShareFailsTheShare() {
        // An empty URL is expected to fail at once. No dialog intent is checked here.
        SDKOpenShareApi.facebookShareUrL("");
        assertTrue(SdkHost.await(() -> !results.isEmpty()));
        assertEquals("failed 参数错误或为空", results.get(0));
    }

    @Test
    public void theH5PageSharesALinkAndGetsTheAnswer() throws Exception {
        String pageUrl = "http://127.0.0.1:18080/h5/event.html";
        SDKApi.getInstance().openH5Url(pageUrl);
        // The page activity is built from the intent that openH5Url started from the game.
        H5WebViewActivity page = Robolectric.buildActivity(H5WebViewActivity.class,
                shadowOf(game).getNextStartedActivity()).setup().get();
        WebView webView = (WebView) SdkHost.view(page, "iv_web");
        ShadowWebView web = shadowOf(webView);
        // The client is told the page has finished loading before any bridge message is posted to
        // it.
        web.getWebViewClient().onPageFinished(webView, pageUrl);
        System.setProperty("stub.facebook.share", "success");
        // The bridge message wraps this object as its data. msg is a JSON string, not a nested
        // object.
        JSONObject share = new JSONObject().put("eventName", "FBShareUrl")
                .put("msg", new JSONObject().put("url", url).put("quote", "join").toString());
        ((WVJBWebViewClient) web.getWebViewClient()).onMessageFromPage(new JSONObject()
                .put("handlerName", "triggerNativeEvent").put("callbackId", "js_cb_7").put("data", share).toString());

        // The answer goes back through evaluated JavaScript, tagged with the same callbackId the
        // page sent.
        assertTrue(SdkHost.await(() -> web.getLastEvaluatedJavascript().contains("\"responseId\":\"js_cb_7\"")));
        assertTrue(web.getLastEvaluatedJavascript().contains("\"responseData\":{\"code\":0,\"message\":\"Share Success\"}"));
        // For an H5 share, the share dialog is started from the page activity, not from the game.
        Intent shown = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(url, shown.getStringExtra("content_url"));
        assertEquals("join", shown.getStringExtra("quote"));
        // The H5 share's result is not expected in the game's callback.
        assertTrue(results.isEmpty());
    }
}
