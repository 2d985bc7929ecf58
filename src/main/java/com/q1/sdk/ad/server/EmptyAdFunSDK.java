/*
 * Stands in for the ad module when no ad platform is integrated, so callers can keep calling the
 * ad API without checks. Every tracking and super-property method has an empty body, so events go
 * nowhere and nothing is stored. The two lookup methods return null, which means callers of this
 * class get no platform manager and no extension for any platform code.
 */
package com.q1.sdk.ad.server;

import com.q1.sdk.ad.server.data.AdParams;
import com.q1.sdk.ad.server.data.BaseParams;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.sdk.FunSDK;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;

import java.util.Map;

/**
 * Stands for a missing ad module: events are dropped and no platform extension is found.
 */
public class EmptyAdFunSDK extends AdFunSDKModule<FunSDK, CommPlatformManager<FunSDK>> {

    /**
     * Nothing is set up here, so the tracking methods can be called before or without init and
     * behave the same.
     */
    @Override
    public void init() {
    }

    @Override
    public CommPlatformManager<FunSDK> createPlatformManager() {
        // No manager is built; any caller that uses the result must handle null.
        return null;
    }

    @Override
    public <G extends DynamicApi> G fundPlatformExt(PlatformConstants code) {
        // Returns null for every code, so casting the result to an ext interface also yields null.
        return null;
    }

    /**
     * Both trackEvent overloads drop their argument without reading it, so null params are
     * accepted.
     */
    @Override
    public void trackEvent(BaseParams baseParams) {
    }

    @Override
    public void trackEvent(AdParams adParams) {
    }

    /**
     * The properties are not kept, so clearSuperProperties below has nothing to undo and any later
     * event carries none of them.
     */
    @Override
    public void registerSuperProperties(PlatformConstants platformConstants, Map<String, String> properties) {
    }

    @Override
    public void clearSuperProperties(PlatformConstants platformConstants) {
    }

    /**
     * Payments are dropped too; revenue and currency in the params are never read.
     */
    @Override
    public void trackPayment(AdParams adParams) {
    }

    @Override
    public void trackActivatedApp() {
    }

    @Override
    public void trackInstallApp(AdParams adParams) {
    }

    @Override
    public void trackAdd2Card(AdParams adParams) {
    }

    @Override
    public void trackCompleteRegistration(AdParams adParams) {
    }

    @Override
    public void trackCompleteTutorial(AdParams adParams) {
    }

    @Override
    public void trackUnlockAchievement(AdParams adParams) {
    }

    @Override
    public void trackAdClick(AdParams adParams) {
    }

    @Override
    public void trackAdImpression(AdParams adParams) {
    }

    @Override
    public void trackAddPaymentInfo(AdParams adParams) {
    }

    @Override
    public void trackContact(AdParams adParams) {
    }

    @Override
    public void trackCustomizeProduct(AdParams adParams) {
    }

    @Override
    public void trackDonate(AdParams adParams) {
    }

    @Override
    public void trackFindLocation(AdParams adParams) {
    }

    @Override
    public void trackInitiateCheckout(AdParams adParams) {
    }

    @Override
    public void trackRate(AdParams adParams) {
    }

    @Override
    public void trackSchedule(AdParams adParams) {
    }

    @Override
    public void trackSearch(AdParams adParams) {
    }

    @Override
    public void trackSpendCredits(AdParams adParams) {
    }

    @Override
    public void trackStartTrial(AdParams adParams) {
    }

    @Override
    public void trackSubmitApplication(AdParams adParams) {
    }

    @Override
    public void trackSubscribe(AdParams adParams) {
    }

    @Override
    public void trackAchieveLevel(AdParams adParams) {
    }

    @Override
    public void trackViewContent(AdParams adParams) {
    }

    @Override
    public void trackAdd2WishList(AdParams adParams) {
    }
}
