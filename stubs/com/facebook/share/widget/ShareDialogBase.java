// Stand-in for the Facebook share dialogs' common part: checks the content, runs the dialog's activity for a result carrying the content, and the outcome the system property stub.facebook.share names ("success", "error:<message>", else cancel) reaches the registered callback through CallbackManager.onActivityResult.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.internal.ActivityResultFlow;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.util.Random;

abstract class ShareDialogBase {
    private static final int DEFAULT_REQUEST_CODE = 64207;

    private final Activity activity;
    private final String kind;
    private int requestCode = DEFAULT_REQUEST_CODE;
    private FacebookCallback<Sharer.Result> callback;

    ShareDialogBase(Activity activity, String kind) {
        this.activity = activity;
        this.kind = kind;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<Sharer.Result> callback, int requestCode) {
        this.requestCode = requestCode;
        this.callback = callback;
        callbackManager.registerCallback(requestCode, new CallbackManager.ResultHandler() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK) {
                    callback.onSuccess(new Sharer.Result(data == null ? null : data.getStringExtra("post_id")));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    public void show(ShareContent content) {
        String invalid = validate(content);
        if (invalid != null) {
            if (callback != null) {
                callback.onError(new FacebookException(invalid));
            }
            return;
        }
        Intent request = new Intent("com.facebook.stub.SHARE").putExtra("dialog", kind);
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            request.putExtra("content_url", link.getContentUrl().toString()).putExtra("quote", link.getQuote());
        } else {
            request.putExtra("photo_count", ((SharePhotoContent) content).getPhotos().size());
        }
        // Unlike the SDK, no dialog is shown to anyone: the outcome comes from this system
        // property, and an empty or unrecognised value counts as a cancel.
        String outcome = System.getProperty("stub.facebook.share", "");
        Intent result = new Intent();
        int resultCode = Activity.RESULT_CANCELED;
        if (outcome.startsWith("error:")) {
            result.putExtra("error", outcome.substring("error:".length()));
            resultCode = Activity.RESULT_OK;
        } else if (outcome.equals("success")) {
            // Only the share kind gets a post id, and it is a random number rather than one from
            // Facebook.
            if ("share".equals(kind)) {
                result.putExtra("post_id", String.valueOf(Math.abs(new Random().nextLong())));
            }
            resultCode = Activity.RESULT_OK;
        }
        ActivityResultFlow.run(activity, request, requestCode, resultCode, result);
    }

    private static String validate(ShareContent content) {
        if (content instanceof ShareLinkContent) {
            return ((ShareLinkContent) content).getContentUrl() == null ? "ShareLinkContent must have a content URL" : null;
        }
        if (content instanceof SharePhotoContent) {
            if (((SharePhotoContent) content).getPhotos().isEmpty()) {
                return "SharePhotoContent must have at least one photo";
            }
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() == null) {
                    return "SharePhoto does not have a Bitmap specified";
                }
            }
            return null;
        }
        return "Unsupported share content";
    }
}
