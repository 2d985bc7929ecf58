/*
 * Lists the AiWan-only calls a platform extension implements: account queries; ad, game and event
 * reports; binding and unbinding; account switch, management and deletion; review mode; and
 * Facebook share by link or image. Review and share results come back through the listener and
 * callback set on it.
 */
package com.q1.sdk.united.server.extinterface;

import android.graphics.Bitmap;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.united.server.callback.FacebookShareCallback;
import com.q1.sdk.united.server.callback.ReviewListener;
import com.q1.sdk.united.server.data.ThirdAdReport;
import com.q1.sdk.united.server.data.ThirdGameReport;

import java.util.Map;

/**
 * Calls only the AiWan channel has.
 */
public interface AwLoginExtInterface {

    String queryAccountInfo();

    void adReport(ThirdAdReport adReport);

    void gameReport(ThirdGameReport gameReport);

    /**
     * Its extra values are typed Object, unlike the string-only map in ThirdAdReport.
     */
    void platformEventReport(String eventName, Map<String, Object> extraMap);

    void awBinding(PlatformConstants platformConstants);

    void switchAccount();

    String getThirdUserInfo();

    void setReviewListener(ReviewListener reviewListener);

    void reviewInit();

    void reviewStart();

    void setFacebookShareCallback(FacebookShareCallback callback);

    void facebookShareUrL(String url);

    void facebookShareImage(Bitmap bitmap);

    void enterGameMain();

    void openAccountManage();

    void accountDelete();

    void unbindPlatform(PlatformConstants platformConstants);
}
