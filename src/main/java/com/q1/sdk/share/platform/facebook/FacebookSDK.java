/*
 * Routes share requests to the Facebook share and message dialogs. share picks a path from the
 * ShareParams fields: a content URL, with or without a quote, goes to the feed dialog or the
 * message dialog depending on the messenger flag, and otherwise a file path or a bitmap becomes a
 * photo share. Each dialog registers its result callback on the CallbackManager created in
 * appInit, and onActivityResult hands results back to it, so appInit must run before any share.
 * The latest ShareParams is kept in a field so that dialog callbacks can prefer its own callback
 * over the one given to setShareCallback.
 */
package com.q1.sdk.share.platform.facebook;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.MessageDialog;
import com.facebook.share.widget.ShareDialog;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.FunctionConstants;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.UriUtils;
import com.q1.sdk.report.ParamsHelper;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.share.SharePlatformFun;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.share.server.data.ShareParams;

public class FacebookSDK extends SharePlatformFun {

    /**
     * Last parameters passed to share, read by the dialog callbacks only when a result arrives. A
     * newer share therefore also redirects the results of any earlier dialog that returns after
     * it.
     */
    private ShareParams shareParams;
    /**
     * Registered with every dialog and checked in onActivityResult; both uses must stay equal or
     * dialog results are dropped.
     */
    private final int REQUEST_CODE_FB_SHARE = 200;
    /**
     * Created in appInit and null until then, which turns onActivityResult into a no-op.
     */
    private CallbackManager mCallbackManager;
    /**
     * Fallback listener, used for dialog results only when the current ShareParams has no
     * shareCallback. It is also the only target for parameter and URI errors.
     */
    private ShareCallback mCallback;

    @Override
    public void appInit(CommonConfig config, Application application) {
        mCallbackManager = CallbackManager.Factory.create();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Guards against activity results arriving before appInit has run.
        if (mCallbackManager == null) {
            return;
        }
        // Results with any other request code are ignored here.
        if (requestCode == REQUEST_CODE_FB_SHARE) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // do nothing
    }

    @Override
    public void onStart() {
        // do nothing
    }

    @Override
    public void onResume() {
        // do nothing
    }

    @Override
    public void onNewIntent(Intent intent) {
        // do nothing
    }

    @Override
    public void onPause() {
        // do nothing
    }

    @Override
    public void onStop() {
        // do nothing
    }

    @Override
    public void onRestart() {
        // do nothing
    }

    @Override
    public void onDestroy() {
        // do nothing
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // do nothing
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Facebook;
    }

    @Override
    public void share(ShareParams params) {
        // When checkInitFail returns true, the share stops here, before shareParams is replaced.
        // The log text it receives includes the params serialized to JSON.
        if (checkInitFail("share 开始分享：" + GsonUtils.toJson(params))) {
            return;
        }
        shareParams = params;
        // Branch order matters. A content URL wins over a file path and a bitmap, and a file path
        // is tried before an in-memory bitmap. For example, contentUrl set, quote empty and
        // messenger false leads to shareUrl(contentUrl).
        if (!TextUtils.isEmpty(params.contentUrl) && TextUtils.isEmpty(params.quote)) {
            // 链接分享
            if (params.messenger) {
                shareMessageUrl(params.contentUrl);
            } else {
                shareUrl(params.contentUrl);
            }
        } else if (!TextUtils.isEmpty(params.contentUrl) && !TextUtils.isEmpty(params.quote)) {
            if (params.messenger) {

                shareMessageUrl(params.contentUrl, params.quote);
            } else {

                shareUrl(params.contentUrl, params.quote);
            }
        } else if (!TextUtils.isEmpty(params.filePath)) {
            // 图片分享
            shareImage(BitmapFactory.decodeFile(params.filePath));
        } else if (params.bitmap != null) {
            // 图片分享
            shareImage(params.bitmap);
        } else {
            // Nothing usable was supplied, and only mCallback is told, not params.shareCallback.
            if (mCallback != null) {
                mCallback.onFailed("参数错误或为空");
            }
        }
    }

