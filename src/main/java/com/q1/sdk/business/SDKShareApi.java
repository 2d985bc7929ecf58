package com.q1.sdk.business;

import android.graphics.Bitmap;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

/**
 * Facebook and Messenger sharing through the share module ("/share/Server"). The callback set
 * here goes to the module and rides along with each share, so the Empty fallback can answer it
 * when no share module is integrated.
 */
public class SDKShareApi {
    private ShareCallback shareCallback;

    private SDKShareApi() {
    }

    private static final class SDKShareApiHandler {
        private static final SDKShareApi SDK_SHARE_API = new SDKShareApi();
    }

    public static SDKShareApi getInstance() {
        return SDKShareApiHandler.SDK_SHARE_API;
    }

    public void setShareCallback(ShareCallback callback) {
        this.shareCallback = callback;
        FunHandler.getInstance().getShareSdk().setShareCallback(callback);
    }

    public void facebookShareUrL(String url) {
        facebookShareUrL(url, null);
    }

    /**
     * The hash tag goes out as the quote of the link.
     */
    public void facebookShareUrL(String url, String hashTag) {
        ShareParams params = newParams();
        params.contentUrl = url;
        params.quote = hashTag;
        share(params);
    }

    public void facebookShareImage(String imagePath) {
        ShareParams params = newParams();
        params.filePath = imagePath;
        share(params);
    }

    public void facebookShareImage(Bitmap bitmap) {
        ShareParams params = newParams();
        params.bitmap = bitmap;
        share(params);
    }

    public void messengerShareUrL(String url) {
        messengerShareUrL(url, null);
    }

    public void messengerShareUrL(String url, String inviteMessage) {
        ShareParams params = newParams();
        params.contentUrl = url;
        params.quote = inviteMessage;
        params.messenger = true;
        share(params);
    }

    private ShareParams newParams() {
        ShareParams params = new ShareParams();
        params.platform = PlatformConstants.Facebook;
        params.shareCallback = shareCallback;
        return params;
    }

    private void share(ShareParams params) {
        FunHandler.getInstance().getShareSdk().share(params);
    }
}
