/*
 * Wraps the united module's AiWan ext behind a lazily created singleton. Each public call looks
 * the ext up again through FunHandler, casts it, and forwards the arguments unchanged when it is
 * present. When it is absent, queries return an empty string, the two share calls report NO_MODULE
 * through the stored share callback, and the other calls return silently. The share callback is
 * the only state held here.
 */
package com.q1.sdk.business;

import android.graphics.Bitmap;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.united.server.callback.FacebookShareCallback;
import com.q1.sdk.united.server.callback.ReviewListener;
import com.q1.sdk.united.server.extinterface.AwLoginExtInterface;

import java.util.Map;

/**
 * AiWan channel functions, reached through the AiWan ext of the united module. Without the ext,
 * queries return "", a share answers the share callback with an error, and the rest do nothing.
 */
public class SDKUnitedAWApi {
    /**
     * Passed to onFacebookShareError when no AiWan ext is found.
     */
    private static final String NO_MODULE = "没有找到对应的联运模块，请检查是否已经集成";

    /**
     * Kept here as well as on the ext so that shareError can answer a share even when no ext
     * exists.
     */
    private FacebookShareCallback facebookShareCallback;

    private SDKUnitedAWApi() {
    }

    /**
     * The holder class is loaded on first getInstance, which creates the single instance at that
     * moment, once.
     */
    private static final class SDKUnitedAWApiHandler {
        private static final SDKUnitedAWApi SDK_UNITED_AW_API = new SDKUnitedAWApi();
    }

    public static SDKUnitedAWApi getInstance() {
        return SDKUnitedAWApiHandler.SDK_UNITED_AW_API;
    }

    /**
     * Looked up on every call rather than cached, so the result follows the module state at call
     * time. A non-null result that is not an AwLoginExtInterface throws ClassCastException from
     * the cast.
     */
    private AwLoginExtInterface ext() {
        return (AwLoginExtInterface) FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.AiWan);
    }

    public void setFacebookShareCallback(FacebookShareCallback callback) {
        // Stored before the ext lookup so that later share failures still reach the callback when
        // the ext is missing.
        this.facebookShareCallback = callback;
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.setFacebookShareCallback(callback);
    }

    /**
     * Without the ext, shareError runs instead; it does nothing if no share callback was set.
     */
    public void facebookShareUrL(String url) {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            shareError();
            return;
        }
        ext.facebookShareUrL(url);
    }

    public void facebookShareImage(Bitmap bitmap) {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            shareError();
            return;
        }
        ext.facebookShareImage(bitmap);
    }

    /**
     * Silent when no callback has been set, so a failed share with no callback gives no signal at
     * all.
     */
    private void shareError() {
        if (facebookShareCallback != null) {
            facebookShareCallback.onFacebookShareError(NO_MODULE);
        }
    }

    /**
     * Returns an empty string rather than null without the ext, so callers can use the result
     * directly; with the ext, whatever the ext returns is passed through.
     */
    public String queryAccountInfo() {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return "";
        }
        return ext.queryAccountInfo();
    }

    public String getThirdUserInfo() {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return "";
        }
        return ext.getThirdUserInfo();
    }

    public void enterGameMain() {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.enterGameMain();
    }

    public void openAccountManage() {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.openAccountManage();
    }

    public void accountDelete() {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.accountDelete();
    }

    public void unbindPlatform(PlatformConstants platformConstants) {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.unbindPlatform(platformConstants);
    }

    /**
     * Unlike the share callback, the review listener is not stored here, so setting it while the
     * ext is missing has no effect later.
     */
    public void setReviewListener(ReviewListener listener) {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.setReviewListener(listener);
    }

    public void reviewInit() {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.reviewInit();
    }

    public void reviewStart() {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.reviewStart();
    }

    /**
     * The map is forwarded as is; without the ext the event is dropped without any signal.
     */
    public void platformEventReport(String eventName, Map<String, Object> extraMap) {
        AwLoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.platformEventReport(eventName, extraMap);
    }
}
