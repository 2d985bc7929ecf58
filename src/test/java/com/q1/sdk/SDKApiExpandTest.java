package com.q1.sdk;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.open.SDKOpenShareApi;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;
import com.q1.sdk.login.server.callback.SDKLoginCallback;
import com.q1.sdk.login.server.data.LoginResult;
import com.q1.sdk.login.server.error.LoginError;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import server.Routes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(AndroidHostRunner.class)
public class SDKApiExpandTest {

    /**
     * Copy-on-write because callbacks can append from other threads while the test reads.
     */
    private final List<Object> results = new CopyOnWriteArrayList<>();

    private <T> IQ1Callback<T> collect() {
        return new IQ1Callback<T>() {
            public void onSuccess(T result) { results.add(result); }
            // An error is recorded as its int code alone, so tests compare it with a number.
            public void onError(int code, String message) { results.add(code); }
        };
    }

    private Object next() {
        assertTrue(SdkHost.await(() -> !results.isEmpty()));
        // Removes the oldest entry, so a result left unread would be what the following next
        // returns.
        return results.remove(0);
    }

    private final ExpandCallback expandCallback = new ExpandCallback() {
        public void onSuccess(String jsonData) { results.add(jsonData); }
        public void onError(CommonError error) { results.add(error); }
    };

    @Test
    public void uploadImageSendsTheFileAndTheGameGetsItsIdThenItsReviewStatus() throws IOException {
        // Each test launches the activity first so the SDK is started before it is called.
        SdkHost.launch();
        File image = File.createTempFile("t8-shot", ".png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            // Only the four signature bytes a PNG file starts with; the test needs an existing
            // file, not a decodable image.
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        }
        SDKApi.getInstance().uploadImage(image.getPath(), "t8-biz", "t8-uid", "t8-role", "t8-server", 1, "t8-rate", collect());
        String imageId = ((ImageUploadResult) next()).getImageId();
        List<server.StandInServer.Received> sent = SdkHost.server().received("photo/upload");
        // The latest photo/upload request must carry the temp file's own name as its filename.
        assertTrue(sent.get(sent.size() - 1).body.contains("filename=\"" + image.getName() + "\""));

        SDKApi.getInstance().getImageReviewStatus(imageId, collect());
        assertEquals(Routes.IMAGE_IN_REVIEW, ((ImageStatusResult) next()).getStatus());
        SdkHost.server().routes().setImageStatus(imageId, Routes.IMAGE_PASSED);
        SDKApi.getInstance().getImageReviewStatus(imageId, collect());
        assertEquals(Routes.IMAGE_PASSED, ((ImageStatusResult) next()).getStatus());
    }

    @Test
    public void imageErrorsReachTheGame() {
        SdkHost.launch();
        SDKApi.getInstance().uploadImage(new File("t8-missing.png").getAbsolutePath(), "b", "u", "r", "s", 0, "", collect());
        // A file that does not exist fails with code -2, and an unknown image id with the server's
        // NOT_FOUND code as a number.
        assertEquals(-2, next());
        SDKApi.getInstance().getImageReviewStatus("t8-unknown", collect());
        assertEquals(Integer.parseInt(Routes.NOT_FOUND), next());
    }

    @Test
    public void requestRateViewStartsThePlayReviewFlow() {
        SdkHost.launch();
        SDKApi.getInstance().requestRateView();
        // Passes once a ReviewManager log line starting with "review flow for" appears.
        assertTrue(SdkHost.await(() -> SdkHost.lastLog("ReviewManager", "review flow for ") != null));
    }

    @Test
    public void requestApiReachesTheModuleTheCallNames() {
        SdkHost.launch();
        // Share and login outcomes reach these global callbacks rather than the request's
        // ExpandCallback, and both write to the same results list.
        SDKOpenShareApi.setShareCallback(new ShareCallback() {
            public void onSuccess() { results.add("shared"); }
            public void onFailed(String message) { results.add("share failed"); }
            public void onCancel() { results.add("share cancelled"); }
        });
        SDKApi.getInstance().setLoginCallback(new SDKLoginCallback() {
            public void onSuccess(LoginResult r) { results.add(r); }
            public void onError(LoginError e) { results.add(e); }
            public void onLogout() { results.add("logout"); }
        });

        // share: the share dialog runs and its outcome (cancelled: no stub.facebook.share) reaches the share callback
        SDKApi.getInstance().requestApi(new ExpandData("/share/Server", "Facebook", "share",
                "{\"contentUrl\":\"https://example.com/t8\"}"), expandCallback);
        assertEquals("share cancelled", next());
        // a share call without its data is answered on the request's callback
        SDKApi.getInstance().requestApi("/share/Server/Facebook/share", expandCallback);
        assertTrue(next() instanceof CommonError);

        // login: the Google sign-in runs (no account chosen) and the login callback hears of it
        SDKApi.getInstance().requestApi(new ExpandData("/login/Server", "GOOGLE", "login", null), expandCallback);
        assertEquals(PlatformConstants.GOOGLE, ((LoginError) next()).getPlatform());

        // a module or platform that is not there is answered with an error
        SDKApi.getInstance().requestApi(new ExpandData("/t8/Server", "GOOGLE", "login", null), expandCallback);
        assertTrue(next() instanceof CommonError);
        SDKApi.getInstance().requestApi(new ExpandData("/share/Server", "Tiktok", "share", "{}"), expandCallback);
        assertTrue(next() instanceof CommonError);
    }
}
