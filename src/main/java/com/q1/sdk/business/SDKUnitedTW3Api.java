/*
 * Wraps the united module's TanWan3 ext behind a lazily created singleton with no state of its
 * own. Each call fetches and casts the ext through FunHandler again, then forwards its arguments.
 * When the ext is missing, the two queries return an empty string and the other calls return
 * without doing anything.
 */
package com.q1.sdk.business;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.united.server.extinterface.Tw3LoginExtInterface;

import java.util.HashMap;

/**
 * TanWan3 channel functions, reached through the TanWan3 ext of the united module. Without the
 * ext, queries return "" and the rest do nothing.
 */
public class SDKUnitedTW3Api {

    private SDKUnitedTW3Api() {
    }

    private static final class SDKUnitedTW3ApiHandler {
        private static final SDKUnitedTW3Api SDK_UNITED_TW3_API = new SDKUnitedTW3Api();
    }

    public static SDKUnitedTW3Api getInstance() {
        return SDKUnitedTW3ApiHandler.SDK_UNITED_TW3_API;
    }

    /**
     * Not cached, so each call reflects whether the ext exists right now; a result of any other
     * type makes the cast throw ClassCastException.
     */
    private Tw3LoginExtInterface ext() {
        return (Tw3LoginExtInterface) FunHandler.getInstance().getUnitedSdk().fundPlatformExt(PlatformConstants.TanWan3);
    }

    /**
     * Returns "" rather than null when the ext is missing.
     */
    public String queryAccountInfo() {
        Tw3LoginExtInterface ext = ext();
        if (ext == null) {
            return "";
        }
        return ext.queryAccountInfo();
    }

    public String getThirdUserInfo() {
        Tw3LoginExtInterface ext = ext();
        if (ext == null) {
            return "";
        }
        return ext.getThirdUserInfo();
    }

    public void showCustomerService() {
        Tw3LoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.showCustomerService();
    }

    public void reportHhsdkEvent(String eventName) {
        Tw3LoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.reportHhsdkEvent(eventName);
    }

    /**
     * The params map is handed over unchanged and not copied, so later edits by the caller are
     * visible to the ext.
     */
    public void reportFirebaseEvent(String eventName, HashMap<String, Object> params) {
        Tw3LoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.reportFirebaseEvent(eventName, params);
    }

    /**
     * Dropped silently when the ext is missing; no callback or return value signals this.
     */
    public void reportAppsfEvent(String eventName, HashMap<String, Object> params) {
        Tw3LoginExtInterface ext = ext();
        if (ext == null) {
            return;
        }
        ext.reportAppsfEvent(eventName, params);
    }
}
