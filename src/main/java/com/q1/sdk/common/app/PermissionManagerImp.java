package com.q1.sdk.common.app;

import java.util.List;

/**
 * Runtime permissions: check, ask, and take the system's answer.
 */
public interface PermissionManagerImp {

    /**
     * Told which of the asked permissions were granted or denied; a permanently denied
     * permission ("don't ask again") is only reported as such.
     */
    interface PermissionCallback {
        void onPermissionsGranted(List<String> perms);

        void onPermissionsDenied(List<String> perms);

        void onPermissionsPermanentlyDenied(List<String> perms);
    }

    boolean hasPermission(String[] perms);

    void requestPermissions(String rationale, String[] perms, PermissionCallback callback);

    void requestPermissions(String[] perms, PermissionCallback callback);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
}
