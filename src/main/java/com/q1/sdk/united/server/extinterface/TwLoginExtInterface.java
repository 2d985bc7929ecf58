/*
 * Lists the TanWan-only calls: login and binding by platform, guest and normal account switch,
 * user center, customer service, link share, account deletion, account queries and event tracking.
 */
package com.q1.sdk.united.server.extinterface;

import com.q1.sdk.common.constants.PlatformConstants;

import java.util.HashMap;

/**
 * Calls only the TanWan channel has.
 */
public interface TwLoginExtInterface {

    void twLogin(PlatformConstants platformConstants);

    void twBinding(PlatformConstants platformConstants);

    void switchTouristsAccount();

    void switchAccount();

    void showUserCenter();

    void showCustomerService();

    void shareLink(String shareId, String title, String links);

    void deleteAccount();

    /**
     * Has the same parameters as Activity.onRequestPermissionsResult, so the host activity's
     * result can be passed straight through.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    String queryAccountInfo();

    String getThirdUserInfo();

    void eventTrack(String eventName);

    void setLogEvent(String eventName, HashMap<String, Object> params);

    void onTrackEvent(String eventName, HashMap<String, Object> params);
}
