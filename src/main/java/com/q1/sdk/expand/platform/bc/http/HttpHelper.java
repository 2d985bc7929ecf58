/*
 * Checks a debug detection code against the server, and signs request parameters with an
 * HMAC-SHA256 keyed by the app key. checkDebugCode builds a sorted parameter map and passes it to
 * putSignParams. That method lowercases the keys into a second sorted map, signs its string form
 * and writes the result back under "sign". The request is then sent as a GET whose JSON reply is
 * parsed into a DebugCodeEntity. All three outcomes (accepted, rejected, failed request) are
 * reported under the same action name, with type "1" only for an accepted code.
 */
package com.q1.sdk.expand.platform.bc.http;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.reporter.ReportApi;
import com.q1.common.reporter.ReportTarget;
import com.q1.common.util.HMACSHA256Helper;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.StringUtil;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.expand.platform.bc.data.DebugCodeEntity;
import com.q1.sdk.expand.platform.bc.dialog.DebugMainDialog;

import java.net.URLEncoder;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class HttpHelper {

    /**
     * 审核模式检查
     *
     * @param detectionCode 检测码
     */
    public static void checkDebugCode(final String detectionCode) {
        String url = Router.getNormalHost(Router.Cmd.DEBUG_AUDIT_DETECTION_CODE);
        url = url + Router.Cmd.DEBUG_AUDIT_DETECTION_CODE.getPath();
        // Orders keys by case-sensitive String.compareTo, which is the same as a plain TreeMap:
        // uppercase keys sort first, so "APPID", "PID" and "UUID" come before "clienttype".
        // Putting a key that is already present replaces its value.
        Map<String, Object> params = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        params.put("PID", MetaUtils.pid());
        params.put("APPID", MetaUtils.appId());
        params.put("UUID", AppParameter.uuid());
        params.put("clienttype", 2);
        params.put("timestamp", TimeUtils.getNowTimeStamp());
        params.put("encryptflag", 4);
        params.put("version", "v3");
        params.put("detectioncode", detectionCode);
        // Must run after every parameter is added, because the signature covers only the entries
        // present now. It also adds "sign"; the GET builder URL-encodes the query.
        putSignParams(params);
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(DebugCodeEntity.class))
                .execute(new ResponseCallback<DebugCodeEntity>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(DebugCodeEntity response) {
                        // An accepted code opens the debug dialog, and a rejected one shows the
                        // server's message as a toast. Both reports carry the response's string
                        // code converted to an int.
                        if (response.getResult()) {
                            //验证成功
                            ReportApi.action("questDebugDetectionCodeResult")
                                    .params("type", "1")
                                    .params("message", response.getMessage())
                                    .params("code", StringUtil.stringToInt(response.getCode()))
                                    .params("detection_code", detectionCode)
                                    .target(ReportTarget.THINKING_SDK)
                                    .track();
                            new DebugMainDialog().show();
                        } else {
                            //验证失败
                            ReportApi.action("questDebugDetectionCodeResult")
                                    .params("type", "0")
                                    .params("message", response.getMessage())
                                    .params("code", StringUtil.stringToInt(response.getCode()))
                                    .params("detection_code", detectionCode)
                                    .target(ReportTarget.THINKING_SDK)
                                    .track();
                            ToastUtils.showTips(response.getMessage());
                        }
                    }

                    // A failed request is only reported; unlike the rejected case, nothing is
                    // shown to the user.
                    @Override
                    public void onFailure(int errorCode, Throwable throwable) {
                        //上报一下网络请求错误
                        ReportApi.action("questDebugDetectionCodeResult")
                                .params("type", "0")
                                .params("message", throwable.getMessage())
                                .params("code", errorCode)
                                .params("detection_code", detectionCode)
                                .target(ReportTarget.THINKING_SDK)
                                .track();
                    }

                    @Override
                    public void onFinish() {

                    }
                });
    }

    /**
     * 填充签名
     *
     * @param paramsMap 接口请求的参数
     */
    public static String putSignParams(Map<String, Object> paramsMap) {
        //sign签名排序对key全部小写，字典排序
        Map<String, Object> sort = new TreeMap<>(new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return o1.compareTo(o2);
            }
        });
        // Signs a copy whose keys are lowercased, so the signature sees "pid", "appid", "uuid" and
        // so on in lowercase dictionary order while the sent request keeps the original key case.
        // "sign" is absent while signing because it is added only afterwards.
        sort.putAll(lowercaseParams(paramsMap));
        // The app key is the HMAC secret, so the server must hold the same key to verify the
        // value.
        String sign = HMACSHA256Helper.sha256_HMAC(com.q1.common.util.StringUtil.convertMap2String(sort),
                MetaUtils.appKey());
        // The signature is computed over the raw values; the request builder encodes them once.
        paramsMap.put("sign", sign);
        // The signature is also returned, but checkDebugCode ignores the return value and relies
        // on the map entry.
        return sign;
    }

    /**
     * Map的Key转为小写
     *
     * @param paramsMap Map<String, Object>
     * @return 小写key的Map<String, Object>
     */
    private static Map<String, Object> lowercaseParams(Map<String, Object> paramsMap) {
        // Two keys that differ only by case, such as "Sign" and "sign", collapse to one entry, and
        // the one iterated later wins. For a case-sensitive TreeMap input like the caller's, the
        // later one is the lowercase key.
        Map<String, Object> params = new TreeMap<>();
        for (Map.Entry<String, Object> entry : paramsMap.entrySet()) {
            params.put(com.q1.common.util.StringUtil.toLowerCaseEN(entry.getKey()), entry.getValue());
        }
        return params;
    }

    /**
     * 编码URl参数
     *
     * @param map map
     */
    private static void urlEncodeParams(Map<String, Object> map) {
        try {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                map.put(entry.getKey(), URLEncoder.encode(entry.getValue().toString(), "UTF-8"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
