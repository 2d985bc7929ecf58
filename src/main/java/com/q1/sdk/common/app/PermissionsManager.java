/*
 * Wraps EasyPermissions runtime permission checks and requests behind one lazily created
 * singleton. A request stores the caller's callback in a single shared field. It then either
 * reports success at once or asks EasyPermissions to show the system dialog on the top activity.
 * The host must forward its activity's onRequestPermissionsResult to this manager, and the inner
 * EasyPermissions callbacks then route granted and denied lists back to the stored callback. Each
 * entry point first checks that ActivityManager has an application.
 */
package com.q1.sdk.common.app;

import com.q1.common.app.ActivityManager;
import com.q1.sdk.common.R;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.error.CommonError;
import com.q1.sdk.common.error.CommonErrorMessage;
import com.q1.sdk.common.utils.log.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;
import pub.devrel.easypermissions.PermissionRequest;

public class PermissionsManager implements PermissionManagerImp {

    /**
     * Every request uses this code, and the inner callbacks never read requestCode, so any result
     * forwarded here is routed the same way.
     */
    private static final int REQUEST_PERMISSIONS_CODE = 10000;

    /**
     * Holds the callback of the most recent request only; a second request before the first result
     * replaces it, and it is never cleared.
     */
    private PermissionCallback permissionCallback;

    /**
     * Fed by onRequestPermissionsResult below; it converts EasyPermissions' per-list results into
     * calls on the stored callback.
     */
    private final EasyPermissions.PermissionCallbacks permissionCallbacks = new EasyPermissions.PermissionCallbacks() {
        @Override
        public void onPermissionsGranted(int requestCode, List<String> perms) {
            if (null == permissionCallback) {
                return;
            }
            permissionCallback.onPermissionsGranted(perms);
        }

        @Override
        public void onPermissionsDenied(int requestCode, List<String> perms) {
            if (null == permissionCallback) {
                return;
            }
            // Sorting denials needs the top activity, so without initialization no denial is
            // reported at all, while grants above are still passed on.
            if (isNotInit()) {
                return;
            }
            List<String> permanent = new ArrayList<>();
            List<String> noPermanent = new ArrayList<>();

            // 逐个判断是否被永久拒绝
            for (String perm : perms) {
                // somePermissionPermanentlyDenied answers for a whole list, so each permission is
                // checked alone; denied [CAMERA, RECORD_AUDIO] with only CAMERA permanently
                // refused gives permanent [CAMERA] and noPermanent [RECORD_AUDIO].
                List<String> single = new ArrayList<>();
                single.add(perm);
                boolean isDenied = EasyPermissions.somePermissionPermanentlyDenied(ActivityManager.getInstance().getTopActivity(), single);
                if (isDenied) {
                    permanent.add(perm);
                } else {
                    noPermanent.add(perm);
                }
            }

            // An empty group is not reported, so a caller may get one call, both (permanent first)
            // or none when perms is empty.
            if (permanent.size() > 0) {
                permissionCallback.onPermissionsPermanentlyDenied(permanent);
            }
            if (noPermanent.size() > 0) {
                permissionCallback.onPermissionsDenied(noPermanent);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            LogUtils.v("");
        }
    };

    public EasyPermissions.PermissionCallbacks getPermissionCallbacks() {
        return permissionCallbacks;
    }

    @Override
    public boolean hasPermission(String[] perms) {
        if (isNotInit()) {
            return false;
        }
        // Checks against the application context, so no foreground activity is needed for this
        // query.
        return EasyPermissions.hasPermissions(ActivityManager.getInstance().getApplication(), perms);
    }

    @Override
    public void requestPermissions(String rationale, String[] perms, PermissionCallback callback) {
        if (isNotInit()) {
            return;
        }
        this.permissionCallback = callback;

        // When every permission is already held, the callback fires at once with a mutable copy of
        // perms and no dialog is shown.
        if (hasPermission(perms)) {
            permissionCallback.onPermissionsGranted(new ArrayList<>(Arrays.asList(perms)));
        } else {
            EasyPermissions.requestPermissions(
                    new PermissionRequest.Builder(ActivityManager.getInstance().getTopActivity(), REQUEST_PERMISSIONS_CODE, perms)
                            .setRationale(rationale)
                            .setPositiveButtonText(R.string.str_confirm)
                            .setNegativeButtonText(R.string.q1_cancel)
                            .build());
        }
    }

    /**
     * Same as above but with the built-in rationale string, and without the already-granted
     * shortcut: the request always goes through EasyPermissions.
     */
    @Override
    public void requestPermissions(String[] perms, PermissionCallback callback) {
        if (isNotInit()) {
            return;
        }
        this.permissionCallback = callback;

        EasyPermissions.requestPermissions(new
                PermissionRequest.Builder(ActivityManager.getInstance().getTopActivity(), REQUEST_PERMISSIONS_CODE, perms)
                .setRationale(R.string.permissions_request_message)
                .setPositiveButtonText(R.string.str_confirm)
                .setNegativeButtonText(R.string.q1_cancel)
                .build());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Without this call from the host activity, the stored callback is never invoked for
        // dialog results.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getPermissionCallbacks());
    }

    /**
     * Returns true when ActivityManager has no application; in the debug environment it throws
     * CommonError with INIT_ERROR instead, so missing setup fails loudly during development.
     */
    private boolean isNotInit() {
        if (ActivityManager.getInstance().getApplication() == null) {
            if (CommonConfig.isDebug()) {
                throw new CommonError("请先初始化 ActivityManager", CommonErrorMessage.INIT_ERROR);
            } else {
                return true;
            }
        } else {
            return false;
        }
    }

    public static PermissionsManager getInstance() {
        return PermissionsManagerHandler.PERMISSIONS_MANAGER;
    }

    /**
     * Holder class: the instance is created by JVM class initialization the first time getInstance
     * reads it, which is thread-safe without locking.
     */
    private static final class PermissionsManagerHandler {
        private static final PermissionsManager PERMISSIONS_MANAGER = new PermissionsManager();
    }

    private PermissionsManager() {

    }

}
