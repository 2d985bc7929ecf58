/*
 * Tests that send the game's ad calls through SDKAdApi and SDKApi to Adjust and check the lines
 * Adjust logs, so each assertion matches logged text. Each test launches the host first, and the
 * unique id ties every event token to one test run, so SdkHost.lastLog finds that run's line and
 * not an older one with the same prefix. Callbacks that Adjust answers later, such as an
 * attribution change or a session success, are awaited with SdkHost.await. The remaining checks
 * read the log as soon as the call returns.
 */
package com.q1.sdk.ad;

import android.net.Uri;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustDeeplink;
import com.q1.driver.AndroidHostRunner;
import com.q1.sdk.SDKApi;
import com.q1.sdk.ad.server.callback.OnAdjustListener;
import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.ad.server.data.AdjustEventFailure;
import com.q1.sdk.ad.server.data.AdjustEventSuccess;
import com.q1.sdk.ad.server.data.AdjustSessionFailure;
import com.q1.sdk.ad.server.data.AdjustSessionSuccess;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.business.SDKAdApi;
import com.q1.sdk.cmp.server.data.UmpDma;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.test.SdkHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The game's ad calls (SDKAdApi, SDKApi) through the ad module to Adjust. */
@RunWith(AndroidHostRunner.class)
public class AdTest {

    /**
     * A single SDKAdApi instance serves all the tests.
     */
    private final SDKAdApi ad = SDKAdApi.getInstance();
    /**
     * A nanoTime value per test instance keeps event tokens apart, so "ev" + id never matches a
     * line logged by another test.
     */
    private final String id = Long.toString(System.nanoTime());

    @Before
    public void start() {
        SdkHost.launch();
    }

    /**
     * Returns the most recent "Adjust" log line that starts with the prefix; tests call
     * assertNotNull on it, so a missing line fails there.
     */
    private static String adjust(String prefix) {
        return SdkHost.lastLog("Adjust", prefix);
    }

    @Test
    public void eventsPaymentsAndTrackCallsReachAdjust() {
        AdParams event = new AdParams("ev" + id);
        event.callbackId = "cb" + id;
        ad.trackEvent(event);
        AdParams pay = new AdParams("pay" + id);
        pay.payRevenue = 4.99;
        pay.payCurrency = "USD";
        pay.orderId = "order" + id;
        ad.trackPayment(pay);
        ad.trackCompleteTutorial(new AdParams("tut" + id));

        String tracked = adjust("tracked AdjustEvent ev" + id);
        // The callbackId shows up as "cbid:", and a UUID callback parameter is added even though
        // the test set none.
        assertTrue(tracked, tracked.contains("cbid:cb" + id) && tracked.contains("callback:{UUID="));
        // A payment is logged as revenue, currency and order, e.g. 4.99, "USD" and "order"+id
        // become "revenue:4.99 USD order:order<id>".
        assertTrue(adjust("tracked AdjustEvent pay" + id).contains("revenue:4.99 USD order:order" + id));
        assertNotNull(adjust("tracked AdjustEvent tut" + id));
    }

