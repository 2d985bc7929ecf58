/*
 * Declares the Adjust-specific operations a platform module must offer: forwarding DMA consent
 * data, attribution listening and lookup, push token, OAID opt-out, restart with new config, and
 * ad revenue reporting.
 */
package com.q1.sdk.ad.server.ext;

import com.q1.sdk.ad.server.callback.OnAttributionChangedListener;
import com.q1.sdk.ad.server.data.AdjustAttribution;
import com.q1.sdk.ad.server.data.AdjustConfigData;
import com.q1.sdk.cmp.server.data.UmpDma;

public interface AdjustExt {

    void sendDmaToAdjustSdk(UmpDma dma);

    void addListener(OnAttributionChangedListener listener);

    AdjustAttribution getAttribution();

    void setPushToken(String token);

    void doNotReadOaid();

    void restartAdjust(AdjustConfigData configData);

    void trackAdmobRevenue(double value, String currencyCode, String adUnit, String adType, String adNetwork, int precisionType);

}
