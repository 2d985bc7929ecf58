/*
 * Checks the network check that runs at launch. It probes accounts/date on the local test server.
 * When the probe is answered, no loading dialog and no network tip may appear. When the route is
 * made unavailable, the loading dialog and then the network tip must show, and both must go once
 * the route answers again. showing() scans every dialog Robolectric recorded as shown and reports
 * whether one of the given type is still up.
 */
package com.q1.sdk.window.ui.help;

import android.app.Dialog;

import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.window.ui.NetworkTipDialog;
import com.q1.sdk.window.widgets.dialog.LoadingDialog;
import com.q1.test.SdkHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.net.ServerSocket;

import static org.junit.Assert.*;

@RunWith(AndroidHostRunner.class)
public class NetWorkHelperTest {
    /**
     * The probe's path as the local server records it.
     */
    private static final String PROBE = "accounts/date";

    private static boolean showing(Class<? extends Dialog> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void reachableServerShowsNoWindow() {
        // Probes counted before launch are excluded, so the wait sees only this launch's probe.
        int before = SdkHost.server().received(PROBE).size();
        SdkHost.launch();
        assertTrue(SdkHost.await(() -> SdkHost.server().received(PROBE).size() > before));
        // Gives a dialog 300 ms to appear after the probe, if one were going to.
        SdkHost.settle(300);
        assertFalse(showing(LoadingDialog.class));
        assertFalse(showing(NetworkTipDialog.class));
    }

    /** The public sites the check pings after a failure go to a proxy on a closed local port: nothing leaves 127.0.0.1. */
    @Test
    public void repeatedFailuresShowTheNetworkTipUntilTheServerAnswers() throws Exception {
        int deadPort;
        // Binding to port 0 picks a free port. Closing the socket leaves it with no listener, so
        // proxied connections are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            deadPort = socket.getLocalPort();
        }
        String[] keys = {"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"};
        String[] values = {"127.0.0.1", String.valueOf(deadPort), "127.0.0.1", String.valueOf(deadPort)};
        for (int i = 0; i < keys.length; i++) {
            System.setProperty(keys[i], values[i]);
        }
        boolean released = false;
        try {
            // The probe route is made unavailable before launch, so the very first probe fails.
            SdkHost.server().routes().setUnavailable(PROBE, true);
            SdkHost.launch();
            assertTrue(SdkHost.await(() -> showing(LoadingDialog.class)));
            assertTrue(SdkHost.await(() -> showing(NetworkTipDialog.class)));

            SdkHost.server().routes().setUnavailable(PROBE, false);
            // released records whether both dialogs went away, which the finally block relies on.
            released = SdkHost.await(() -> !showing(NetworkTipDialog.class) && !showing(LoadingDialog.class));
            assertTrue(released);
        } finally {
            // Runs even when an assertion fails, so later tests find the probe available again.
            SdkHost.server().routes().setUnavailable(PROBE, false);
            // If the retry loop may still be running, the proxy settings stay in place, so its
            // pings keep going to the closed port.
            if (released) {
                // the retry loop has ended with the probe that succeeded
                for (String key : keys) {
                    System.clearProperty(key);
                }
            }
        }
    }
}
