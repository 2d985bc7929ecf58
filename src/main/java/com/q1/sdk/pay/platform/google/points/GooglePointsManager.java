/*
 * Detects Google Play points purchases, shows them to the player and asks the server to credit
 * them. checkGooglePoints records qualifying purchases in a shared map keyed by first product id.
 * queryGooglePointsProducts then fetches product details for those ids and calls
 * showGooglePointsDialog. That method asks the server which orders are still unobtained and hands
 * them either to the game's listener or to an SDK dialog, depending on the GooglePlayBtn switch.
 * requestGooglePoints confirms the chosen orders with the server and removes each one from the map
 * on success.
 */
package com.q1.sdk.pay.platform.google.points;

import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.Purchase;
import com.q1.common.app.ActivityManager;
import com.q1.common.util.ResUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.R;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.PayReport;
import com.q1.sdk.pay.net.PayRequest;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.platform.google.points.dialog.GooglePointsDialog;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.report.data.GameDataManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePointsManager {
    // google play btn  0:关闭 1:游戏打开  2:平台打开
    public static final String GOOGLE_POINTS_CLOSE = "0";
    /**
     * Values of the GooglePlayBtn switch read from SpUtils: "1" lets the game show its own UI, "2"
     * shows the SDK dialog.
     */
    public static final String GOOGLE_POINTS_OPEN_GAME = "1";
    public static final String GOOGLE_POINTS_OPEN_SDK = "2";
    /**
     * Server failure code meaning the points were already claimed. It shares the value "2" with
     * the switch constant above, but the two are compared in different places.
     */
    public static final String GOOGLE_POINTS_HAS_COLLECTED = "2";
    /**
     * Orders found by checkGooglePoints, keyed by first product id. A second purchase of the same
     * product replaces the earlier entry. Hashtable is used because network callbacks also read
     * and remove entries.
     */
    private static Hashtable<String, GooglePointsData> googlePointsMap = new Hashtable<>();
    private static GooglePointsListener googlePointsListener;
    /**
     * Orders the server reports as not yet obtained. It is cleared at the start of each check and
     * grows as failure callbacks arrive.
     */
    private static Hashtable<String, GooglePointsData> googlePointsCallbackMap = new Hashtable<>();
    /**
     * The single SDK dialog currently shown, reset to null when it is dismissed so the next check
     * creates a new one.
     */
    private static GooglePointsDialog googlePointsDialog;

    /**
     * 检查订单是否为google积分
     *
     * @param purchase google订单信息
     * @return true:是积分订单
     */
    public static boolean checkGooglePoints(Purchase purchase) {
        String googlePlayBtn = SpUtils.getString("GooglePlayBtn", GOOGLE_POINTS_CLOSE);
        String googlePointsProductEnd = productIdEnd();
        // Only switch values "1" and "2" enable points. A missing value defaults to "0" and
        // returns false before the purchase is examined.
        if (!(TextUtils.equals(googlePlayBtn, GOOGLE_POINTS_OPEN_GAME) || TextUtils.equals(googlePlayBtn, GOOGLE_POINTS_OPEN_SDK))) {
            LogUtils.d("GooglePointsManager:checkGooglePoints, googlePointsControl is "+ GOOGLE_POINTS_CLOSE +" not open googlePoints");
            return false;
        }
        String productId = purchase.getProducts().get(0);
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        // A purchase qualifies when its first product id ends with the configured suffix and it
        // carries no complete account identifiers. If the suffix is "", endsWith is true for every
        // non-empty product id.
        if (!TextUtils.isEmpty(productId)
                && (productId.endsWith(googlePointsProductEnd)) && checkAccountIdentifiers(accountIdentifiers)) {
            GooglePointsData googlePointsData = new GooglePointsData();
            // A null or empty order id is stored as "" so later logging and server calls never
            // receive null.
            googlePointsData.setOrderId(TextUtils.isEmpty(purchase.getOrderId())?"":purchase.getOrderId());
            googlePointsData.setOriginalJson(purchase.getOriginalJson());
            googlePointsData.setPackageName(purchase.getPackageName());
            googlePointsData.setProducts(purchase.getProducts());
            googlePointsData.setPurchaseState(purchase.getPurchaseState());
            googlePointsData.setPurchaseTime(purchase.getPurchaseTime());
            googlePointsData.setPurchaseToken(purchase.getPurchaseToken());
            googlePointsData.setQuantity(purchase.getQuantity());
            googlePointsData.setSignature(purchase.getSignature());
            googlePointsData.setAcknowledged(purchase.isAcknowledged());
            googlePointsMap.put(productId, googlePointsData);
            LogUtils.d("GooglePointsManager:checkGooglePoints, find googlePoint order:" + productId);
            return true;
        }
        return false;
    }

    private static String productIdEnd() {
        String googlePointsProductEnd = "";
        try {
            googlePointsProductEnd = ResUtils.getStringValue(ActivityManager.getInstance().getApplication(), "Q1_BC_GOOGLE_POINTS_PRODUCT_END");
            // A value equal to the resource name itself is treated as unset and replaced with "".
            if (googlePointsProductEnd.equals("Q1_BC_GOOGLE_POINTS_PRODUCT_END")) {
                googlePointsProductEnd = "";
            }
        } catch (Exception | Error e) {
            // 资源读取失败时沿用当前值
        }
        return googlePointsProductEnd;
    }

    public static void queryGooglePointsProducts() {
        if (googlePointsMap.isEmpty()) {
            LogUtils.d("GooglePointsManager:queryGooglePointsProducts, no google points product");
            return;
        }
        // Product ids are the map's keys. The callback matches returned details back to orders by
        // product id and ignores details with no matching order.
        String[] productIds = new String[googlePointsMap.size()];
        queryProductsAsync(googlePointsMap.keySet().toArray(productIds), new ResultCallback<List<ProductDetail>>() {
            @Override
            public void onResult(List<ProductDetail> productDetails) {
                for (ProductDetail productDetail : productDetails) {
                    GooglePointsData googlePointsData = googlePointsMap.get(productDetail.getProductId());
                    if (googlePointsData != null) {
                        LogUtils.d("GooglePointsManager:queryGooglePointsProducts, product:" + productDetail.getProductId() + " already query productDetail");
                        googlePointsData.setProductDetail(productDetail);
                    }
                }
                // Reached on both success and failure, since a failed detail query is delivered as
                // an empty list, so the dialog is attempted even without product details.
                showGooglePointsDialog();
            }
        });
    }

    private static boolean checkAccountIdentifiers(AccountIdentifiers accountIdentifiers) {
        if (accountIdentifiers == null) {
            return true;
        }
        String obfuscatedAccountIdentifiers = accountIdentifiers.getObfuscatedAccountId();
        String obfuscatedProfileIdentifiers = accountIdentifiers.getObfuscatedProfileId();
        if (TextUtils.isEmpty(obfuscatedAccountIdentifiers)
                || TextUtils.isEmpty(obfuscatedProfileIdentifiers)) {
            return true;
        }
        return false;
    }

    private static void queryProductsAsync(final String[] playKeys,
                                           final ResultCallback<List<ProductDetail>> callback) {
        // Assumes the SDK registered under GOOGLE is a GoogleSDK. The cast throws
        // ClassCastException otherwise.
        GoogleSDK googleSDK = (GoogleSDK) PayFunPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
        googleSDK.querySkuDetailsAsync(playKeys, 1, new QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> productDetails) {
                callback.onResult(productDetails);
            }

            @Override
            public void failed(PayError payError) {
                // Failures are flattened into an empty result, so the caller cannot tell a failed
                // query from one that found nothing.
                callback.onResult(new ArrayList<>());
            }
        });
    }

    /**
     * 游戏内展示google积分获取界面
     */
    private static void showGooglePointsDialog() {
        // Requires pending orders, a stored user id and a logged-in role, in addition to the
        // switch check below.
        if (googlePointsMap.isEmpty() || TextUtils.isEmpty(UserSpUtils.getUserId()) || !GameDataManager.getInstance().isRoleLogin()) {
            LogUtils.d("GooglePointsManager:showGooglePointsDialog, not login/googlePointProduct ");
            return;
        }
        final String googlePointsControl = SpUtils.getString("GooglePlayBtn", GOOGLE_POINTS_CLOSE);
        if (!(TextUtils.equals(googlePointsControl, GOOGLE_POINTS_OPEN_GAME) || TextUtils.equals(googlePointsControl, GOOGLE_POINTS_OPEN_SDK))) {
            LogUtils.d("GooglePointsManager:showGooglePointsDialog, googlePointsControl is 0 not open googlePoints");
            return;
        }
        // 防止showDialog()是在子线程中执行
        final Handler handler = new Handler(Looper.getMainLooper());
        checkGooglePointsObtain(new GooglePointsListener() {
            @Override
            public void showDialog(final GooglePointsData[] googlePointsDatas) {
                // In game mode ("1") the game's listener, or the logging default, receives the
                // orders and the SDK dialog is not used.
                if (TextUtils.equals(googlePointsControl, GOOGLE_POINTS_OPEN_GAME)) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            getGooglePointsListener().showDialog(googlePointsDatas);
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Each failure callback triggers another showDialog call with a larger
                        // array. An existing dialog is refreshed instead of stacking a second one.
                        if (googlePointsDialog != null) {
                            googlePointsDialog.refresh(googlePointsDatas);
                            return;
                        } else {
                            googlePointsDialog = new GooglePointsDialog(googlePointsDatas);
                            googlePointsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    googlePointsDialog = null;
                                }
                            });
                            googlePointsDialog.show();
                        }
                    }
                });

            }
        });
    }

    private static void checkGooglePointsObtain(final GooglePointsListener googlePointsListener) {
        // Clearing first means orders confirmed since the last check no longer appear.
        googlePointsCallbackMap.clear();
        GooglePointsData[] googlePointsData = googlePointsMap.values().toArray(new GooglePointsData[]{});
        for (final GooglePointsData googlePointsData1 : googlePointsData) {

            LogUtils.d("GooglePointsManager:checkGooglePointsObtain, "+ googlePointsData1.getOrderId() + " | "+ googlePointsData1.getPurchaseToken());
            // One server request per order, sent in parallel. The listener is only invoked from
            // onFail, so if every order is already obtained nothing is shown.
            PayRequest.googlePointsOrderObtain(googlePointsData1.getOrderId(), googlePointsData1.getPurchaseToken(), new CommonResCallbackV1<BaseRespEntity>() {
                @Override
                public void onNormal(BaseRespEntity response) {
                    LogUtils.d("GooglePointsManager:checkGooglePointsObtain, "+ googlePointsData1.getOrderId() + " | "+ googlePointsData1.getPurchaseToken() + " already obtain");
                }

                @Override
                public void onFail(String code, Throwable throwable) {
                    LogUtils.d("GooglePointsManager:checkGooglePointsObtain, "+ googlePointsData1.getOrderId() + " | "+ googlePointsData1.getPurchaseToken() + " not obtain");
                    // Keyed by first product id, matching googlePointsMap. The listener receives a
                    // snapshot of every unobtained order reported so far. With two unobtained
                    // orders it is called twice, with one and then two orders.
                    googlePointsCallbackMap.put(googlePointsData1.getProducts().get(0), googlePointsData1);
                    LogUtils.d("GooglePointsManager:showDialog, "+String.valueOf(googlePointsCallbackMap.keySet()));
                    googlePointsListener.showDialog(googlePointsCallbackMap.values().toArray(new GooglePointsData[]{}));
                }
            });
        }
    }

    /**
     * 获取游戏设置的积分回调，未设置时返回只打印日志的默认回调
     * @return 游戏积分回调
     */
    public static GooglePointsListener getGooglePointsListener() {
        if (googlePointsListener == null) {
            // A new fallback instance is created on each call while no listener is set, and it
            // only logs a warning.
            return new GooglePointsListener() {
                @Override
                public void showDialog(GooglePointsData[] googlePointsDatas) {
                    LogUtils.w(getClass().getSimpleName() +"not set GooglePointsListener");
                }
            };
        }
        return googlePointsListener;
    }

    /**
     * 提供游戏设置游戏积分回调
     *
     * @param googlePointsListener 游戏积分回调
     */
    public static void setGooglePointsListener(GooglePointsListener googlePointsListener) {
        GooglePointsManager.googlePointsListener = googlePointsListener;
    }

    /**
     * 手动发起或充值google积分
     *
     * @param googlePointsDatas 待领取的google积分订单
     */
    public static void requestGooglePoints(GooglePointsData[] googlePointsDatas) {
        JSONObject jsonObject = new JSONObject();
        try {
            String roleId = GameDataManager.getInstance().getRoleId();
            // Check parameters come from the current game session. A null role id is sent as "".
            jsonObject.put("actorId",TextUtils.isEmpty(roleId)?"":roleId);
            jsonObject.put("productType","inapp");
            jsonObject.put("serverId",GameDataManager.getInstance().getServerId());
            jsonObject.put("userId",UserSpUtils.getUserId());
            jsonObject.put("uuid",AppParameter.uuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGooglePoints(googlePointsDatas, jsonObject.toString());
    }

    /**
     * 手动发起或充值google积分，server校验的字段
     * @param googlePointsDatas 待领取的google积分订单
     * @param actorId 游戏角色
     * @param serverId 游戏服务器
     */
    public static void requestGooglePoints(GooglePointsData[] googlePointsDatas, final String actorId, final int serverId) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Same fields as the overload above, but the role and server come from the caller
            // instead of GameDataManager.
            jsonObject.put("actorId", TextUtils.isEmpty(actorId) ? "" : actorId);
            jsonObject.put("productType", "inapp");
            jsonObject.put("serverId", serverId);
            jsonObject.put("userId", UserSpUtils.getUserId());
            jsonObject.put("uuid", AppParameter.uuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGooglePoints(googlePointsDatas, jsonObject.toString());
    }

    /**
     * 通用规则
     * @param googlePointsDatas
     * @param checkParameter
     */
    private static void requestGooglePoints(GooglePointsData[] googlePointsDatas, final String checkParameter) {
        // Each order is confirmed independently with its original purchase JSON and signature, so
        // some may succeed while others fail.
        for (final GooglePointsData googlePointsData : googlePointsDatas) {
            PayReport.track(googlePointsData.getDataMap(), "googleGoodsGet");
            PayRequest.googlePointsOrderConfirm(googlePointsData.getOriginalJson(), googlePointsData.getSignature(), checkParameter, new CommonResCallbackV1<BaseRespEntity>() {

                @Override
                public void onNormal(BaseRespEntity response) {
                    LogUtils.d("GooglePointsManager:requestGooglePoints, "+ googlePointsData.getOrderId() + " success");
                    // Success removes the order from googlePointsMap by first product id, so later
                    // checks no longer offer it.
                    googlePointsMap.remove(googlePointsData.getProducts().get(0));
                    ToastUtils.showTips(ActivityManager.getInstance().getApplication().getString(R.string.str_point_success));
                    PayReport.track(googlePointsData.getDataMap(), "googleGoodsGetSuc");
                }

                @Override
                public void onFail(String code, Throwable throwable) {
                    LogUtils.d("GooglePointsManager:requestGooglePoints, "+ googlePointsData.getOrderId() + " fail "+ throwable.getMessage());
                    // Server code "2" means the points were already collected and shows the
                    // repeat-claim message. Other codes show the generic failure message.
                    if (TextUtils.equals(code, GOOGLE_POINTS_HAS_COLLECTED)) {
                        ToastUtils.showTips(ActivityManager.getInstance().getApplication().getString(R.string.str_point_fail_repeat));
                    } else {
                        ToastUtils.showTips(ActivityManager.getInstance().getApplication().getString(R.string.str_point_fail));
                    }
                    // The failure code is parsed as an int for the report, so a non-numeric code
                    // throws NumberFormatException here, after the toast has already been shown.
                    PayReport.track(googlePointsData.getDataMap(), "googleGoodsGetError",Integer.parseInt(code),throwable.getMessage());
                }
            });
        }
    }

}
