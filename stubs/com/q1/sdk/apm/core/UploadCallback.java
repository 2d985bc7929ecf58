// Stand-in for the APM SDK's UploadCallback: whether the log upload succeeded, and the file's URL.
package com.q1.sdk.apm.core;

public interface UploadCallback {
    void uploadResult(boolean success, String fileUrl);
}
