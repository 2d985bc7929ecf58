/*
 * Posts an unbind request for the user whose session is stored, and parses the JSON reply into
 * UnBinding for the callback. URL and body parameters come from HttpParamsHelper. The body gains
 * the session token and the user type, and the URL is wrapped with the USER_DELETE command.
 */
package com.q1.sdk.plugins.platform.unbind.util;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.OkHttpUtils;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.helper.HttpParamsHelper;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.plugins.platform.unbind.entity.UnBinding;

import java.util.Map;

/**
 * Sends the unbind request for the logged-in user to the account server.
 */
public class UnbindRequestHelper {

    /**
     * @param userType the platform's user type (2 Google, 1 Facebook, 20 Twitter, 8 Huawei)
     */
    public static void unBinding(int userType, ResponseCallback<UnBinding> callback) {
        Map<String, Object> paramUrl = HttpParamsHelper.getPublicParams();
        Map<String, Object> paramBody = HttpParamsHelper.getBodyParams();
        paramBody.put(RequestKeys.loginToken, UserSpUtils.getSession());
        paramBody.put(RequestKeys.userType, userType);
        // Must stay after both puts, so whatever it derives from paramBody includes loginToken and
        // userType.
        HttpParamsHelper.putSignParams(paramUrl, paramBody);

        String url = HttpParamsHelper.wrapperUrl(Router.Cmd.USER_DELETE, paramUrl);
        OkHttpUtils.postJson()
                .params(paramBody)
                .url(url)
                .build()
                .setAdapter(new JsonParserAdapter<>(UnBinding.class))
                .execute(callback);
    }
}