    /**
     * The class of the params decides the platform: AdjustParams becomes an Adjust event and
     * AdjustAdParams becomes an Adjust ad revenue.
     */
    @Test
    public void trackEventWithBaseParamsPicksThePlatformByItsParams() {
        BaseParams.AdjustParams event = new BaseParams.AdjustParams();
        event.eventToken = "bp" + id;
        event.payRevenue = 2.5;
        event.payCurrency = "EUR";
        event.callBackParams = Collections.singletonMap("level", "7");
        event.partnerParams = Collections.singletonMap("pk", "pv");
        event.productId = "gems";
        ad.trackEvent(event);
        String tracked = adjust("tracked AdjustEvent bp" + id);
        assertTrue(tracked, tracked.contains("revenue:2.5 EUR") && tracked.contains("product:gems")
                && tracked.contains("level=7") && tracked.contains("pk=pv"));

        BaseParams.AdjustAdParams revenue = new BaseParams.AdjustAdParams();
        revenue.source = "src" + id;
        revenue.payRevenue = 0.02;
        revenue.payCurrency = "USD";
        revenue.adRevenueNetwork = "applovin";
        ad.track(revenue);
        // impressions is logged as null because the test never set it.
        assertTrue(adjust("tracked AdjustAdRevenue src" + id).contains("revenue:0.02 USD impressions:null network:applovin"));

        // Revenue without a currency is left out; params of no platform are refused.
        event.eventToken = "nocur" + id;
        event.payCurrency = null;
        // The same params object is reused with only its token and currency changed, so the
        // missing currency alone explains "revenue:null".
        ad.trackEvent(event);
        assertTrue(adjust("tracked AdjustEvent nocur" + id).contains("revenue:null"));
        try {
            // An anonymous BaseParams subclass belongs to no platform, so trackEvent must throw
            // IllegalArgumentException.
            ad.trackEvent(new BaseParams() {
            });
            fail("params of no platform were accepted");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void superPropertiesAreAddedToLaterEventsUntilCleared() {
        // The property is registered for Adjust and Facebook together; only the Adjust side is
        // checked and cleared here.
        ad.registerSuperProperties(new PlatformConstants[]{PlatformConstants.Adjust, PlatformConstants.Facebook},
                Collections.singletonMap("server", "s" + id));
        ad.trackEvent(new AdParams("with" + id));
        assertTrue(adjust("tracked AdjustEvent with" + id).contains("server=s" + id));

        ad.clearSuperProperties(PlatformConstants.Adjust);
        ad.trackEvent(new AdParams("without" + id));
        String after = adjust("tracked AdjustEvent without" + id);
        assertFalse(after, after.contains("server="));
        // Clearing removes only the registered properties; the UUID callback parameter is still
        // added.
        assertTrue(after, after.contains("UUID="));
    }

    @Test
    public void anAttributionChangeReachesTheGameAndIsKept() {
        List<AdjustAttribution> changes = new CopyOnWriteArrayList<>();
        // changes is a copy-on-write list because the listener can be called on another thread
        // while the test polls it.
        SDKApi.getInstance().setOnAttributionChangedListener(changes::add);
        // Adjust reattributes the install (a deeplink carrying a new tracker).
        Adjust.processDeeplink(new AdjustDeeplink(Uri.parse("game://open?adj_t=tr" + id + "&adj_campaign=spring")),
                RuntimeEnvironment.getApplication());
        // The attribution change is reported asynchronously, so the test waits for the first one.
        assertTrue(SdkHost.await(() -> !changes.isEmpty()));
        assertEquals("spring", changes.get(0).getCampaign());
        // The new tracker token from adj_t is kept, so getAdjustAttribution returns it after the
        // listener has fired.
        assertEquals("tr" + id, SDKApi.getInstance().getAdjustAttribution().getTrackerToken());
    }

    @Test
    public void pushTokenOaidAdmobRevenueAndDmaReachAdjust() {
        ad.setPushToken("push" + id);
        assertNotNull(adjust("push token push" + id));
        ad.doNotReadOaid();
        // doNotReadOaid is checked through the log line of the AdjustOaid tag.
        assertNotNull(SdkHost.lastLog("AdjustOaid", "OAID reading off"));

        ad.trackAdmobRevenue(0.75, "USD", "unit" + id, "banner", "admob", 3);
        // The whole line is compared: AdMob revenue uses source admob_sdk, the impression count 3
        // and empty callback and partner maps.
        assertEquals("tracked AdjustAdRevenue admob_sdk revenue:0.75 USD impressions:3 network:admob unit:unit" + id
                + " placement:banner callback:{} partner:{}", adjust("tracked AdjustAdRevenue admob_sdk"));

        UmpDma dma = new UmpDma();
        dma.setEea("1");
        dma.setAd_personalization("0");
        dma.setAd_user_data("1");
        ad.sendDmaToAdjustSdk(dma);
        // The three UmpDma strings go as the granular google_dma map in the order set; enabled
        // stays null because the test sets no overall consent.
        assertEquals("tracked ThirdPartySharing enabled:null granular:{google_dma={eea=1, ad_personalization=0, ad_user_data=1}} partner:{}",
                adjust("tracked ThirdPartySharing"));
    }

    /**
     * restartAdjust must apply the new global partner parameters and the new listener to events
     * tracked after it.
     */
    @Test
    public void restartStartsAdjustAgainWithTheNewConfigAndListener() {
        List<String> heard = new CopyOnWriteArrayList<>();
        AdjustConfigData config = new AdjustConfigData();
        config.setGlobalPartnerParameters(Collections.singletonMap("ab", "b" + id));
        // Only the session and event success callbacks are recorded; the others are left empty
        // because the test does not check them.
        config.setListener(new OnAdjustListener() {
            public void getDeeplinkData(Uri uri) {
            }

            public void onFinishedEventTrackingSucceeded(AdjustEventSuccess event) {
                heard.add("event " + event.getEventToken());
            }

            public void onFinishedEventTrackingFailed(AdjustEventFailure event) {
            }

            public void onFinishedSessionTrackingSucceeded(AdjustSessionSuccess session) {
                heard.add("session");
            }

            public void onFinishedSessionTrackingFailed(AdjustSessionFailure session) {
            }

            public boolean launchReceivedDeeplink(Uri deeplink) {
                return false;
            }

            public void onAttributionChanged(AdjustAttribution attribution) {
            }
        });
        ad.restartAdjust(config);
        ad.trackEvent(new AdParams("after" + id));

        // Both the session success from the restart and the success of the later event must reach
        // the new listener.
        assertTrue(SdkHost.await(() -> heard.contains("session") && heard.contains("event after" + id)));
        assertTrue(adjust("tracked AdjustEvent after" + id).contains("ab=b" + id));
    }
}
