/*
 * Unity player activity that sets up the Q1 SDK, passes each lifecycle callback on to
 * Q1SDKWrapper, and gives the game public methods for display refresh modes, region, deep links,
 * keyboard and screen metrics, analytics reports, asset bytes, app install, settings and restart.
 * The static inited flag limits the heavy setup to the first onCreate in the process. Region comes
 * from a saved preference, then from an address resolved on a background thread, then from the
 * manifest RegionCode. Links wait in deepLinkMsg until RegisterDeepLink supplies a callback. Sizes
 * recorded in onConfigurationChanged feed getScreenHeight, which the layout listener uses to
 * detect the keyboard.
 */
package com.q1.ext;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.huawei.hms.ads.HwAds;
import com.q1.Huawei.Q1HwAnalytics;
import com.q1.Huawei.Q1HwRewardedVideo;
import com.q1.common.util.ResUtils;
import com.q1.sdk.SDKApi;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.business.open.SDKOpenUnitedApi;
import com.q1.sdk.push.server.data.RemoteMessage;
import com.q1.sdk.push.server.ext.FirebaseExt;
import com.q1.sdk.report.ReportApi;
import com.q1.common.init.AppInitializer;
import com.q1.support.Q1SDKWrapper;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

public class Q1UnityActivity extends UnityPlayerActivity {
    /**
     * Only read in onNewIntent, where a non-null value sends a push RECEIVE intent to a service
     * before the SDK sees the intent.
     */
    Class MessageForwardingService = null;
    /**
     * Static, so it outlives a recreated activity within the same process; a later onCreate skips
     * meta-data, region, DNS, report and push setup.
     */
    static Boolean inited = false;
    /**
     * Set from the Q1Debug manifest meta-data. When true, resetLocalRegionID does nothing, and the
     * value is passed to Q1HwAnalytics.
     */
    Boolean Q1Debug = false;
    CommonCallback commonCallback;
    DeepLinkCallback deepLinkCallback;
    /**
     * Defaults to 1 and is replaced by the PayType meta-data. This class only logs it.
     */
    int payType = 1;
    /**
     * -1 means no manifest region. It is the last fallback in resetLocalRegionID and is never
     * persisted.
     */
    int RegionCode = -1;
    /**
     * Parsed from the q1_channel_type string resource; IsKorea compares it to channel codes.
     */
    int channelType = 0;
    /**
     * Opened lazily by whichever of saveLocalRegionID or getSaveRegionID runs first.
     */
    SharedPreferences sp = null;
    PowerManager.WakeLock wakeLock = null;
    /**
     * Starts as an address found in neither the IsNA list nor the IsSEA list, so both checks stay
     * false until the lookup thread replaces it.
     */
    String defaultDNS = "1.1.1.0";
    /**
     * Links that arrive before RegisterDeepLink, kept in arrival order.
     */
    ArrayList<String> deepLinkMsg = new ArrayList<String>();
    protected AssetManager assetManager = null;
    /**
     * Both stay 0 until onConfigurationChanged runs; a value of 0 makes getScreenWidth and
     * getScreenHeight fall back to the display rectangle.
     */
    int screenWidth = 0;
    int screenHeight = 0;
    /**
     * Stay null when the matching Huawei classes are absent, because initThiredSdk catches the
     * failure.
     */
    public static Q1HwAnalytics mQ1HwAnalytics = null;
    public static Q1HwRewardedVideo mQ1HwRewardedVideo = null;

