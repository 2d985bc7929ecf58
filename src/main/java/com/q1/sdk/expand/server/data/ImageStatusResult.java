/*
 * Plain holder for the image service's review answer. It carries the image id, an int status and a
 * message, each filled through its setter and printed by toString.
 */
package com.q1.sdk.expand.server.data;

/**
 * The review status of an uploaded image, as the image service reports it.
 */
public class ImageStatusResult {

    private String imageId;
    /**
     * Defaults to 0 until setStatus is called.
     */
    private int status;
    private String message;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        // Prints all three fields; a null id or message shows as the text null.
        return "ImageStatusResult{" + "imageId='" + imageId + '\'' + ", status=" + status
                + ", message='" + message + '\'' + '}';
    }
}
