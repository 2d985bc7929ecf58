package com.q1.sdk.expand.platform.bc_upload;

import android.app.Application;
import android.text.TextUtils;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.net.okhttp.request.RequestCall;
import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.expand.ExpandPlatform;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;
import com.q1.sdk.expand.server.ext.BcUploadExtra;

import java.io.File;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The image service (platform BC_UPLOAD): uploads an image file as a multipart POST to
 * Router.Cmd.UPLOAD_IMAGE and asks Router.Cmd.GET_IMAGE_REVIEW_STATUS for its review status. The
 * service answers {"code":0,"message":"...","data":{...}}; code 0 is success. The game's callback
 * is called on the main thread.
 */
public class Bc_uploadSDK extends ExpandPlatform implements BcUploadExtra {

    /**
     * Error code given to the game when the image file cannot be read.
     */
    public static final int CODE_FILE_NOT_FOUND = -2;

    @Override
    public void appInit(CommonConfig config, Application application) {
    }

    /**
     * @param url     the upload URL; empty for the router's image host (the debug one when isDebug)
     * @param filePath the image file, sent as the part "file"; the other values go as form fields
     */
    @Override
    public void uploadImage(String url, String secretKey, String token, String app, String userId, String filePath,
                            int action, String channel, boolean isDebug, final IQ1Callback<ImageUploadResult> callback) {
        File file = TextUtils.isEmpty(filePath) ? null : new File(filePath);
        if (file == null || !file.isFile()) {
            callback.onError(CODE_FILE_NOT_FOUND, "image file not found: " + filePath);
            return;
        }
        if (TextUtils.isEmpty(url)) {
            url = (isDebug ? Router.HOST_IMAGE_DEBUG : Router.getNormalHost(Router.Cmd.UPLOAD_IMAGE))
                    + Router.Cmd.UPLOAD_IMAGE.getPath();
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("secretKey", text(secretKey))
                .addFormDataPart("token", text(token))
                .addFormDataPart("app", text(app))
                .addFormDataPart("userId", text(userId))
                .addFormDataPart("action", String.valueOf(action))
                .addFormDataPart("channel", text(channel))
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file))
                .build();
        RequestCall call;
        try {
            call = new RequestCall(new Request.Builder().url(url).post(body).build());
        } catch (IllegalArgumentException e) {
            call = new RequestCall(e);
        }
        SDKLogger.d("uploadImage " + file.getName() + " to " + url);
        execute(call, UploadResponse.class, callback);
    }

    @Override
    public void getImageReviewStatus(String imageId, final IQ1Callback<ImageStatusResult> callback) {
        String url = Router.getNormalHost(Router.Cmd.GET_IMAGE_REVIEW_STATUS) + Router.Cmd.GET_IMAGE_REVIEW_STATUS.getPath();
        RequestCall call;
        try {
            HttpUrl httpUrl = HttpUrl.get(url).newBuilder().addQueryParameter("imageId", text(imageId)).build();
            call = new RequestCall(new Request.Builder().url(httpUrl).get().build());
        } catch (IllegalArgumentException e) {
            call = new RequestCall(e);
        }
        execute(call, StatusResponse.class, callback);
    }

    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.BC_UPLOAD;
    }

    private static String text(String value) {
        return value == null ? "" : value;
    }

    /**
     * Sends the request and answers the callback with the answer's data, or with its code and
     * message when the code is not 0.
     */
    private static <T, R extends Response<T>> void execute(RequestCall call, Class<R> type, final IQ1Callback<T> callback) {
        call.setAdapter(new JsonParserAdapter<>(type))
                .execute(new ResponseCallback<R>() {
                    @Override
                    public void onSuccess(R response) {
                        if (response != null && response.code == 0 && response.data != null) {
                            callback.onSuccess(response.data);
                        } else {
                            callback.onError(response == null ? -1 : response.code,
                                    response == null ? "empty answer" : response.message);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, Throwable throwable) {
                        callback.onError(errorCode, String.valueOf(throwable.getMessage()));
                    }
                });
    }

    /** The image server's answer: {"code": 0, "message": ..., "data": ...}. */
    static class Response<T> {
        int code;
        String message;
        T data;
    }

    static class UploadResponse extends Response<ImageUploadResult> {
    }

    static class StatusResponse extends Response<ImageStatusResult> {
    }
}