    /**
     * Static handle to the lookup thread. onCreate waits on it only briefly.
     */
    static Thread resolveDNSThread;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("Unity   ", "activity onCreate called!");
        // Runs before super.onCreate, so the initializers it discovers finish before the Unity
        // player is created.
        AppInitializer.getInstance(getApplication()).discoverAndInitialize();
        super.onCreate(savedInstanceState);
        Q1SDKWrapper.onCreate(this, savedInstanceState);
        if (!inited) {
            // Must come before getChannelType and resetLocalRegionID, because region selection
            // reads Q1Debug and RegionCode.
            readMetaDataFromActivity();
            channelType = getChannelType();

            // First region pass, made while defaultDNS still holds its starting address, so only a
            // saved id or RegionCode can apply here.
            resetLocalRegionID();
            // The lookup runs off the main thread because Android throws
            // NetworkOnMainThreadException for network work there. The thread calls
            // resetLocalRegionID again once the result is known.
            resolveDNSThread = new Thread(new Runnable() {
                public void run() {
                    InetAddress inetAddress = null;
                    try {
                        inetAddress = InetAddress.getByName("pub-login.example");
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        System.out.println("获取失败");
                    }
                    if (inetAddress != null) {
                        defaultDNS = inetAddress.getHostAddress();
                        Log.d("Unity   ", "defaultDNS " + defaultDNS);
                    }
                    // region may now be derivable from the resolved address
                    resetLocalRegionID();
                }
            });
            resolveDNSThread.start();
            channelSDKReport("sdk_page_game_init ","");
            readMetaDataFromActivity();
            try {
                // Waits at most 120 ms. If the lookup is slower, onCreate continues and the thread
                // applies the region whenever it finishes.
                resolveDNSThread.join(120);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // totalMem is in bytes, so dividing by 1024 gives KB; for example, 4294967296 bytes is
            // sent as {"system_memory_size":4194304}.
            ReportApi.registerSuperProperties("{\"system_memory_size\":" + Long.toString(memoryInfo.totalMem / 1024) + "}");
            initThiredSdk();
            //注册push监听
            Log.d("Unity   ", "通知监听");
            // The listener only logs messages and the token; deleted-message notices are ignored.
            SDKApi.getInstance().setPushListener(new FirebaseExt.FirebaseListener() {
                @Override
                public void onMessageReceived(RemoteMessage remoteMessage) {
                    Log.d("Unity   ", "onMessageReceived " + remoteMessage);
                }
    
                @Override
                public void onDeletedMessages() {
    
                }
    
                @Override
                public void onComplete(String token) {
                    Log.d("Unity   ", "getFirebaseToken获取 " + token);
                }
            });

            String strTocken = SDKApi.getInstance().getFirebaseToken();
            Log.d("Unity   ", "getFirebaseToken获取Token:" + strTocken);
        }
        // Set outside the guarded block, so it becomes true after the first full pass and stays
        // true.
        inited = true;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // This is acquired on every onCreate with no timeout; onStop releases it and onStart takes it again.
        wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "==KeepScreenOn==");
        wakeLock.acquire();

        // Registers a new layout listener on every onCreate, not only the first one.
        InitWindowVisibleBottom();

        assetManager = this.getAssets();

