package com.q1.sdk.expand.server.ext;

import com.q1.sdk.common.callback.IQ1Callback;
import com.q1.sdk.expand.server.data.ImageStatusResult;
import com.q1.sdk.expand.server.data.ImageUploadResult;

/**
 * Image upload to the platform's image service, and the review status of an uploaded image.
 */
public interface BcUploadExtra {

    void uploadImage(String url, String secretKey, String token, String app, String userId, String filePath,
                     int action, String channel, boolean isDebug, IQ1Callback<ImageUploadResult> callback);

    void getImageReviewStatus(String imageId, IQ1Callback<ImageStatusResult> callback);
}
