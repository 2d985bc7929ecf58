/*
 * Connects Firebase Cloud Messaging to the SDK's push-platform lifecycle. At app init it fetches
 * the FCM registration token, stores it through FirebaseSpUtils, posts it on the LiveDataBus
 * push-token channel, sets it as a user property and passes it to the registered listener. When an
 * activity is created or gets a new intent, the intent's push extras are handled: http/https web
 * URLs open in a browser, push-open and custom events are reported, and ThinkingData extras go to
 * TEPushUtil. onResume can clear notifications based on a string resource, and onPause reports
 * profile values. The token callbacks read the listener when they run, so only a listener set
 * before the token task finishes is notified.
 */
package com.q1.sdk.push.platform.firebase;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.ResUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.livedata.BusForeverConstant;
import com.q1.sdk.common.livedata.LiveDataBus;
import com.q1.sdk.common.sdk.dynamic.ExpandCallback;
import com.q1.sdk.common.sdk.dynamic.ExpandData;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.UriUtils;
import com.q1.sdk.push.PushPlatform;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.report.ReportApi;
import com.q1.sdk.report.ReportManager;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseSDK extends PushPlatform implements FirebaseExt {

    /**
     * Holds the same "1" that onResume compares the Q1_BC_FIREBASE_CLEAN_PUSH string resource
     * against.
     */
    public static final String Q1_BC_FIREBASE_CLEAN_PUSH = "1";
    /**
     * Set through setListener and read inside the token callbacks; it may be null, so every use
     * checks it first.
     */
    private FirebaseExt.FirebaseListener listener;

    FirebaseExt.FirebaseListener getListener() {
        return listener;
    }

    @Override
    public void appInit(CommonConfig config, Application application) {
        // Checks that the messaging classes are on the classpath and that a default FirebaseApp
        // exists. FirebaseApp.getInstance throws IllegalStateException when none is initialized.
        // On any failure the stored token is cleared and no fetch is started.
        try {
            Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            FirebaseApp.getInstance();
        } catch (Exception e) {
            e.printStackTrace();
            FirebaseSpUtils.saveFirebaseToken("");
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // When the task fails, this listener returns here, and the failure listener below
                // passes the cached token to the listener instead.
                if (!task.isSuccessful()) {
                    return;
                }
                // Get new FCM registration token
                String firebaseToken = task.getResult();
                SDKLogger.i("onComplete:" + firebaseToken);
                FirebaseSpUtils.saveFirebaseToken(firebaseToken);
                // Subscribers to the push-token channel receive each newly fetched token.
                LiveDataBus.get().with(BusForeverConstant.PUSH.PUSH_TOKEN, String.class).postValue(firebaseToken);
                ReportManager.getInstance().thinkingAttributesBuilder().setUserSet("fcm_token", firebaseToken).
                        addThinking(ReportTarget.THINKING_GAME).userSet();
                if (listener != null) {
                    listener.onComplete(firebaseToken);
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Falls back to the token last saved by FirebaseSpUtils, which may come from an
                // earlier successful fetch or be the cleared value set in appInit.
                SDKLogger.i("getFirebaseToken fail,return Q1SpUtils.getFirebaseToken()" + e.getMessage());
                if (listener != null) {
                    listener.onComplete(FirebaseSpUtils.getFirebaseToken());
                }
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A tapped notification can launch the app with push extras on the top activity's intent,
        // so that intent is run through both handlers.
        getFirebasePushData(Q1ContextWrapper.getTopActivity().getIntent());
        handleThinkingPushOpen(Q1ContextWrapper.getTopActivity().getIntent());
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {
        Context context = Q1ContextWrapper.getContext();
        // The flag is looked up by resource name. Only the exact value "1" clears notifications,
        // so an absent or different value leaves them in place.
        if (TextUtils.equals(ResUtils.getStringValue(context, "Q1_BC_FIREBASE_CLEAN_PUSH"), "1")) {
            SDKLogger.d("清除推送");
            NotificationManager manager = (NotificationManager)
                    context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Runs on every resume while the flag is set and removes all of this app's
            // notifications.
            manager.cancelAll();
        }
    }

    @Override
    public void onPause() {
        // profileSetOnce keeps the first pid recorded, while the online time and token are
        // overwritten on every pause.
        ReportApi.profileSet("latest_online_time", TimeUtils.currentTime());
        ReportApi.profileSet("fcm_token", getFirebaseToken());
        ReportApi.profileSetOnce("first_pid", MetaUtils.pid());
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {
        // getIntent on the activity still returns the original launch intent, so the newly
        // delivered intent is handled directly.
        getFirebasePushData(intent);
        handleThinkingPushOpen(intent);
    }

    @Override
    public void onRestart() {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

    @Override
    public void requestApi(ExpandData data, ExpandCallback callback) {

    }


    @Override
    public PlatformConstants getPlatform() {
        return PlatformConstants.Firebase;
    }

    @Override
    public void setListener(FirebaseListener listener) {
        this.listener = listener;
    }


    @Override
    public String getFirebaseToken() {
        return FirebaseSpUtils.getFirebaseToken();
    }

    /**
     * 先从intent中获取webUrl，如果有就打开该webUrl
     * 再看看是否有需要上报firebase推送的，有就上报
     */
    public void getFirebasePushData(Intent intent) {
        // onCreate passes the top activity's intent, which can be null, so this guard returns
        // before any extras are read.
        if (intent == null) {
            SDKLogger.w("getFirebasePushData, intent is null");
            return;
        }
//      获取webUrl
        if (intent.hasExtra("webUrl")) {
            // The three blocks below are independent, so one intent can open a URL and report both
            // events.
            String webUrl = intent.getStringExtra("webUrl");
            SDKLogger.d("getFirebasePushData,  webUrl = " + webUrl);
            Uri uri = UriUtils.string2Uri(webUrl);
            // string2Uri can return null. Any scheme other than http or https, such as "intent" or
            // "file", is ignored, and nothing is reported.
            if (uri != null && isWebUri(uri)) {
                Intent in = new Intent("android.intent.action.VIEW");
                in.addCategory(Intent.CATEGORY_BROWSABLE);
                in.setData(uri);
                Q1ContextWrapper.getTopActivity().startActivity(in);
                // The open is reported only after startActivity returns without throwing.
                com.q1.common.reporter.ReportApi.action("pushOpenUrl").params("webUrl", webUrl)
                        .target(ReportTarget.THINKING_SDK).track();
            }
        }
//      上报FCM 事件
        if (intent.hasExtra("MessageId") && intent.hasExtra("PushId")) {
            // Both MessageId and PushId must be present. A missing extra skips the report, while a
            // present but null value is sent as it is.
            String messageId = intent.getStringExtra("MessageId");
            String pushId = intent.getStringExtra("PushId");
            SDKLogger.d("getFirebasePushData,  MessageId = " + messageId + "; PushId = " + pushId);
            com.q1.common.reporter.ReportApi.action("open_push")
                    .params("MessageId", messageId)
                    .params("PushId", pushId)
                    .target(ReportTarget.THINKING_GAME).track();
        }
//       上报自定义事件
        if (intent.hasExtra("EventName") && intent.hasExtra("PushExtInfo")) {
            String eventName = intent.getStringExtra("EventName");
            String pushExtInfo = intent.getStringExtra("PushExtInfo");
            SDKLogger.d("getFirebasePushData, EventName = " + eventName + "; PushExtInfo = " + pushExtInfo);
            if (TextUtils.isEmpty(pushExtInfo)) {
                SDKLogger.i("getFirebasePushData, pushExtInfo is empty");
            } else {
                // Starts as an empty object so the event is still tracked when parsing fails. For
                // example, PushExtInfo "{\"a\":1}" is sent as {"a":1}, but "abc" is sent as {}.
                JSONObject extJb = new JSONObject();
                try {
                    if (!TextUtils.isEmpty(pushExtInfo))
                        extJb = new JSONObject(pushExtInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                    SDKLogger.w("getFirebasePushData, new JSONObject(extInfo) is error");
                }
                // The push payload supplies the event name as it is, so each distinct EventName
                // becomes its own tracked event.
                com.q1.common.reporter.ReportApi.action(eventName).params("PushExtInfo", extJb).target(ReportTarget.THINKING_GAME).track();
            }
        }

    }

    private static boolean isWebUri(Uri uri) {
        String scheme = uri.getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * 处理ThinkingData的推送统计
     */
    private void handleThinkingPushOpen(Intent intent) {
        if (null == intent) {
            return;
        }
        try {
            Bundle teBundle = intent.getExtras();
            if (teBundle == null) {
                return;
            }
            // The te_extras string holds the ThinkingData push payload. Click tracking runs before
            // the action, and each method parses the string on its own.
            String extras = teBundle.getString("te_extras");
            TEPushUtil.trackAppOpenNotification(extras);
            TEPushUtil.handleTEPushAction(intent, extras);

        } catch (Exception e) {
            // A malformed payload is logged and swallowed, so it cannot crash the lifecycle
            // callback that called this method.
            e.printStackTrace();
        }

    }
}
