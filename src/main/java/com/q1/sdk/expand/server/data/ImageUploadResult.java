package com.q1.sdk.expand.server.data;

/**
 * An uploaded image: its id (for the review status) and where it can be read.
 */
public class ImageUploadResult {

    private String imageId;
    private String url;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "ImageUploadResult{" + "imageId='" + imageId + '\'' + ", url='" + url + '\'' + '}';
    }
}
