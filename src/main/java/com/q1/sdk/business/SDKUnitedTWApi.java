/*
 * Wraps the united module's TanWan ext behind a lazily created singleton with no fields. Each call
 * fetches and casts the ext through FunHandler again and forwards its arguments. When the ext is
 * missing, queries return an empty string and the other calls, including shareLink, return
 * silently.
 */
package com.q1.sdk.business;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.united.server.extinterface.TwLoginExtInterface;

import java.util.HashMap;

/**
 * TanWan channel functions, reached through the TanWan ext of the united module. Without the ext,
 * queries return "" and the rest do nothing.
 */
public class SDKUnitedTWApi {

    private SDKUnitedTWApi() {
    }

    private static final class SDKUnitedTWApiHandler {
        private static final SDKUnitedTWApi SDK_UNITED_TW_API = new SDKUnitedTWApi();
    }

    public static SDKUnitedTWApi getInstance() {
        return SDKUnitedTWApiHandler.SDK_UNITED_TW_API;
    }

    /**
     * Fetched again on every call, never cached; a result of the wrong type makes the cast throw
     * ClassCastException.
     */
    private TwLoginExtInterface ext() {
        return (TwLoginExtInterface) FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan);
    }

    /**
     * Unlike the AiWan share calls, a missing ext reports nothing here, and there is no callback
     * to tell the caller.
     */
    public void shareLink(String shareId, String title, String links) {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.shareLink(shareId, title, links);
    }

    /**
     * Returns "" when the ext is missing, so an empty result can mean either no ext or an empty
     * answer from it.
     */
    public String queryAccountInfo() {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return "";
        }
        return ext.queryAccountInfo();
    }

    public String getThirdUserInfo() {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return "";
        }
        return ext.getThirdUserInfo();
    }

    public void showUserCenter() {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.showUserCenter();
    }

    public void deleteAccount() {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.deleteAccount();
    }

    public void showCustomerService() {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.showCustomerService();
    }

    /**
     * Only the event name is sent; use setLogEvent or onTrackEvent to pass parameters.
     */
    public void eventTrack(String eventName) {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.eventTrack(eventName);
    }

    /**
     * The map is passed by reference, not copied, and the call is dropped silently when no ext
     * exists.
     */
    public void setLogEvent(String eventName, HashMap<String, Object> params) {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.setLogEvent(eventName, params);
    }

    /**
     * Same forwarding as setLogEvent but reaches the ext's onTrackEvent, so the two are separate
     * paths on the ext side.
     */
    public void onTrackEvent(String eventName, HashMap<String, Object> params) {
        TwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.onTrackEvent(eventName, params);
    }
}
