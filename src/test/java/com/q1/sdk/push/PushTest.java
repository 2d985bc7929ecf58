/*
 * Tests the push module's Firebase token handling and message delivery. start launches the host
 * and waits until a token is saved. It then registers a listener that records into heard each
 * message, a deleted marker and each reported token. deliver looks up the messaging service
 * through the package manager and starts it with an intent, so the manifest's service receives
 * tokens and messages through the same entry point FCM uses. The tests then poll heard, the SDK's
 * saved token, the host log and the server requests.
 */
package com.q1.sdk.push;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.push.server.data.RemoteMessage;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.test.SdkHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Firebase push: the token, and what FCM delivers to the manifest's messaging service. */
@RunWith(AndroidHostRunner.class)
public class PushTest {

    private final List<Object> heard = new CopyOnWriteArrayList<>();
    /**
     * An id taken from the clock keeps this test's token and message values apart from those of
     * other tests in the same run.
     */
    private final String id = Long.toString(System.nanoTime());

    @Before
    public void start() {
        SdkHost.launch();
        // The token fetched at start-up is saved before the game asks for it.
        assertTrue(SdkHost.await(() -> !SDKApi.getInstance().getFirebaseToken().isEmpty()));
        // The listener stores messages as objects and other events as strings, so a test can tell
        // them apart in heard.
        SDKApi.getInstance().setPushListener(new FirebaseExt.FirebaseListener() {
            public void onMessageReceived(RemoteMessage message) {
                heard.add(message);
            }

            public void onDeletedMessages() {
                heard.add("deleted");
            }

            public void onComplete(String token) {
                heard.add("token " + token);
            }
        });
    }

    /** Hands the intent to the service the manifest registers for FCM's messaging events, as Android does. */
    @SuppressWarnings("unchecked")
    private static void deliver(Intent intent) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // resolveService returns null when no service in the app's package handles this action,
        // and the next line would then throw.
        ResolveInfo service = app.getPackageManager().resolveService(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        // startCommand after create runs the service's onStartCommand with the intent, which is
        // how the service receives it here.
        Robolectric.buildService((Class<? extends Service>) Class.forName(service.serviceInfo.name), intent)
                .create().startCommand(0, 1);
    }

    @Test
    public void getFirebaseTokenReturnsTheDeviceTokenAlsoHandedToAdjust() {
        // The token taken straight from FirebaseMessaging is compared with the one the SDK saved
        // and with the one logged under the Adjust tag.
        Task<String> device = FirebaseMessaging.getInstance().getToken();
        assertTrue(SdkHost.await(device::isSuccessful));
        assertEquals(device.getResult(), SDKApi.getInstance().getFirebaseToken());
        assertTrue(SdkHost.await(() -> SdkHost.lastLog("Adjust", "push token " + device.getResult()) != null));
    }

    @Test
    public void aNewTokenIsSavedReportedHandedToAdjustAndToTheGame() throws Exception {
        // Baseline count of /sync requests, so the check at the end looks only at reports sent
        // after the new token.
        int since = SdkHost.server().received("/sync").size();
        // A NEW_TOKEN intent with a token extra is how the service learns of a new token.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", "fcm" + id));

        assertTrue(SdkHost.await(() -> heard.contains("token fcm" + id)));
        assertEquals("fcm" + id, SDKApi.getInstance().getFirebaseToken());
        assertTrue(SdkHost.await(() -> SdkHost.lastLog("Adjust", "push token fcm" + id) != null));
        // The new token must also reach a user_set report as fcm_token.
        assertTrue(SdkHost.await(() -> !SdkHost.thinking(since, "\"user_set\"", "\"fcm_token\":\"fcm" + id).isEmpty()));
    }

    @Test
    public void messagesAndDeletedMessagesReachTheGame() throws Exception {
        // Extras prefixed gcm.n. become the notification's title and body, and other keys such as
        // gift become data.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("google.message_id", "m" + id)
                .putExtra("gcm.n.title", "Daily gift").putExtra("gcm.n.body", "Come back").putExtra("gift", "gems"));
        assertTrue(SdkHost.await(() -> !heard.isEmpty()));
        // heard is new for each test instance, so its first entry is this message.
        RemoteMessage message = (RemoteMessage) heard.get(0);
        assertEquals("gems", message.getData().get("gift"));
        assertEquals("Daily gift", message.getNotification().getTitle());
        assertEquals("Come back", message.getNotification().getBody());
        assertEquals("m" + id, message.getBundle().getString("google.message_id"));

        // message_type deleted_messages goes to onDeletedMessages instead of onMessageReceived.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("message_type", "deleted_messages"));
        assertTrue(SdkHost.await(() -> heard.contains("deleted")));
    }
}
