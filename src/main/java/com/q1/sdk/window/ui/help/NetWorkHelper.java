/*
 * Polls a fixed list of URLs over OkHttp on the IO pool to decide whether the network is usable,
 * and reports the result to a NetworkStateListener on the MAIN pool. checkNetworkState(listener)
 * pings one URL per attempt, picking it from PING_URLS by retryCount, and retries every second
 * until an attempt gets HTTP 200. A failure on the first attempt fires onException and a failure
 * on the fifth fires onTimeout; success resets retryCount and fires onConnected. The no-argument
 * checkNetworkState wires these callbacks to the loading and network-tip dialogs, and on the first
 * failure probes the public sites to tell a failing SDK server apart from a dead connection.
 */
package com.q1.sdk.window.ui.help;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import com.q1.common.net.okhttp.interceptor.LoggerInterceptor;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.window.ui.manager.CommonUIWindow;
import com.q1.sdk.window.ui.manager.UIManager;
import com.q1.sdk.window.ui.utils.ThreadUtils;

import java.util.concurrent.TimeUnit;

public class NetWorkHelper extends Q1Object.Q1UtilsObject {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance.
     */
    private static volatile NetWorkHelper sInstance;
    /**
     * Created lazily by getOkHttpClient and reused for every ping.
     */
    private OkHttpClient sClient;

    /**
     * Index 0 is the SDK server-time request, built once here with the public params, and indexes
     * 1 to 5 are public sites; checkNetworkState cycles through all six, while pingPublicList
     * walks only the public ones.
     */
    public final String[] PING_URLS;
    /**
     * Shared by every attempt of a check: it is incremented on each ping, read to pick the URL and
     * the callback, and reset to 0 on success.
     */
    private int retryCount;
    /**
     * State codes that onChangeListener maps to the listener callbacks.
     */
    private final int CONNECTED;
    private final int EXCEPTION;
    private final int TIMEOUT;

    public interface NetworkStateListener {
        void onConnected();
        void onException();
        void onTimeout();
    }


    public NetWorkHelper() {
        PING_URLS = new String[] {
                HttpParamsHelper.wrapperUrl(Router.Cmd.SERVER_TIME, HttpParamsHelper.getPublicParams()),
                "https://play.google.com/",
                "https://www.facebook.com",
                "https://x.com/",
                "https://www.youtube.com",
                "https://www.microsoft.com",
        };
        retryCount = 0;
        CONNECTED = 0;
        EXCEPTION = 1;
        TIMEOUT = 2;
    }

    public static NetWorkHelper getInstance() {
        if (sInstance == null) {
            synchronized (NetWorkHelper.class) {
                if (sInstance == null) {
                    sInstance = new NetWorkHelper();
                }
            }
        }
        return sInstance;
    }

    public void checkNetworkState() {
        getInstance().checkNetworkState(new NetworkStateListener() {
            // Per-check flag set once the tip dialog has been shown, so a later success reports
            // pingSuccess only when the user saw the timeout tip.
            boolean isShowDialog = false;

            @Override
            public void onConnected() {
                SDKLogger.d("[checkNetworkState] onConnected()");
                if (isShowDialog) {
                    SDKLogger.report("pingSuccess", null);
                }
                UIManager.getInstance().release(CommonUIWindow.NetworkTipDialog);
                UIManager.getInstance().release(CommonUIWindow.LoadingDialog);
            }

            @Override
            public void onException() {
                SDKLogger.d("[checkNetworkState] onException()");
                // Fires on the first failed attempt; the public sites are probed in the background
                // while the loading dialog shows, and the retries keep running.
                pingPublicList();
                UIManager.getInstance().show(CommonUIWindow.LoadingDialog);
            }

            @Override
            public void onTimeout() {
                SDKLogger.d("[checkNetworkState] onTimeout()");
                isShowDialog = true;
                UIManager.getInstance().show(CommonUIWindow.NetworkTipDialog);
            }
        });
    }

    public void checkNetworkState(final NetworkStateListener listener) {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                boolean isNetworkAvailable = isNetworkAvailable();
                if (listener == null) {
                    SDKLogger.w("[checkNetworkState] error, listener is null.");
                    return;
                }
                if (isNetworkAvailable) {
                    // The reset makes the next check start again at PING_URLS[0] and lets both
                    // failure callbacks fire again.
                    retryCount = 0;
                    onChangeListener(CONNECTED, listener);
                } else {
                    // isNetworkAvailable has already incremented retryCount, so 1 means the first
                    // attempt (PING_URLS[0]) failed and 5 means the fifth (PING_URLS[4]) failed;
                    // later failures fire nothing more and keep retrying.
                    if (retryCount == 1) {
                        onChangeListener(EXCEPTION, listener);
                    }
                    if (retryCount == 5) {
                        onChangeListener(TIMEOUT, listener);
                    }
                    // Waits one second on the IO thread, then goes through the same method for
                    // another attempt; there is no retry limit, so only a successful ping ends the
                    // loop.
                    ThreadUtils.sleep(1000);
                    checkNetworkState(listener);
                }
            }
        });
    }

    private void pingPublicList() {
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.IO).run(new Runnable() {
            @Override
            public void run() {
                // Starts at 1 to skip the SDK server URL. The first public site that answers 200
                // shows the connection works while the SDK server did not, so pingQ1Fail is
                // tracked once and the loop stops; if no site answers, nothing is reported.
                for (int i = 1; i < PING_URLS.length; i++) {
                    String url = PING_URLS[i];
                    boolean networkAvailable = isNetworkAvailable(url);
                    SDKLogger.d("[pingPublicList] isNetworkAvailable, networkAvailable = " + networkAvailable + " , url = " + url);
                    if (networkAvailable) {
                        ReportApi.action("pingQ1Fail").target(ReportTarget.THINKING_SDK).track();
                        break;
                    }
                }
            }
        });
    }

    private boolean isNetworkAvailable() {
        // Post-increment picks the URL with the old count: retryCount 7 selects 7 % 6 = 1, the
        // Google Play page, and leaves retryCount at 8, which is the value logged.
        String url = PING_URLS[retryCount++ % PING_URLS.length];
        SDKLogger.d("[checkNetworkState] isNetworkAvailable, retryCount = " + retryCount + " , url = " + url);
        return isNetworkAvailable(url);
    }

    private boolean isNetworkAvailable(String url) {
        Request request = new Request.Builder()
                .url(url).build();
        // Blocking call, so it must run on a background pool; try-with-resources closes the
        // response. Only status 200 counts, and OkHttp follows redirects by default, so the final
        // response's code is checked; any other status or any exception, including the 2 s connect
        // or 3 s read timeout, gives false.
        try (Response response = getOkHttpClient().newCall(request).execute()) {
            return response.code() == 200;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void onChangeListener(final int state, final NetworkStateListener listener) {
        // Posts the callback to the MAIN pool so listeners can show or release dialogs; a state
        // other than the three codes is dropped.
        ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
            @Override
            public void run() {
                if (state == CONNECTED) {
                    listener.onConnected();
                } else if (state == EXCEPTION) {
                    listener.onException();
                } else if (state == TIMEOUT) {
                    listener.onTimeout();
                }
            }
        });
    }

    private OkHttpClient getOkHttpClient() {
        // Built once with a 2 s connect and 3 s read timeout, so a stalled attempt fails quickly
        // instead of holding up the one-second retry cycle.
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(2000, TimeUnit.MILLISECONDS)
                    .readTimeout(3000, TimeUnit.MILLISECONDS)
                    .addInterceptor(new LoggerInterceptor())
                    .build();
        }
        return sClient;
    }
}
