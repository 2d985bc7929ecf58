/*
 * Receives Firebase Cloud Messaging callbacks and passes them on to the SDK's Firebase push
 * platform. A new token is saved locally, posted on the shared LiveData bus, and reported as a
 * user attribute to the game analytics target before it is handed to the listener. A received
 * message is converted from Firebase's RemoteMessage into the SDK's own RemoteMessage type before
 * delivery, and a deleted-messages notice is passed straight through. Each callback looks up the
 * registered Firebase SDK through PushPlatformManager and stops when that SDK is absent, of
 * another type, or has no listener.
 */
package com.q1.sdk.push.platform.firebase;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.q1.common.reporter.ReportTarget;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.push.PushPlatformManager;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.report.ReportManager;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = MyFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        LogUtils.i(TAG + "onNewToken:" + newToken);
        // The token is saved before any platform or listener check, so it is kept even when no
        // listener has been registered yet.
        FirebaseSpUtils.saveFirebaseToken(newToken);
        // postValue can be called from a background thread and delivers to observers on the main
        // thread; if several tokens arrive before that happens, only the last one is dispatched.
        LiveDataBus.get().with(BusForeverConstant.PUSH.PUSH_TOKEN, String.class).postValue(newToken);
        ReportManager.getInstance()
                .thinkingAttributesBuilder()
                .setUserSet("fcm_token", newToken)
                .addThinking(ReportTarget.THINKING_GAME)
                .userSet();
        // The listener is looked up on every callback rather than cached, so a listener set or
        // replaced later is picked up on the next event.
        FunSDK funSDK = PushPlatformManager.getInstance().findSDK(PlatformConstants.Firebase);
        // instanceof is also false for a null result, so a platform that was never registered is
        // skipped without an error.
        if (funSDK instanceof FirebaseSDK) {
            FirebaseExt.FirebaseListener listener = ((FirebaseSDK) funSDK).getListener();
            if (listener == null) {
                return;
            }
            listener.onComplete(newToken);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        super.onMessageReceived(message);
        LogUtils.i(TAG + "onMessageReceived:" + message.getMessageId());
        FunSDK funSDK = PushPlatformManager.getInstance().findSDK(PlatformConstants.Firebase);
        // Same lookup as in onNewToken; a message that arrives with no listener set is dropped
        // here after logging.
        if (funSDK instanceof FirebaseSDK) {
            FirebaseExt.FirebaseListener listener = ((FirebaseSDK) funSDK).getListener();
            if (listener == null) {
                return;
            }
            // The listener gets the SDK's own message type, so its callers never depend on
            // Firebase classes.
            listener.onMessageReceived(toNativeRemoteMessage(message));
        }
    }

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
        FunSDK funSDK = PushPlatformManager.getInstance().findSDK(PlatformConstants.Firebase);
        if (funSDK instanceof FirebaseSDK) {
            FirebaseExt.FirebaseListener listener = ((FirebaseSDK) funSDK).getListener();
            if (listener == null) {
                return;
            }
            listener.onDeletedMessages();
        }
    }

    /**
     * Bundles the intent extras and the data map; the notification part is attached only when
     * Firebase supplied one, so a data-only message builds without it.
     */
    private com.q1.sdk.push.server.data.RemoteMessage toNativeRemoteMessage(RemoteMessage message) {
        com.q1.sdk.push.server.data.RemoteMessage.RemoteMessageBuilder builder = new com.q1.sdk.push.server.data.RemoteMessage.RemoteMessageBuilder()
                .bundle(message.toIntent().getExtras())
                .data(message.getData());
        if (message.getNotification() != null) {
            builder.notification(toNativeNotification(message.getNotification()));
        }
        return builder.build();
    }

    /**
     * Copies the Firebase notification field by field into the SDK's builder, and each getter's
     * value, including any null, is passed through unchanged.
     */
    private com.q1.sdk.push.server.data.RemoteMessage.Notification toNativeNotification(RemoteMessage.Notification notification) {
        return new com.q1.sdk.push.server.data.RemoteMessage.Notification.NotificationBuilder()
                .body(notification.getBody())
                .bodyLocArgs(notification.getBodyLocalizationArgs())
                .bodyLocKey(notification.getBodyLocalizationKey())
                .channelId(notification.getChannelId())
                .clickAction(notification.getClickAction())
                .color(notification.getColor())
                .defaultLightSettings(notification.getDefaultLightSettings())
                .defaultSound(notification.getDefaultSound())
                .defaultVibrateTimings(notification.getDefaultVibrateSettings())
                .eventTime(notification.getEventTime())
                .icon(notification.getIcon())
                .imageUrl(notification.getImageUrl())
                .notificationCount(notification.getNotificationCount())
                .lightSettings(notification.getLightSettings())
                .link(notification.getLink())
                .notificationPriority(notification.getNotificationPriority())
                .localOnly(notification.getLocalOnly())
                .sound(notification.getSound())
                .sticky(notification.getSticky())
                .tag(notification.getTag())
                .ticker(notification.getTicker())
                .title(notification.getTitle())
                .titleLocArgs(notification.getTitleLocalizationArgs())
                .titleLocKey(notification.getTitleLocalizationKey())
                .visibility(notification.getVisibility())
                .vibrateTimings(notification.getVibrateTimings())
                .build();
    }
}
