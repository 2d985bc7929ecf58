/*
 * Finds Play purchases that lack the account or profile identifier, treats them as made outside
 * the app's own checkout, and offers them back to the player after role login. checkGoogleOutApp
 * collects such purchases into googleOutAppMap, keyed by product. queryGoogleOutAppProducts
 * attaches product details and then runs showGoogleOutAppDialog. When the GooglePlayBtn switch is
 * on, that dialog step first splits off points products, asks the server which of them are still
 * unclaimed, and shows those through the game's listener or an SDK dialog. The other products are
 * matched against cached cancelled orders and shown in an out-of-app dialog, and
 * requestGooglePoints sends claims to the server and reports each outcome with a toast.
 */
package com.q1.sdk.pay.platform.google.outapp;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.q1.common.Q1ContextWrapper;
import com.q1.common.thread.wheel.ThreadPoolSchedulerDef;
import com.q1.common.thread.wheel.ThreadPoolType;
import com.q1.common.util.ResUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.R;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.ToastUtils;
import com.q1.sdk.pay.PayFunPlatformManager;
import com.q1.sdk.pay.PayPlatformFun;
import com.q1.sdk.pay.PayReport;
import com.q1.sdk.pay.net.PayRequest;
import com.q1.sdk.pay.platform.google.GoogleSDK;
import com.q1.sdk.pay.platform.google.billingclient.BillingClientConvertUtils;
import com.q1.sdk.pay.platform.google.cache.GoogleCacheFactory;
import com.q1.sdk.pay.platform.google.outapp.dialog.GoogleOutAppDialog;
import com.q1.sdk.pay.platform.google.outapp.dialog.GooglePointsDialog;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.report.data.GameDataManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleOutAppManager extends Q1Object.Q1PayObject {
    private static final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";

    /**
     * Out-of-app purchases keyed by their first product id, so a later purchase of the same
     * product replaces the earlier entry. The map is static, so entries persist across calls for
     * the life of the process.
     */
    private static Hashtable<String, GooglePointsData> googleOutAppMap = new Hashtable<>();
    /**
     * Subset of googleOutAppMap whose ids end with the points suffix. It is rebuilt in
     * showGooglePointsDialog and used to keep those products out of the out-of-app dialog.
     */
    private static Hashtable<String, GooglePointsData> googlePointsMap = new Hashtable<>();
    /**
     * Points orders the server reported as not yet obtained during the current check. It is
     * cleared when a check starts and grows with each failing response.
     */
    private static Hashtable<String, GooglePointsData> googlePointsCallbackMap = new Hashtable<>();

    /**
     * These dialog fields are set back to null on dismiss, so a later show refreshes a visible
     * dialog instead of opening a second one.
     */
    private static GoogleOutAppDialog googleOutAppDialog;
    private static GooglePointsDialog googlePointsDialog;
    private static GooglePointsListener googlePointsListener;

    /**
     * GOOGLE_POINTS_CLOSE, OPEN_GAME and OPEN_SDK are values of the GooglePlayBtn preference.
     * GOOGLE_POINTS_HAS_COLLECTED is compared only with the server's business code, not with the
     * preference.
     */
    public static final String GOOGLE_POINTS_CLOSE = "0";
    public static final String GOOGLE_POINTS_OPEN_GAME = "1";
    public static final String GOOGLE_POINTS_OPEN_SDK = "2";
    public static final String GOOGLE_POINTS_HAS_COLLECTED = "2";

    /**
     * Expects at least one product id, because index 0 is read. The purchase is recorded only when
     * that id is non-empty and the account identifiers are incomplete, and the return value says
     * whether it was recorded.
     */
    public static boolean checkGoogleOutApp(Purchase purchase) {
        String productId = purchase.getProducts().get(0);
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        if (!TextUtils.isEmpty(productId)
                && checkAccountIdentifiers(accountIdentifiers)) {
            GooglePointsData googlePointsData = new GooglePointsData();
            // A null or empty order id is stored as "", so the later order-id comparisons in
            // showGoogleOutAppDialog compare plain strings.
            googlePointsData.setOrderId(TextUtils.isEmpty(purchase.getOrderId()) ? "" : purchase.getOrderId());
            googlePointsData.setOriginalJson(purchase.getOriginalJson());
            googlePointsData.setPackageName(purchase.getPackageName());
            googlePointsData.setProducts(purchase.getProducts());
            googlePointsData.setPurchaseState(purchase.getPurchaseState());
            googlePointsData.setPurchaseTime(purchase.getPurchaseTime());
            googlePointsData.setPurchaseToken(purchase.getPurchaseToken());
            googlePointsData.setQuantity(purchase.getQuantity());
            googlePointsData.setSignature(purchase.getSignature());
            googlePointsData.setAcknowledged(purchase.isAcknowledged());
            googleOutAppMap.put(productId, googlePointsData);
            SDKLogger.d(TAG + "checkGoogleOutApp, find google out app order:" + productId);
            return true;
        }
        return false;
    }

    /**
     * Reads the points suffix from a string resource. A result equal to the key name, or any
     * failure, gives "". Since every id ends with "", all out-of-app products then count as points
     * products.
     */
    private static String productIdEnd() {
        String end = "";
        try {
            end = ResUtils.getStringValue(Q1ContextWrapper.getContext(), "Q1_BC_GOOGLE_POINTS_PRODUCT_END");
            end = end.equals("Q1_BC_GOOGLE_POINTS_PRODUCT_END") ? "" : end;
        } catch (Exception | Error ignore) {

        }
        return end;
    }

    public static void queryGoogleOutAppProducts() {
        // Returns early until there is a recorded purchase, a user id and a logged-in role.
        // Purchases found before login stay in googleOutAppMap and are handled by a later call.
        if (googleOutAppMap.isEmpty() || TextUtils.isEmpty(UserSpUtils.getUserId())
                || !GameDataManager.getInstance().isRoleLogin()) {
            SDKLogger.d(TAG + "queryGoogleOutAppProducts, no find google out app order || not login");
            return;
        }
        // On failure queryProductsAsync passes an empty list, so the dialogs still run, only
        // without product details attached.
        queryProductsAsync(googleOutAppMap.keySet().toArray(new String[0]), new ResultCallback<List<ProductDetail>>() {
            @Override
            public void onResult(List<ProductDetail> detailList) {
                for (ProductDetail productDetail : detailList) {
                    GooglePointsData googlePointsData = googleOutAppMap.get(productDetail.getProductId());
                    if (googlePointsData != null) {
                        SDKLogger.d(TAG + "queryGoogleOutAppProducts, product:" + productDetail.getProductId() + " already query productDetail");
                        googlePointsData.setProductDetail(productDetail);
                    }
                }
                showGoogleOutAppDialog();
            }
        });
    }

    /**
     * Returns true when the identifiers are null or when either the account id or the profile id
     * is empty. checkGoogleOutApp uses this to mark a purchase as out-of-app.
     */
    private static boolean checkAccountIdentifiers(AccountIdentifiers accountIdentifiers) {
        if (accountIdentifiers == null) {
            return true;
        }
        String obfuscatedAccountId = accountIdentifiers.getObfuscatedAccountId();
        String obfuscatedProfileId = accountIdentifiers.getObfuscatedProfileId();
        return TextUtils.isEmpty(obfuscatedAccountId) || TextUtils.isEmpty(obfuscatedProfileId);
    }

    private static void queryProductsAsync(String[] products, ResultCallback<List<ProductDetail>> callback) {
        // Assumes the Google platform entry is registered and is a GoogleSDK, because both casts
        // depend on it.
        PayPlatformFun findSDK = PayFunPlatformManager.getInstance().findSDK(PlatformConstants.GOOGLE);
        GoogleSDK mGoogleSDK = (GoogleSDK) findSDK;
        mGoogleSDK.querySkuDetailsAsync(products, 1, new QueryDetailCallback() {
            @Override
            public void success(List<ProductDetail> detailList) {
                callback.onResult(detailList);
            }

            @Override
            public void failed(PayError error) {
                // A failure is turned into an empty result, so the caller has a single success
                // path.
                callback.onResult(new ArrayList<ProductDetail>());
            }
        });
    }

    private static void showGoogleOutAppDialog() {
        // Runs first because it rebuilds googlePointsMap, which the filter below depends on.
        showGooglePointsDialog();
        // Candidates are the out-of-app products that are not points products.
        Hashtable<String, GooglePointsData> all = new Hashtable<>();
        for (String key : googleOutAppMap.keySet()) {
            if (!googlePointsMap.containsKey(key)) {
                all.put(key, googleOutAppMap.get(key));
            }
        }
        // Drops every candidate whose order id matches an order cached as checked OK, so finished
        // purchases are not offered again. The explicit iterator allows removing entries during
        // the walk.
        Collection<PayParams> payParams = GoogleCacheFactory.getGoogleCheckOk().queryAll();
        for (PayParams payParam : payParams) {
            Set<Map.Entry<String, GooglePointsData>> entries = all.entrySet();
            Iterator<Map.Entry<String, GooglePointsData>> iterator = entries.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, GooglePointsData> next = iterator.next();
                if (TextUtils.equals(next.getValue().getOrderId(), payParam.getPlatformOrderId())) {
                    SDKLogger.d(TAG + "showGoogleOutAppDialog, remove completed order:" + next.getValue().getOrderId());
                    iterator.remove();
                }
            }
        }
        if (all.isEmpty()) {
            SDKLogger.d(TAG + "showGoogleOutAppDialog, no find out app order");
            return;
        }

        SDKLogger.d(TAG + "showGoogleOutAppDialog, start");
        // Only the first candidate that has matching cancelled orders is shown, and break stops
        // the loop once it is posted. Hashtable iteration order decides which candidate comes
        // first.
        for (String key : all.keySet()) {
            List<PayParams> payParamsList = getPayParams(all.get(key));
            if (payParamsList != null && !payParamsList.isEmpty()) {
                // Dialog work is posted to the main pool. The list is copied both for refresh and
                // for creation.
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        if (googleOutAppDialog != null) {
                            googleOutAppDialog.refresh(new ArrayList<>(payParamsList));
                        } else {
                            googleOutAppDialog = new GoogleOutAppDialog(new ArrayList<>(payParamsList));
                            googleOutAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    googleOutAppDialog = null;
                                }
                            });
                            googleOutAppDialog.show();
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Builds the dialog rows for one purchase from cached cancelled orders that have the same
     * first product id and a non-empty description. Returns an empty list when no order matches.
     */
    private static List<PayParams> getPayParams(GooglePointsData googlePointsData) {
        Collection<PayParams> payParams = GoogleCacheFactory.getGoogleCancel().queryAll();
        List<PayParams> objects = new ArrayList<>();
        for (PayParams payParam : payParams) {
            if (TextUtils.equals(payParam.getProductId(), googlePointsData.getProducts().get(0))) {
                if (!TextUtils.isEmpty(payParam.getDescription())) {
                    objects.add(payParam);
                }
            }
        }
        if (objects.isEmpty()) {
            SDKLogger.d(TAG + "showGoogleOutAppDialog, no find already cancel order or desc is empty");
            return new ArrayList<>();
        }
        // Sorts by newest cacheTime first, with the arguments reversed, so the deduplication below
        // keeps the newest order for each description. For example, A(desc X, t=5), B(desc X, t=9)
        // and C(desc Y, t=7) become [B, C].
        Collections.sort(objects, new Comparator<PayParams>() {
            @Override
            public int compare(PayParams p1, PayParams p2) {
                return Long.compare(p2.getCacheTime(), p1.getCacheTime());
            }
        });
        // LinkedHashMap keeps the sorted order while the description key removes duplicates.
        LinkedHashMap<String, PayParams> sortByDescriptionUnique = new LinkedHashMap<>();
        for (PayParams object : objects) {
            if (!TextUtils.isEmpty(object.getDescription())) {
                if (!sortByDescriptionUnique.containsKey(object.getDescription())) {
                    // Only kept orders are filled with data from the purchase, before they are
                    // stored.
                    BillingClientConvertUtils.getPayParams(object, googlePointsData);
                    sortByDescriptionUnique.put(object.getDescription(), object);
                }
            }
            SDKLogger.d(TAG + "已取消的订单=" + object.getDescription() + ": " + object.getCacheTime() + ": " + object.getSdkOrderID());
        }
        SDKLogger.d(TAG + "显示的订单=" + sortByDescriptionUnique.keySet());
        List<PayParams> distinct = new ArrayList<>(sortByDescriptionUnique.values());
        return distinct;
    }

    private static void showGooglePointsDialog() {
        // Any value other than "1" or "2", including the default "0", leaves points turned off.
        String googlePointsControl = SpUtils.getString("GooglePlayBtn", GOOGLE_POINTS_CLOSE);
        if (!TextUtils.equals(googlePointsControl, GOOGLE_POINTS_OPEN_GAME)
                && !TextUtils.equals(googlePointsControl, GOOGLE_POINTS_OPEN_SDK)) {
            SDKLogger.d(TAG + "showGooglePointsDialog, googlePointsControl is 0 not open googlePoints");
            return;
        }
        String productIdEnd = productIdEnd();
        // Rebuilt on every enabled call, so points orders from an earlier run do not remain in the
        // set when the product ids change.
        googlePointsMap.clear();
        for (String key : googleOutAppMap.keySet()) {
            if (key.endsWith(productIdEnd)) {
                googlePointsMap.put(key, googleOutAppMap.get(key));
            }
        }
        if (googlePointsMap.isEmpty()) {
            SDKLogger.d(TAG + "showGooglePointsDialog, googlePointsControl is open but no find points order");
            return;
        }
        SDKLogger.d(TAG + "showGooglePointsDialog, start");
        GooglePointsData[] googlePointsDatas = googlePointsMap.values().toArray(new GooglePointsData[0]);
        // The dialog is shown only from checkGooglePointsObtain's callback, which runs once for
        // each server response saying an order is not obtained.
        checkGooglePointsObtain(googlePointsDatas, new GooglePointsListener() {
            @Override
            public void showDialog(final GooglePointsData[] datas) {
                ThreadPoolSchedulerDef.getInstance().getPoolService().threadPool(ThreadPoolType.MAIN).run(new Runnable() {
                    @Override
                    public void run() {
                        // googlePointsControl is captured from the enclosing call, so the choice
                        // between the game and the SDK display is fixed when the check started.
                        if (TextUtils.equals(googlePointsControl, GOOGLE_POINTS_OPEN_GAME)) {
                            SDKLogger.d(TAG + "showGooglePointsDialog, game show");
                            getGooglePointsListener().showDialog(datas);
                        } else {
                            SDKLogger.d(TAG + "showGooglePointsDialog, sdk show");
                            if (googlePointsDialog != null) {
                                googlePointsDialog.refresh(datas);
                            } else {
                                googlePointsDialog = new GooglePointsDialog(datas);
                                googlePointsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        googlePointsDialog = null;
                                    }
                                });
                                googlePointsDialog.show();
                            }
                        }
                    }
                });
            }
        });


    }

    /**
     * Sends one server check per order. An onNormal response means the order was already obtained
     * and is only logged. Each onFail adds that order and calls the listener with everything
     * gathered so far. With three unclaimed orders, the listener fires three times with 1, 2 and 3
     * entries, and the SDK dialog absorbs this through refresh.
     */
    private static void checkGooglePointsObtain(GooglePointsData[] googlePointsDatas, GooglePointsListener googlePointsListener) {
        googlePointsCallbackMap.clear();
        int length = googlePointsDatas.length;
        for (int i = 0; i < length; i++) {
            final GooglePointsData googlePointsData = googlePointsDatas[i];
            SDKLogger.d(TAG + "GooglePointsManager:checkGooglePointsObtain, " + googlePointsData.getOrderId() + " | " +
                    googlePointsData.getPurchaseToken());
            PayRequest.googlePointsOrderObtain(googlePointsData.getOrderId(), googlePointsData.getPurchaseToken(), new CommonResCallbackV1<BaseRespEntity>() {
                @Override
                public void onNormal(BaseRespEntity entity) {
                    SDKLogger.d(TAG + "GooglePointsManager:checkGooglePointsObtain, " +
                            googlePointsData.getOrderId() + " | " +
                            googlePointsData.getPurchaseToken() + " already obtain");
                }

                @Override
                public void onFail(String businessCode, Throwable error) {
                    SDKLogger.d(TAG + "GooglePointsManager:checkGooglePointsObtain, " +
                            googlePointsData.getOrderId() + " | " +
                            googlePointsData.getPurchaseToken() + " not obtain");
                    // Keyed by the first product id, so two orders for the same product count as
                    // one entry.
                    googlePointsCallbackMap.put(googlePointsData.getProducts().get(0), googlePointsData);
                    SDKLogger.d(TAG + "GooglePointsManager:showDialog, " + googlePointsCallbackMap.keySet());
                    googlePointsListener.showDialog(googlePointsCallbackMap.values().toArray(new GooglePointsData[0]));
                }
            });
        }
    }

    /**
     * Falls back to a listener that only logs a warning, so the game display path always has an
     * object to call.
     */
    public static GooglePointsListener getGooglePointsListener() {
        return googlePointsListener == null ? new GooglePointsListener() {
            @Override
            public void showDialog(GooglePointsData[] googlePointsDatas) {
                SDKLogger.w(TAG + "not set GooglePointsListener");
            }
        } : googlePointsListener;
    }

    public static void setGooglePointsListener(GooglePointsListener googlePointsListener) {
        GoogleOutAppManager.googlePointsListener = googlePointsListener;
    }

    /**
     * Builds the claim parameters from the current role data. The overload below takes the role
     * and server from the caller instead.
     */
    public static void requestGooglePoints(GooglePointsData[] googlePointsDatas) {
        JSONObject jsonObject = new JSONObject();
        try {
            String roleId = GameDataManager.getInstance().getRoleId();
            jsonObject.put("actorId", TextUtils.isEmpty(roleId) ? "" : roleId);
            jsonObject.put("productType", BillingClient.ProductType.INAPP);
            jsonObject.put("serverId", GameDataManager.getInstance().getServerId());
            jsonObject.put("userId", UserSpUtils.getUserId());
            jsonObject.put("uuid", AppParameter.uuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGooglePoints(googlePointsDatas, jsonObject.toString());
    }

    public static void requestGooglePoints(GooglePointsData[] googlePointsDatas, String roleId, int serverId) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("actorId", TextUtils.isEmpty(roleId) ? "" : roleId);
            jsonObject.put("productType", BillingClient.ProductType.INAPP);
            jsonObject.put("serverId", serverId);
            jsonObject.put("userId", UserSpUtils.getUserId());
            jsonObject.put("uuid", AppParameter.uuid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requestGooglePoints(googlePointsDatas, jsonObject.toString());
    }

    /**
     * Sends one confirm request per order, all with the same params string. Each result shows its
     * own toast and report event, so a claim for several orders shows several toasts.
     */
    private static void requestGooglePoints(GooglePointsData[] googlePointsDatas, String params) {
        for (final GooglePointsData googlePointsData : googlePointsDatas) {
            PayReport.track(googlePointsData.getDataMap(), "googleGoodsGet");
            PayRequest.googlePointsOrderConfirm(googlePointsData.getOriginalJson(), googlePointsData.getSignature(), params, new CommonResCallbackV1<BaseRespEntity>() {
                @Override
                public void onNormal(BaseRespEntity entity) {
                    SDKLogger.d(TAG + "requestGooglePoints, " + googlePointsData.getOrderId() + " success");
                    ToastUtils.showTips(Q1ContextWrapper.getContext().getString(R.string.str_point_success));
                    PayReport.track(googlePointsData.getDataMap(), "googleGoodsGetSuc");
                }

                @Override
                public void onFail(String businessCode, Throwable error) {
                    SDKLogger.d(TAG + "requestGooglePoints, " + googlePointsData.getOrderId() + " fail " + error.getMessage());
                    // A business code equal to GOOGLE_POINTS_HAS_COLLECTED gets the
                    // already-claimed message, and any other failure gets the generic failure
                    // message.
                    if (TextUtils.equals(businessCode, GOOGLE_POINTS_HAS_COLLECTED)) {
                        ToastUtils.showTips(Q1ContextWrapper.getContext().getString(R.string.str_point_fail_repeat));
                    } else {
                        ToastUtils.showTips(Q1ContextWrapper.getContext().getString(R.string.str_point_fail));
                    }
                    PayReport.track(googlePointsData.getDataMap(), "googleGoodsGetError", Integer.parseInt(businessCode), error.getMessage());
                }
            });
        }
    }
}
