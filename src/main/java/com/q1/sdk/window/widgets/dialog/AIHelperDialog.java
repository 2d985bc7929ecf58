/*
 * Builds a MessageDialog whose confirm button looks up the customer module, asks it for its AIHelp
 * platform extension and, if that is an AihelperExtV2, hands it the case text from
 * params.toString(). The cancel button has no action. MessageDialog dismisses before it runs the
 * action, so the dialog closes whatever the lookup finds. When the module or extension is missing
 * or of another type, the button only closes the dialog.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Activity;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.customer.server.CustomerSDKFunModule;
import com.q1.sdk.customer.server.ipm.ext.AihelperExtV2;
import com.q1.sdk.module.api.QModuleApi;
import com.q1.sdk.window.R;

/**
 * A failure message with a button to the AIHelp customer service. The service opens with the
 * case details (game, player, order and error) as its welcome message.
 */
public class AIHelperDialog extends MessageDialog {

    public AIHelperDialog(Activity activity, int responseCode, final AIHelperParams params, String message) {
        super(activity, responseCode, message, R.string.str_contact, () -> {
            // params must be non-null, because it is dereferenced here, at click time, once the
            // extension is found.
            Object module = QModuleApi.getModule("/customer/Server");
            if (module instanceof CustomerSDKFunModule) {
                DynamicApi ext = ((CustomerSDKFunModule) module).fundPlatformExt(PlatformConstants.Aihelper);
                if (ext instanceof AihelperExtV2) {
                    ((AihelperExtV2) ext).showRPA("", params.toString());
                }
            }
        }, null);
    }

    /**
     * The case details handed to the customer service.
     */
    public static class AIHelperParams {
        /**
         * Fixed at construction. responseCode here is a string, separate from the int code shown
         * in the dialog's text.
         */
        private final String appName;
        private final String pid;
        private final String roleId;
        private final String userId;
        private final String gameOrderNo;
        private final String responseCode;
        private final String responseMsg;

        public AIHelperParams(String appName, String pid, String roleId, String userId, String gameOrderNo, String responseCode, String responseMsg) {
            this.appName = appName;
            this.pid = pid;
            this.roleId = roleId;
            this.userId = userId;
            this.gameOrderNo = gameOrderNo;
            this.responseCode = responseCode;
            this.responseMsg = responseMsg;
        }

        public String getAppName() {
            return appName;
        }

        public String getPid() {
            return pid;
        }

        public String getRoleId() {
            return roleId;
        }

        public String getUserId() {
            return userId;
        }

        public String getGameOrderNo() {
            return gameOrderNo;
        }

        public String getResponseCode() {
            return responseCode;
        }

        public String getResponseMsg() {
            return responseMsg;
        }

        @Override
        public String toString() {
            // Writes one "key: value" per line, in constructor order, and a null field prints as
            // "null". For example, pid "7" gives the line "pid: 7".
            return "appName: " + appName + "\npid: " + pid + "\nroleId: " + roleId + "\nuserId: " + userId
                    + "\ngameOrderNo: " + gameOrderNo + "\ncode: " + responseCode + "\nmessage: " + responseMsg;
        }
    }
}