    /**
     * The dialog work is passed as a Runnable to FacebookShareWrapper.startFacebookShareChecking
     * together with the top activity. The URL is converted to a Uri only when that Runnable runs.
     */
    private void shareUrl(final String content) {
        FacebookShareWrapper.startFacebookShareChecking(Q1ContextWrapper.getTopActivity(), new Runnable() {
            @Override
            public void run() {
                Uri uri = UriUtils.string2Uri(content);
                // A URL that UriUtils cannot convert is reported as a failure instead of opening a
                // dialog.
                if (uri == null) {
                    if (mCallback != null) {
                        mCallback.onFailed("contentUrl参数错误，无法转Uri");
                    }
                    return;
                }
                ShareDialog dlg = getShareDialog();
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(uri);
                // If the dialog cannot show link content, nothing is shown and no callback is
                // called.
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    dlg.show(builder.build());
                }
            }
        });
    }

    /**
     * Same flow as the one-argument shareUrl, except that the quote is added to the link content.
     */
    private void shareUrl(final String content, final String quote) {
        FacebookShareWrapper.startFacebookShareChecking(Q1ContextWrapper.getTopActivity(), new Runnable() {
            @Override
            public void run() {
                Uri uri = UriUtils.string2Uri(content);
                if (uri == null) {
                    if (mCallback != null) {
                        mCallback.onFailed("contentUrl参数错误，无法转Uri");
                    }
                    return;
                }
                ShareDialog dlg = getShareDialog();
                ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(uri);
                builder.setQuote(quote);
                if (ShareDialog.canShow(ShareLinkContent.class)) {
                    dlg.show(builder.build());
                }
            }
        });
    }

    /**
     * Photo share built from a single bitmap. The dialog is shown only when ShareDialog reports it
     * can show photo content.
     */
    private void shareImage(final Bitmap bitmap) {
        FacebookShareWrapper.startFacebookShareChecking(Q1ContextWrapper.getTopActivity(), new Runnable() {
            @Override
            public void run() {
                ShareDialog dlg = getShareDialog();

                if (ShareDialog.canShow(SharePhotoContent.class)) {
                    SharePhoto photo = new SharePhoto.Builder()
                            .setBitmap(bitmap)
                            .build();
                    SharePhotoContent content = new SharePhotoContent.Builder()
                            .addPhoto(photo)
                            .build();
                    dlg.show(content);
                }
            }
        });
    }

    /**
     * Builds a new ShareDialog on the current top activity and ties its result to mCallbackManager
     * under REQUEST_CODE_FB_SHARE, which is how results return through onActivityResult. Each
     * outcome is first tracked for reporting, then delivered to shareParams.shareCallback if it is
     * set, otherwise to mCallback.
     */
    private ShareDialog getShareDialog() {
        final Activity activity = Q1ContextWrapper.getTopActivity();
        ShareDialog shareDialog = new ShareDialog(activity);
        shareDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                SDKReporterUtils.track(FunctionConstants.SHARE, PlatformConstants.Facebook, "fb_share_suc");
                SDKLogger.d("facebookShare:  onSuccess    postId = ");
                if (shareParams.shareCallback != null) {
                    shareParams.shareCallback.onSuccess();
                } else if (mCallback != null) {
                    mCallback.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                SDKReporterUtils.track(FunctionConstants.SHARE, PlatformConstants.Facebook, "fb_share_cancel");
                SDKLogger.i("facebookShare: onCancel");
                if (shareParams.shareCallback != null) {
                    shareParams.shareCallback.onCancel();
                } else if (mCallback != null) {
                    mCallback.onCancel();
                }
            }

            @Override
            public void onError(FacebookException e) {
                String msg = e.getMessage();
                // The exception message goes into both the tracked event and the callback.
                SDKReporterUtils.track(FunctionConstants.SHARE, PlatformConstants.Facebook, "fb_share_fail", ParamsHelper.createParams("msg", e.getMessage()));
                SDKLogger.i("facebookShare: onError, " + msg);
                if (shareParams.shareCallback != null) {
                    shareParams.shareCallback.onFailed(msg);
                } else if (mCallback != null) {
                    mCallback.onFailed(msg);
                }

            }
        }, REQUEST_CODE_FB_SHARE);
        return shareDialog;
    }

    /**
     * Message-dialog link share that runs directly, without the checking wrapper used for
     * ShareDialog.
     */
    private void shareMessageUrl(String content) {
        String url = content;
        Uri uri = UriUtils.string2Uri(url);
        if (uri == null) {
            if (mCallback != null) {
                mCallback.onFailed("contentUrl参数错误，无法转Uri");
            }
            return;
        }
        // When MessageDialog reports it cannot show link content, MessengerShareWrapper is called
        // with the top activity. The dialog is still built and shown afterwards.
        if (!MessageDialog.canShow(ShareLinkContent.class)) {
            MessengerShareWrapper.startFacebookShareChecking(Q1ContextWrapper.getTopActivity());
        }
        MessageDialog dlg = getShareMessageDialog();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(uri);
        dlg.show(builder.build());
    }

    /**
     * Quote variant of shareMessageUrl. The URI check and the MessengerShareWrapper step are the
     * same.
     */
    private void shareMessageUrl(String content, String quote) {
        String url = content;
        Uri uri = UriUtils.string2Uri(url);
        if (uri == null) {
            if (mCallback != null) {
                mCallback.onFailed("contentUrl参数错误，无法转Uri");
            }
            return;
        }
        if (!MessageDialog.canShow(ShareLinkContent.class)) {
            MessengerShareWrapper.startFacebookShareChecking(Q1ContextWrapper.getTopActivity());
        }
        MessageDialog dlg = getShareMessageDialog();
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder().setContentUrl(uri);
        builder.setQuote(quote);
        dlg.show(builder.build());
    }

    /**
     * Mirror of getShareDialog for MessageDialog, with the same tracking events, callback
     * precedence and request code.
     */
    private MessageDialog getShareMessageDialog() {
        final Activity activity = Q1ContextWrapper.getTopActivity();
        MessageDialog messageDialog = new MessageDialog(activity);
        messageDialog.registerCallback(mCallbackManager, new FacebookCallback<Sharer.Result>() {
            @Override
            public void onSuccess(Sharer.Result result) {
                SDKReporterUtils.track(FunctionConstants.SHARE, PlatformConstants.Facebook, "fb_share_suc");
                SDKLogger.d("facebookShare:  onSuccess    postId = ");
                if (shareParams.shareCallback != null) {
                    shareParams.shareCallback.onSuccess();
                } else if (mCallback != null) {
                    mCallback.onSuccess();
                }
            }

            @Override
            public void onCancel() {
                SDKReporterUtils.track(FunctionConstants.SHARE, PlatformConstants.Facebook, "fb_share_cancel");
                SDKLogger.i("facebookShare: onCancel");
                if (shareParams.shareCallback != null) {
                    shareParams.shareCallback.onCancel();
                } else if (mCallback != null) {
                    mCallback.onCancel();
                }
            }

            @Override
            public void onError(FacebookException e) {
                String msg = e.getMessage();
                SDKReporterUtils.track(FunctionConstants.SHARE, PlatformConstants.Facebook, "fb_share_fail", ParamsHelper.createParams("msg", e.getMessage()));
                SDKLogger.i("facebookShare: onError, " + msg);
                if (shareParams.shareCallback != null) {
                    shareParams.shareCallback.onFailed(msg);
                } else if (mCallback != null) {
                    mCallback.onFailed(msg);
                }

            }
        }, REQUEST_CODE_FB_SHARE);
        return messageDialog;
    }

    @Override
    public void setShareCallback(ShareCallback callback) {
        // Stored as a fallback. A per-call ShareParams.shareCallback takes precedence for dialog
        // results.
        mCallback = callback;
    }

    @Override
    public void requestApi(ExpandData expandData, ExpandCallback expandCallback) {
        // Only the method name "share" is handled. Other method names are ignored without calling
        // expandCallback.
        if (expandData.getMethod().equals("share")) {
            ShareParams shareParams = GsonUtils.toBean(expandData.getJsonData(), ShareParams.class);
            // A null result from GsonUtils.toBean is reported as a common parameter error.
            // Otherwise the outcome comes through share's own callbacks, not through
            // expandCallback.
            if (shareParams == null) {
                expandCallback.onError(new CommonError(CommonErrorMessage.COMMON_PARAM_ERROR));
            } else {
                this.share(shareParams);
            }
        }
    }
}
