/*
 * Builds signed HTTP requests to the payment server for creating orders, confirming store
 * purchases, confirming and obtaining Google points orders, and generating pay URLs. Each method
 * that builds a request fills a parameter map, computes an MD5 sign and resolves the endpoint with
 * Router.makeUrl. It then sends the request through OkHttpUtils with a JsonParserAdapter that
 * parses the body into the response entity. Most methods wrap the caller's callback so that a
 * parsed response reaches its onSuccess (onNormal in orderConfirm) and failures reach onFail. The
 * four store-specific confirm methods only choose a Router.Cmd and delegate to orderConfirm.
 */
package com.q1.sdk.pay.net;

import android.text.TextUtils;

import com.q1.common.app.ActivityManager;
import com.q1.common.net.okhttp.parser.JsonParserAdapter;
import com.q1.common.util.DigestUtils;
import com.q1.common.util.OkHttpUtils;
import com.q1.common.util.TimeUtils;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.RequestKeys;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.net.Router;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.pay.callback.PayPlatformDefCallback;
import com.q1.sdk.pay.data.OrderEntity;
import com.q1.sdk.pay.data.PayUrlEntity;
import com.q1.sdk.pay.server.data.PayParams;

import java.util.HashMap;
import java.util.Map;

public class PayRequest {
    private static final String TAG = "PayRequest";

    /**
     * Creates a server order with a GET to OrderAddUrl. pc must be non-null because its bank code
     * is read, and callback must be non-null because the response wrapper calls it. Unlike the
     * confirm methods, the sign is not built from the request fields but from the user id and the
     * app key alone.
     */
    public static void order(final PlatformConstants pc, final int serverId,
                             final String userId, final String actorId,
                             final String PayNum,
                             final String OrderItem,
                             final String OrderNO,
                             final String OrderSign,
                             final String CurrencyType,
                             final String notifyUrl,
                             final String developerPayload,
                             final int payType,
                             final String orderExt,
                             final CommonResCallbackV1<OrderEntity> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("version", 2.0);
        params.put(RequestKeys.GAME_ID, MetaUtils.appId());
        params.put("PID", MetaUtils.pid());
        params.put(RequestKeys.USER_ID, userId);
        params.put("actorId", actorId);
        params.put("PayNum", PayNum);

        // Only payType 2 adds the store fields: storeType 1, productType 2 and the running
        // application's package name. Any other payType sends none of them.
        if (payType == 2) {
            params.put("storeType", 1);
            params.put("productType", 2);
            params.put("packageName", ActivityManager.getInstance().getApplication().getPackageName());
        }
        params.put(RequestKeys.BANK_CODE, pc.getBankCode());
        params.put("jsoncallback", "json");
        params.put("OrderItem", OrderItem);
        // Optional fields are left out rather than sent blank when they are null or empty, since
        // TextUtils.isEmpty is true for both.
        if (!TextUtils.isEmpty(developerPayload)) {
            params.put("developerPayload", developerPayload);
        }
        params.put("OrderNO", OrderNO);
        params.put("OrderSign", OrderSign);
        params.put("serverid", serverId);
        params.put("CurrencyType", CurrencyType);
        if (!TextUtils.isEmpty(notifyUrl)) {
            params.put("notifyurl", notifyUrl);
        }
        if (!TextUtils.isEmpty(orderExt)) {
            params.put("orderExt", orderExt);
        }

        // The timestamp is sent as a field but is not part of the sign computed below.
        String now = TimeUtils.getNowTimeStamp();

        params.put(RequestKeys.TIME, now);

        // The hashed text is userId followed directly by the app key with no separator, so userId
        // "u1" and app key "k" hash "u1k". A null userId is concatenated as the text "null".
        String sign = DigestUtils.getMD5(userId + MetaUtils.appKey());
        LogUtils.e("md5:" + sign);

        params.put(RequestKeys.MD5, sign);

        String url = Router.makeUrl(Router.Cmd.OrderAddUrl);

        // The wrapper forwards a parsed OrderEntity to the caller's onSuccess, and any failure
        // message and exception to its onFail.
        OkHttpUtils.get()
                .url(url)
                .params(params).build()
                .setAdapter(new JsonParserAdapter<>(OrderEntity.class))
                .execute(new CommonResCallbackV1<OrderEntity>() {
                    @Override
                    public void onNormal(OrderEntity orderEntity) {
                        callback.onSuccess(orderEntity);
                    }

                    @Override
                    public void onFail(String msg, Throwable exception) {
                        callback.onFail(msg, exception);
                    }
                });
    }

    /**
     * Sends the same purchaseData, googleOrderId and ext to orderConfirm, choosing only the Google
     * confirm command.
     */
    public static void googleOrderConfirm(String purchaseData,
                                          String googleOrderId,
                                          String ext,
                                          PayParams payParams,
                                          PayPlatformDefCallback callback) {
        orderConfirm(Router.Cmd.GoogleOrderConfirm,
                purchaseData, googleOrderId, ext, callback);
    }

