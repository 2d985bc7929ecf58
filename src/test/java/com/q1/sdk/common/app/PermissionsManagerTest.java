/*
 * Tests of runtime permissions requested through SDKOpenApi.requestPermissions: one case where the
 * permission is already granted, and one where some are missing and the result comes back from the
 * activity. The callback writes each answer into events as "granted", "denied" or "permanently
 * denied" followed by the permissions, so each test can compare the whole sequence as one string.
 */
package com.q1.sdk.common.app;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.business.open.SDKOpenApi;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Runtime permissions asked by the game through SDKOpenApi.requestPermissions. */
@RunWith(AndroidHostRunner.class)
public class PermissionsManagerTest {
    private final List<String> events = new ArrayList<>();
    private final PermissionManagerImp.PermissionCallback callback = new PermissionManagerImp.PermissionCallback() {
        @Override
        public void onPermissionsGranted(List<String> perms) {
            events.add("granted " + perms);
        }

        @Override
        public void onPermissionsDenied(List<String> perms) {
            events.add("denied " + perms);
        }

        @Override
        public void onPermissionsPermanentlyDenied(List<String> perms) {
            events.add("permanently denied " + perms);
        }
    };

    @Test
    public void grantedPermissionIsAnsweredAtOnce() {
        Activity activity = SdkHost.launch().get();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // The camera is already granted, so the answer comes at once and the activity is never
        // asked.
        SDKOpenApi.requestPermissions("Take photos", new String[]{Manifest.permission.CAMERA}, callback);

        assertEquals("[granted [android.permission.CAMERA]]", events.toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void missingPermissionsAreAskedAndTheAnswerReported() {
        Activity activity = SdkHost.launch().get();
        String[] perms = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.READ_CONTACTS};

        // None of the three is granted yet, so all three are requested in the order given, and the
        // callback hears nothing until the result comes back.
        SDKOpenApi.requestPermissions("Voice chat", perms, callback);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(perms, request.requestedPermissions);
        assertEquals("[]", events.toString());

        // the user allows the camera, denies the microphone and denies contacts with "don't ask again"
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO, true);
        activity.onRequestPermissionsResult(request.requestCode, perms, new int[]{PackageManager.PERMISSION_GRANTED,
                PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // Answers come in a fixed order, granted first, then permanently denied, then denied,
        // whatever order the permissions were requested in.
        assertEquals("[granted [android.permission.CAMERA], permanently denied [android.permission.READ_CONTACTS], "
                + "denied [android.permission.RECORD_AUDIO]]", events.toString());
    }
}
