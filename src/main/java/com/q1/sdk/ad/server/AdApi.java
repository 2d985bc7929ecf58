/*
 * Declares the ad tracking calls that both the ad module and each ad platform implement: a generic
 * trackEvent, super properties set per platform, and one named method per standard event such as
 * payment, registration or level reached. Every named event method except trackActivatedApp takes
 * AdParams.
 */
package com.q1.sdk.ad.server;

import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;

import java.util.Map;

/**
 * Attribution and ad events.
 */
public interface AdApi {

    /**
     * Sends the event to the one platform its params class belongs to.
     */
    void trackEvent(BaseParams baseParams);

    /**
     * Takes the common AdParams rather than a platform-specific params class.
     */
    void trackEvent(AdParams adParams);

    /**
     * Parameters the platform adds to every later event.
     */
    void registerSuperProperties(PlatformConstants platformConstants, Map<String, String> properties);

    /**
     * Counterpart of registerSuperProperties, scoped to one platform.
     */
    void clearSuperProperties(PlatformConstants platformConstants);

    void trackPayment(AdParams adParams);

    /**
     * The only event call that takes no parameters.
     */
    void trackActivatedApp();

    void trackInstallApp(AdParams adParams);

    void trackAdd2Card(AdParams adParams);

    void trackCompleteRegistration(AdParams adParams);

    void trackCompleteTutorial(AdParams adParams);

    void trackUnlockAchievement(AdParams adParams);

    void trackAdClick(AdParams adParams);

    void trackAdImpression(AdParams adParams);

    void trackAddPaymentInfo(AdParams adParams);

    void trackContact(AdParams adParams);

    void trackCustomizeProduct(AdParams adParams);

    void trackDonate(AdParams adParams);

    void trackFindLocation(AdParams adParams);

    void trackInitiateCheckout(AdParams adParams);

    void trackRate(AdParams adParams);

    void trackSchedule(AdParams adParams);

    void trackSearch(AdParams adParams);

    void trackSpendCredits(AdParams adParams);

    void trackStartTrial(AdParams adParams);

    void trackSubmitApplication(AdParams adParams);

    void trackSubscribe(AdParams adParams);

    void trackAchieveLevel(AdParams adParams);

    void trackViewContent(AdParams adParams);

    void trackAdd2WishList(AdParams adParams);
}
