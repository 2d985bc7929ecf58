/*
 * Lists the Vietnam-only calls: back key and permission results, locale, native payment, saving a
 * character, the dashboard, the push token, and tracking of extraction, download, enter-game,
 * level and VIP steps. The result of saving a character and the token come back through the
 * listener passed with each call.
 */
package com.q1.sdk.united.server.extinterface;

import com.q1.sdk.united.server.callback.FirebaseTokenListener;
import com.q1.sdk.united.server.callback.SaveCharactorListener;

/**
 * Calls only the Vietnam (Yuenan) channel has.
 */
public interface YnLoginExtInterface {

    void onBackPressed();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void setLocale(String languageCode);

    void paymentNative(String productId, String orderId, String extraData);

    void saveCharactor(String characterId, String characterName, SaveCharactorListener listener);

    void dashboardNew();

    void getToken(FirebaseTokenListener listener);

    void trackStartExtractData();

    void trackFinishExtractData();

    void trackDownloadResourceStarted();

    void trackDownloadResourceFinished();

    void trackExtractCDNFinished();

    void trackClickBtnEnterGame(int loadingIndex);

    void trackLevelAchieved(String level);

    void trackVipAchieved(String vipLevel);
}
