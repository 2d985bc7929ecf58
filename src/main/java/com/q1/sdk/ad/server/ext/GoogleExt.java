package com.q1.sdk.ad.server.ext;

import com.q1.sdk.ad.server.callback.LoadMobAdCallback;
import com.q1.sdk.ad.server.callback.MobAdCallback;

/**
 * AdMob calls.
 */
public interface GoogleExt {

    void loadAdmob(String adUnitId, LoadMobAdCallback callback);

    void loadAdmob(String[] adUnitIds, LoadMobAdCallback callback);

    /**
     * Shows a loaded ad; a negative result means nothing was shown.
     */
    int showAdmob(String adUnitId, String scene, MobAdCallback callback);
}