    /**
     * Amazon 的OrderConfirm
     */
    public static void amazonOrderConfirm(String purchaseData,
                                          String googleOrderId,
                                          String ext,
                                          PayParams payParams,
                                          PayPlatformDefCallback callback) {
        // The Amazon command makes orderConfirm take its Amazon branch, which gives purchaseData
        // and googleOrderId different roles.
        orderConfirm(Router.Cmd.AmazonOrderConfirm,
                purchaseData, googleOrderId, ext, callback);
    }

    public static void hwOrderConfirm(String purchaseData,
                                      String googleOrderId,
                                      String ext,
                                      PayParams payParams,
                                      PayPlatformDefCallback callback) {
        orderConfirm(Router.Cmd.HuaWeiOrderConfirm,
                purchaseData, googleOrderId, ext, callback);
    }

    public static void onestoreOrderConfirm(String purchaseData,
                                            String googleOrderId,
                                            String ext,
                                            PayParams payParams,
                                            PayPlatformDefCallback callback) {
        orderConfirm(Router.Cmd.OneStoreOrderConfirm,
                purchaseData, googleOrderId, ext, callback);
    }

    /**
     * Confirms a Google points purchase by sending the fields through postJson, whereas
     * orderConfirm uses post.
     */
    public static void googlePointsOrderConfirm(String googledata,
                                                String datasign,
                                                String ext,
                                                CommonResCallbackV1<BaseRespEntity> callback) {
        Map<String, Object> params = new HashMap<>();
        String time = TimeUtils.getNowTimeStamp();
        params.put(RequestKeys.GAME_ID, MetaUtils.appId());
        params.put("PID", MetaUtils.pid());
        // Debug builds sign with a fixed literal instead of MetaUtils.payKey(), so a debug build
        // and a release build produce different signs for the same fields.
        String gas = CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey();
        params.put("purchasedata", googledata);
        params.put("datasign", datasign);
        // The signed text lists key=value pairs in alphabetical key order and appends the key
        // after a final ampersand. With datasign "s", ext "e", app id "7", pid "3", purchase data
        // "p" and time "t" it reads datasign=s&ext=e&gameid=7&pid=3&purchasedata=p&time=t&KEY. The
        // same time string is later sent as the time field, so the field and the sign agree.
        String sign = DigestUtils.getMD5(String.format(
                "datasign=%s&ext=%s&gameid=%s&pid=%s&purchasedata=%s&time=%s&%s",
                datasign, ext, MetaUtils.appId(), MetaUtils.pid(), googledata, time, gas));

        params.put("ext", ext);
        params.put(RequestKeys.TIME, time);
        params.put(RequestKeys.MD5, sign);
        String url = Router.makeUrl(Router.Cmd.GooglePointsConfirm);

        OkHttpUtils.postJson()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntity.class))
                .execute(new CommonResCallbackV1<BaseRespEntity>() {
                    @Override
                    public void onNormal(BaseRespEntity baseRespEntity) {
                        callback.onSuccess(baseRespEntity);
                    }

                    @Override
                    public void onFail(String msg, Throwable exception) {
                        callback.onFail(msg, exception);
                    }
                });
    }

    /**
     * 确认 SDK 平台订单；Amazon 使用 receiptId 签名，其余平台使用 purchasedata/datasign 签名
     */
    public static void orderConfirm(Router.Cmd cmd,
                                    String purchaseData,
                                    String googleOrderId,
                                    String ext,
                                    PayPlatformDefCallback callback) {
        LogUtils.d(TAG + "开始确认SDK平台订单, 订单号 = " + purchaseData + ", Google 订单号 = " + googleOrderId);
        // onStart fires synchronously, before the request is built or sent, so the caller sees it
        // even if a later step throws.
        callback.onStart();
        Map<String, Object> params = new HashMap<>();
        params.put("version", 2.0);
        String time = TimeUtils.getNowTimeStamp();
        params.put(RequestKeys.GAME_ID, MetaUtils.appId());
        params.put("PID", MetaUtils.pid());
        String gas = CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey();
        String sign;
        // In the Amazon branch, purchaseData is sent as amazonUserId and signed as userid, and
        // googleOrderId is sent as receiptId. The application's package name is both sent and
        // signed.
        if(cmd == Router.Cmd.AmazonOrderConfirm) {
            String packageName = ActivityManager.getInstance().getApplication().getPackageName();
            params.put("amazonUserId", purchaseData);
            params.put("receiptId", googleOrderId);
            params.put("packageName", packageName);
            // Keys appear in alphabetical order, ignoring case, with the key appended last. For
            // ext "e", app id "7", package "pkg", receipt "r", time "t" and user "u" the text is
            // ext=e&gameid=7&packageName=pkg&receiptid=r&time=t&userid=u&KEY.
            String format =
                    "ext=%s&gameid=%s&packageName=%s&receiptid=%s&time=%s&userid=%s&%s";
            sign = DigestUtils.getMD5(String.format(format, ext, MetaUtils.appId(), packageName, googleOrderId, time, purchaseData, gas));
        }else {
            params.put("purchasedata", purchaseData);
            params.put("datasign", googleOrderId);
            // PID is sent as a field here but, unlike in googlePointsOrderConfirm, is not included
            // in the signed text.
            String format = "datasign=%s&ext=%s&gameid=%s&purchasedata=%s&time=%s&%s";
            sign = DigestUtils.getMD5(String.format(format, googleOrderId, ext, MetaUtils.appId(), purchaseData, time, gas));
        }

        params.put("ext", ext);
        params.put(RequestKeys.TIME, time);
        params.put(RequestKeys.MD5, sign);
        // The endpoint comes from the cmd passed in, so an identical body goes to whichever
        // store's confirm URL the wrapper chose.
        String url = Router.makeUrl(cmd);

        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntity.class))
                .execute(new CommonResCallbackV1<BaseRespEntity>() {
                    @Override
                    public void onNormal(BaseRespEntity baseRespEntity) {
                        // Unlike the other wrappers in this class, this one forwards a parsed
                        // response to the caller's onNormal rather than onSuccess.
                        callback.onNormal(baseRespEntity);
                    }

                    @Override
                    public void onFail(String msg, Throwable exception) {
                        callback.onFail(msg, exception);
                    }
                });
    }



    /**
     * 生成支付URL
     *
     * @param value           金额
     * @param currency        币种
     * @param product         商品id
     * @param packagename     包名
     * @param userid          用户名
     * @param gameid          游戏id
     * @param order_reference 订单id
     */
    public static void createPayUrl(String value, String currency,
                                    String product, String packagename,
                                    String userid, String gameid,
                                    String order_reference,
                                    CommonResCallbackV1<PayUrlEntity> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("currency", currency);
        params.put("gameid", gameid);
        params.put("order_reference", order_reference);
        params.put("packagename", packagename);
        params.put("product", product);
        String time = TimeUtils.getNowTimeStamp();
        params.put(RequestKeys.TIME, time);
        params.put("userid", userid);
        params.put("value", value);
        String gas = CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey();
        // All eight request fields are signed in alphabetical key order, followed by the key. For
        // example, currency USD, game id 7, order o1, package pkg, product p1, time t, user u1 and
        // value 0.99 give
        // currency=USD&gameid=7&order_reference=o1&packagename=pkg&product=p1&time=t&userid=u1&value=0.99&KEY.
        String format = "currency=%s&gameid=%s&order_reference=%s&packagename=%s&product=%s&time=%s&userid=%s&value=%s&%s";
        String sign = DigestUtils.getMD5(String.format(format, currency, gameid, order_reference, packagename, product, time, userid, value, gas));
        LogUtils.e("md5 order:" + sign);
        params.put(RequestKeys.MD5, sign);
        String url = Router.makeUrl(Router.Cmd.GenerateUrl);

        // The caller's callback goes straight to execute with no wrapper, so it receives the
        // parsed PayUrlEntity through whichever CommonResCallbackV1 methods the HTTP layer
        // invokes.
        OkHttpUtils.post()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(PayUrlEntity.class))
                .execute(callback);
    }

    /**
     * 获取 Google 点卡订单
     */
    public static void googlePointsOrderObtain(String orderId,
                                               String purchaseToken,
                                               CommonResCallbackV1<BaseRespEntity> callback) {
        String url = Router.makeUrl(Router.Cmd.GooglePointsObtain);

        String gas = CommonConfig.isDebug() ? "12345678" : MetaUtils.payKey();
        // No game id, PID or timestamp is sent with this request, only the order id, the purchase
        // token and the sign.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("purchaseToken", purchaseToken);
        // The signed text writes the key names in lowercase (orderid, purchasetoken), while the
        // fields are sent as orderId and purchaseToken. Order "o1" and token "tk" give
        // orderid=o1&purchasetoken=tk&KEY.
        String sign = DigestUtils.getMD5(String.format("orderid=%s&purchasetoken=%s&%s", orderId, purchaseToken, gas));
        params.put(RequestKeys.MD5, sign);

        // The request is a GET, and the wrapper forwards a parsed BaseRespEntity to the caller's
        // onSuccess and any failure to its onFail.
        OkHttpUtils.get()
                .url(url)
                .params(params)
                .build()
                .setAdapter(new JsonParserAdapter<>(BaseRespEntity.class))
                .execute(new CommonResCallbackV1<BaseRespEntity>() {
                    @Override
                    public void onNormal(BaseRespEntity baseRespEntity) {
                        callback.onSuccess(baseRespEntity);
                    }

                    @Override
                    public void onFail(String msg, Throwable exception) {
                        callback.onFail(msg, exception);
                    }
                });
    }
}