        // Handles the launch intent last, so a cold-start link is queued in deepLinkMsg unless
        // RegisterDeepLink has already run.
        handDeepLink(getIntent());
    }

    /**
     * The link an intent opens the game with goes to the game's DeepLinkCallback, or waits in
     * deepLinkMsg until RegisterDeepLink.
     */
    private void handDeepLink(Intent intent) {
        String link = intent == null ? null : intent.getDataString();
        // A null intent, or one without data, produces no link.
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (deepLinkCallback != null) {
            deepLinkCallback.OnUserActivity(link);
        } else {
            deepLinkMsg.add(link);
        }
    }


    /**
     * On the UI thread: if the current rate is not exactly 60, it looks for a supported 60 Hz mode
     * with the current physical width and requests it as preferredDisplayModeId.
     */
    public void setSamsungDeviceHZ() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("setSamsungDeviceHZ", "deviceName: " + Build.MODEL);
                Display display = getWindowManager().getDefaultDisplay();
                Display.Mode mode = display.getMode();
                if (mode.getRefreshRate() != 60) {
                    Window window = Q1UnityActivity.this.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    Display.Mode[] modes = display.getSupportedModes();
                    int maxMode = 0;
                    boolean findMode = false;
                    for (int i = 0, iMax = modes.length; i < iMax; ++i) {
                        Display.Mode mode11 = modes[i];
                        Log.d("setSamsungDeviceHZ", "RefreshRate: " + (int) mode11.getRefreshRate());
                        // The cast truncates the rate, so a 59.94 Hz mode reads as 59 and does not
                        // match, while a 60.0 Hz mode does.
                        if (60 == (int) mode11.getRefreshRate() && mode11.getPhysicalWidth() == mode.getPhysicalWidth()) {
                            maxMode = mode11.getModeId();
                            findMode = true;
                            break;
                        }
                    }

                    Log.d("setSamsungDeviceHZ", "maxMode: " + maxMode);
                    Log.d("setSamsungDeviceHZ", "modes[0].getModeId(): " + modes[0].getModeId());
                    // With no 60 Hz match and a single listed mode, it picks an id different from
                    // that mode; for example, a lone mode with id 1 gives 2, and any other id
                    // gives 1.
                    if (!findMode && modes.length == 1) {
                        maxMode = modes[0].getModeId() == 1 ? 2 : 1;
                    }
                    Log.d("setSamsungDeviceHZ", "ChangeAftermaxMode: " + maxMode);
                    // 0 means no mode was chosen, and the window attributes stay unchanged.
                    if(maxMode > 0){
                        Log.d("setSamsungDeviceHZ", "SetmaxMode: " + maxMode);
                        params.preferredDisplayModeId = maxMode;
                        window.setAttributes(params);
                    }
                }
            }
        });
    }
    /**
     * Same search as the 60 Hz variant but for the caller's rate, without the single-mode
     * fallback. For example, setHz 120 with modes {id 1 at 60, id 2 at 120}, both at the current
     * width, requests id 2.
     */
    public void setDeviceHZ(final int setHz) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("setDeviceHZ", "deviceName: " + Build.MODEL);
                Display display = getWindowManager().getDefaultDisplay();
                Display.Mode mode = display.getMode();
                int dhz = setHz;
                if (mode.getRefreshRate() != dhz) {
                    Window window = Q1UnityActivity.this.getWindow();
                    WindowManager.LayoutParams params = window.getAttributes();
                    Display.Mode[] modes = display.getSupportedModes();
                    int maxMode = 0;
                    for (Display.Mode mode11 : modes) {
                        Log.d("setDeviceHZ", "RefreshRate: " + (int) mode11.getRefreshRate());
                        if (dhz == (int) mode11.getRefreshRate() && mode11.getPhysicalWidth() == mode.getPhysicalWidth()) {
                            maxMode = mode11.getModeId();
                            break;
                        }
                    }
                    Log.d("setDeviceHZ", "maxModeBefore: " + maxMode);
                    if(maxMode > 0){
                        Log.d("setDeviceHZ", "maxModeAfter: " + maxMode);
                        params.preferredDisplayModeId = maxMode;
                        window.setAttributes(params);
                    }
                }
            }
        });
    }
    /**
     * Applies the caller's mode id directly, without checking it against the supported modes. Any
     * exception from setAttributes is only logged.
     */
    public void setSpecialDeviceHZ(final int setModeID) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("setSpecialDeviceHZ", "deviceName: " + Build.MODEL);
                Log.d("setSpecialDeviceHZ", "setModeID: " + setModeID);
                Window window = Q1UnityActivity.this.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                try {
                    params.preferredDisplayModeId = setModeID;
                    window.setAttributes(params);
                }catch (Exception e){
                    Log.d("setSpecialDeviceHZ   ", "setModeID is illegal");
                }

            }
        });
    }

    /**
     * Priority order: saved id, address in the IsNA list (1, saved), address in the IsSEA list (2,
     * saved), then manifest RegionCode (not saved). Once 1 or 2 is saved, later address checks no
     * longer change the region.
     */
    private void resetLocalRegionID() {
        if (!Q1Debug) {
            if (getSaveRegionID() >= 0) {
                Log.d("Unity   ", "getSaveRegionID " + getSaveRegionID());
                Q1SDKWrapper.setRegion(getSaveRegionID());
            } else if (IsNA()) { //北美
                Log.d("Unity   ", "setRegionLocal1 1");
                Q1SDKWrapper.setRegion(1);
                saveLocalRegionID(1);
            } else if (IsSEA()) { //东南亚
                Log.d("Unity   ", "setRegionLocal2 2");
                Q1SDKWrapper.setRegion(2);
                saveLocalRegionID(2);
            } else if (RegionCode >= 0) {
                Log.d("Unity   ", "setRegionLocal3 " + RegionCode);
                Q1SDKWrapper.setRegion(RegionCode);
            }
        }
    }

    /**
     * Replays queued links to the new callback in arrival order, then empties the queue. A null
     * callback leaves the queue in place for a later registration.
     */
    public void RegisterDeepLink(DeepLinkCallback callback) {
        this.deepLinkCallback = callback;
        if (this.deepLinkCallback == null) return;
        int size = deepLinkMsg.size();
        for (int i = 0; i < size; ++i)
            this.deepLinkCallback.OnUserActivity(deepLinkMsg.get(i));
        deepLinkMsg.clear();
    }

    public void QuitGame() {
        this.finish();
        // Kills its own process right after finish, so the activity's teardown callbacks are not
        // waited for.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }

    /**
     * Each Class.forName probe throws when the class is absent. The catch then logs and leaves the
     * matching static field null, so builds without Huawei libraries still start.
     */
    private void initThiredSdk() {
        try {
            Class.forName("com.huawei.hms.analytics.HiAnalytics");
            mQ1HwAnalytics = new Q1HwAnalytics(this, Q1Debug);
        } catch (Exception e) {
            Log.d("Unity   ", "do not include hw!");
        }

        try {
            Class.forName("com.huawei.hms.ads.HwAds");
            HwAds.init(this);
            mQ1HwRewardedVideo = new Q1HwRewardedVideo(this);
        } catch (Exception e) {
            Log.d("Unity   ", "do not include hwAds!");
        }

    }

    /**
     * Static helpers go through the Unity current activity instead of an instance, so they need
     * the player to have set it.
     */
    public static Activity getUnityActivity_() {
        return UnityPlayer.currentActivity;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reacquires the lock that onStop released. The isHeld check avoids a second acquire right
        // after onCreate.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        Q1SDKWrapper.onStart();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Reports loss of focus to the base class and SDK on every pause, before the SDK's own
        // onPause.
        onWindowFocusChanged(false);
        Q1SDKWrapper.onPause();

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        Q1SDKWrapper.onStop();
    }

    @Override
    public void onResume() {
        super.onResume();
        Q1SDKWrapper.onResume();

    }

    public int getPid() {
        return Q1SDKWrapper.pid();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Q1SDKWrapper.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Q1SDKWrapper.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("Unity   ", "onActivityResult!");
        super.onActivityResult(requestCode, resultCode, data);
        Q1SDKWrapper.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.d("Unity   ", "onNewIntent!");

        // The forwarded intent copies the extras and data of the incoming intent and uses the push
        // RECEIVE action.
        if (this.MessageForwardingService != null) {
            Intent startIntent = new Intent(this, this.MessageForwardingService.getClass());
            startIntent.setAction("com.google.android.c2dm.intent.RECEIVE");
            startIntent.putExtras(intent);
            startIntent.setData(intent.getData());
            startService(startIntent);
        }
        Q1SDKWrapper.onNewIntent(intent);
        // Links delivered to a running activity take the same path as the launch link.
        handDeepLink(intent);
    }

    private void readMetaDataFromActivity() {
        ApplicationInfo info;
        try {
            info = this.getPackageManager().getApplicationInfo(this.getPackageName(), PackageManager.GET_META_DATA);
            // A missing Q1Debug key reads as false. A missing RegionCode or PayType keeps -1 or 1
            // through the defaults given.
            this.Q1Debug = info.metaData.getBoolean("Q1Debug");
            this.RegionCode = info.metaData.getInt("RegionCode", -1);
            this.payType = info.metaData.getInt("PayType", 1);
            Log.i("Unity   ", "Q1Debug:" + this.Q1Debug);
            Log.i("Unity   ", "RegionCode:" + this.RegionCode);
            Log.i("Unity   ", "payType:" + this.payType);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }


    public boolean checkDevicePermission(String pName) {
        // checkCallingOrSelfPermission also counts this app's own grants, so outside IPC this is
        // the app's own permission state.
        int p = checkCallingOrSelfPermission(pName);
        boolean hasPermission = false;
        if (p == PackageManager.PERMISSION_GRANTED) {
            hasPermission = true;
        }
        Log.d("Unity   ", "checkDevicePermission:" + pName + " is " + hasPermission);
        return hasPermission;
    }

    /**
     * Builds a content URI through the FileProvider whose authority is the package name plus
     * ".fileprovider", and opens it with the package-archive MIME type so the system installer
     * handles it.
     */
    public static void installApk(String fileName){
        Activity sActivity = getUnityActivity_();
        Log.i("Unity ", sActivity.getPackageName() + " begin install " + fileName);
        File file = new File(fileName);

        Intent install = new Intent(Intent.ACTION_VIEW);
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            Log.w("ContentValues", "版本大于 N ，开始使用 fileProvider 进行安装");
            // getUriForFile throws IllegalArgumentException when the file lies outside the
            // provider's configured paths; the catch below turns that into a store redirect.
            Uri contentUri = FileProvider.getUriForFile(sActivity, sActivity.getPackageName() + ".fileprovider", file);
            sActivity.grantUriPermission(sActivity.getPackageName(), contentUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");
            sActivity.startActivity(install);
        } catch (Exception e) { // fall back to the store page of this app
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("market://details?id=" + sActivity.getPackageName()));
            if (intent.resolveActivity(sActivity.getPackageManager()) != null) {//可以接收
                sActivity.startActivity(intent);
            } else { //没有应用市场，通过浏览器跳转到Google Play
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + sActivity.getPackageName()));
                if (intent.resolveActivity(sActivity.getPackageManager()) != null) {//可以接收
                    sActivity.startActivity(intent);
                }
            }
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the settings page start from the static context obtained through
     * the Unity activity.
     */
    public static void gotoAppSetting(String packageName) {
        Intent localIntent = new Intent();
        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        localIntent.setData(Uri.fromParts("package", packageName, null));
        getUnityActivity_().startActivity(localIntent);
    }

    /**
     * Schedules the launcher intent 1 ms ahead on the RTC clock, then finishes. FLAG_ONE_SHOT lets
     * the PendingIntent fire only once, and the process itself is not killed here.
     */
    public void reboot() {
        Intent intent = getPackageManager().getLaunchIntentForPackage(getApplication().getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(getApplicationContext(), 0, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager mgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, (System.currentTimeMillis() + 1), restartIntent);
        finish();
    }

    public void toastMessage(final String message) {
        // the game calls from its own thread, which has no Looper
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(Q1UnityActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    public String getCountryZipCode() {
        // The default locale's region code, for example "US"; it can be empty when the locale has
        // no region.
        return Locale.getDefault().getCountry();
    }

    public String getLocalLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getTimezoneStr(){
        // false requests the standard-time name, so the short form ignores daylight saving, for
        // example "GMT+08:00".
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    boolean IsKorea() {
        // True when channelType equals either of the two ChannelType codes compared here.
        return channelType == ChannelType.CHANNEL_TW.getChanelCode() || channelType == ChannelType.CHANNEL_TW_V2.getChanelCode();
    }

    public boolean IsNA() {
        // Exact string matches against a fixed list. The IsSEA list shares no entry with this one,
        // so at most one of the two is true.
        return defaultDNS.equals("1.1.1.1") || defaultDNS.equals("1.1.1.5") || defaultDNS.equals("1.1.1.6");
    }

    public boolean IsSEA() {
        return defaultDNS.equals("1.1.1.2") || defaultDNS.equals("1.1.1.3") || defaultDNS.equals("1.1.1.4") || defaultDNS.equals("1.1.1.7") || defaultDNS.equals("1.1.1.8");
    }

    /**
     * Static, so every instance shares them; the layout listener writes them and the getters below
     * read them.
     */
    static int windowVisibleBottomWithoutKeyboard = 0;
    static int keyboardHeight = 0;

    /**
     * On every layout pass it compares the visible frame's bottom with the screen height. For
     * example, on a 2400 px screen a bottom of 1500 gives 900 > 480, recorded as keyboard height.
     * A bottom of 2280 gives 120, so it is recorded as the keyboard-free bottom and the height
     * resets to 0.
     */
    public void InitWindowVisibleBottom() {
        final View view = this.getWindow().getDecorView();

        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Reused across layout passes instead of being allocated on each callback.
            private Rect rect = new Rect();

            @Override
            public void onGlobalLayout() {

                view.getWindowVisibleDisplayFrame(this.rect);
                int screenHeight = getScreenHeight();
                int height = screenHeight - this.rect.bottom;
                // only a large shrink of the visible frame is taken as the keyboard
                if(Math.abs(height) > getScreenHeight() / 5) {
                    keyboardHeight = height;
                } else {
                    windowVisibleBottomWithoutKeyboard = this.rect.bottom;
                    keyboardHeight = 0;
                }
            }
        });
    }
    /**
     * 0 while no keyboard-sized shrink is present.
     */
    public int GetKeyboardHeight() { return keyboardHeight;}

    public int GetWindowVisibleBottom() {
        return windowVisibleBottomWithoutKeyboard;
    }

    /**
     * Truncates rather than rounds; for example, 411 dp at density 2.625 is 1078.875, returned as
     * 1078.
     */
    public int dpToPx(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, context.getResources().getDisplayMetrics());
    }

    public void RegisterCommonCallback(CommonCallback callback) {
        commonCallback = callback;

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 处理屏幕旋转或尺寸变化的逻辑
        Activity activity = getUnityActivity_();

        // Converts the new size in dp to pixels using the Unity activity's metrics. From then on,
        // getScreenWidth and getScreenHeight return these values instead of the display rectangle.
        screenWidth = dpToPx(activity,newConfig.screenWidthDp); // 屏幕宽度
        screenHeight = dpToPx(activity,newConfig.screenHeightDp); // 屏幕高度

        Log.i("config","newConfig.screenHeightDp:"+newConfig.screenHeightDp+", newConfig.screenWidthDp"+newConfig.screenWidthDp+
                ",screenWidth"+screenWidth+",screenHeight"+screenHeight+",commonCallback："+commonCallback);

        // The callback runs after both fields are updated, so it can read the new sizes.
        if(commonCallback != null) {
            commonCallback.OnConfigurationChanged();
        }
    }

    /**
     * Returns the last configuration height when positive. Otherwise it returns the default
     * display's rectangle height.
     */
    public int getScreenHeight() {
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outSize = new Point();
        int height = screenHeight;
        if(height <= 0) {
            Rect rect = new Rect();
            defaultDisplay.getRectSize(rect);
            height = rect.height();
        }
        return height;
    }

    /**
     * Returns the configuration width when positive; otherwise it returns the display rectangle
     * width, as getScreenHeight does.
     */
    public int getScreenWidth() {
        WindowManager wm = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Display defaultDisplay = wm.getDefaultDisplay();
        Point outSize = new Point();
        int width = screenWidth;
        if(width <= 0) {
            Rect rect = new Rect();
            defaultDisplay.getRectSize(rect);
            width = rect.width();
        }
        return width;
    }

    /**
     * Measured size of the decor view, which stays 0 until the first measure pass.
     */
    public int getDisplayHeight() {
        return this.getWindow().getDecorView().getMeasuredHeight();
    }

    public int getDisplayWidth() {
        return this.getWindow().getDecorView().getMeasuredWidth();
    }

    /**
     * Looks up the framework status_bar_height dimension by name and returns 0 when the resource
     * id is not found.
     */
    public int getStatusbarHeight() {
        int statusHeight = 0;
        Resources resources = getApplication().getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusHeight = getApplication().getResources().getDimensionPixelSize(resourceId);
        }
        return statusHeight;
    }

    @Override
    public void onDestroy() {
        // Releases the wake lock before teardown so that a destroy without a prior onStop does not
        // leave the screen held on.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        super.onDestroy();
        Q1SDKWrapper.onDestroy();
    }

    /**
     * apply writes to disk asynchronously, but getSaveRegionID reads the in-memory value, so a
     * save is visible at once.
     */
    public void saveLocalRegionID(int irregionid) {
        if (sp == null) {
            sp = getSharedPreferences("localContextSp", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("region_id", irregionid);
        editor.apply();
        Log.i("Unity   ", "SaveRegionID:" + irregionid);
    }

    public int getSaveRegionID() {
        if (sp == null) {
            sp = getSharedPreferences("localContextSp", Context.MODE_PRIVATE);
        }
        // -1 means nothing has been saved; resetLocalRegionID treats any value of 0 or more as a
        // stored region.
        return sp.getInt("region_id", -1);
    }

    @Override
    public String getPackageName() {
        // Before the application is attached, getApplication returns null, so a fixed name is
        // returned instead of the real package.
        if (getApplication() == null) {
            Log.d("Unity ", "getPackageName: getApplication is null");
            return "com.xx.xx";
        }
        Log.d("unity ", "getPackageName: " + getApplication().getPackageName());
        return getApplication().getPackageName();
    }

    /**
     * properties is a JSON object string; an empty or malformed string sends the event with an
     * empty map.
     */
    public void channelSDKReport(String event_name, String properties) {
        SDKOpenUnitedApi.sdkReport(event_name, stringToHashMap(properties));
    }
    public void channelFirebaseReport(String event_name, String properties) {
        SDKOpenUnitedApi.firebaseReport(event_name, stringToHashMap(properties));
    }
    public void channelAppsflyerReport(String event_name, String properties) {
        SDKOpenUnitedApi.appsflyerReport(event_name, stringToHashMap(properties));
    }

    /**
     * Copies only top-level keys, and values keep their parsed JSON types; for example,
     * {"level":3,"tag":"a"} becomes level=3 (Integer) and tag="a". Parse errors are printed and
     * yield an empty map.
     */
    private HashMap stringToHashMap(String properties) {
        if (TextUtils.isEmpty(properties)) {
            return new HashMap();
        }
        try {
            JSONObject jsonObject = new JSONObject(properties);
            HashMap hashMap = new HashMap();
            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String content = iterator.next().toString();
                String key = String.valueOf(content);
                Object value = jsonObject.get(key);
                hashMap.put(key, value);
            }
            return hashMap;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new HashMap();
    }

    // reads an asset given a path that contains "assets/"
    public byte[] LoadBytes(String filePath) {
        // Cuts everything up to and including "assets/". For example,
        // "jar:file:/base.apk!/assets/bin/Data/x" has "assets" at index 20, so the name starts at
        // 27 and becomes "bin/Data/x".
        String assetsStr = "assets";
        int assetsIndex = filePath.indexOf(assetsStr);

        String fileName = filePath.substring(7 + filePath.substring(0,assetsIndex).length(), filePath.length());
        try {
            if(assetManager == null) { assetManager = this.getAssets();}
            InputStream is = assetManager.open(fileName);
            // The array is sized from available() and filled by a single read call.
            int size = is.available();

            byte[] fileData = new byte[size];
            is.read(fileData);
            is.close();
            return fileData;
        } catch (IOException e) {
            Log.d("LoadBytes   ", e.getMessage()+filePath);
        }
        // Reached when the asset cannot be opened or read, so callers receive null.
        return null;
    }

    private int getChannelType() {
        //渠道
        String channelTypeStr = ResUtils.getStringValue(Q1UnityActivity.this, "q1_channel_type");
        Log.d("Q1Application", "  channelType:"+channelTypeStr);
        // The resource must hold a decimal integer; any other text makes parseInt throw
        // NumberFormatException during the first onCreate.
        return Integer.parseInt(channelTypeStr);
    }
}
