package com.q1.sdk.common.sdk;

/**
 * Receives the result of a runtime-permission request.
 */
public interface PermissionsIpm {
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
