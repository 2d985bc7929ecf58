/*
 * Turns Google Play Billing purchases and response codes into the SDK's PayParams and PayError
 * objects. For a purchase, the account identifier is read first: it yields the SDK order id used
 * to fetch cached PayParams. The profile identifier then supplies the product type, and the
 * signature, original JSON, platform order id and JSON productId are copied on top. Response codes
 * map to error types, and developer errors are refined by searching the message text. getPayParams
 * goes the other way, filling PayParams from points data and re-encoding both identifiers with
 * Base64.
 */
package com.q1.sdk.pay.platform.google.billingclient;

import android.text.TextUtils;

import com.android.billingclient.api.BillingClient.BillingResponseCode;
import com.android.billingclient.api.Purchase;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.constants.Q1Object;
import com.q1.sdk.common.error.PayCode;
import com.q1.sdk.common.utils.Base64Utils;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.platform.google.ReportHelper;
import com.q1.sdk.pay.platform.google.cache.GoogleCacheFactory;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BillingClientConvertUtils extends Q1Object.Q1PayObject {
    private static final String TAG = PlatformConstants.GOOGLE.getPlatformTag() + " ";

    /**
     * Stores the profile id on params and derives the product type from it; on empty input it only
     * logs and reports a payException event, leaving params unchanged so parse later falls back to
     * "inapp".
     */
    private static void decodeProfileId(String obfuscatedProfileId, PayParams params) {
        if (TextUtils.isEmpty(obfuscatedProfileId)) {
            SDKLogger.w(TAG + "DataUtils:parsePurchase(Purchase purchase), obfuscatedProfileId 透传字段为空");

            Map<String, Object> exceptionMap = new HashMap<>();
            exceptionMap.put("code" , PayCode.CODE_GOOGLE_PAY_FAIL);
            exceptionMap.put("msg" , "DataUtils:parsePurchase(Purchase purchase), obfuscatedProfileId is empty");
            exceptionMap.put("exception_info" , "DataUtils:parsePurchase(Purchase purchase), obfuscatedProfileId 透传字段为空");
            ReportHelper.track("payException", exceptionMap);
            return;
        }
        params.setPlatformObfuscatedProfileId(obfuscatedProfileId);
        // TextUtils.isEmpty covers both null and "", so a missing order number always ends up as
        // an empty string rather than null.
        if (TextUtils.isEmpty(params.getOrderNo())) {
            params.setOrderNo("");
        }
        params.setProductType(PayParamsHelper.parseProductType(obfuscatedProfileId));
    }

    /**
     * Builds the PayParams for a purchase from its account id. It looks params up by the SDK order
     * id parsed from that id, or builds fresh ones if none are cached. Empty input reports the
     * problem and returns blank params with no ids set.
     */
    private static PayParams decodeAccountId(String obfuscatedAccountId) {
        if (TextUtils.isEmpty(obfuscatedAccountId)) {
            SDKLogger.w(TAG + "DataUtils:parsePurchase(Purchase purchase), obfuscatedAccountId 透传字段为空");

            Map<String, Object> exceptionMap = new HashMap<>();
            exceptionMap.put("code" , PayCode.CODE_GOOGLE_PAY_FAIL);
            exceptionMap.put("msg" , "DataUtils:parsePurchase(Purchase purchase), obfuscatedAccountId is empty");
            exceptionMap.put("exception_info" , "DataUtils:parsePurchase(Purchase purchase), obfuscatedAccountId 透传字段为空");
            ReportHelper.track("payException", exceptionMap);

            return new PayParams.Builder().build();
        }
        String sdkOrderId = PayParamsHelper.parseSdkOrderId(obfuscatedAccountId);

        //拿到内存中的订单数据
        PayParams params = GoogleCacheFactory.getGooglePurchase().get(sdkOrderId);
        if (params == null) {
            params = new PayParams.Builder().build();
        }

        params.setPlatformObfuscatedAccountId(obfuscatedAccountId);
        // Extra keeps the Base64-decoded text of the whole account id, alongside the parsed user
        // id and SDK order id.
        params.setExtra(Base64Utils.decodeToString(obfuscatedAccountId));
        params.setUserId(PayParamsHelper.parseUserId(obfuscatedAccountId));
        params.setSdkOrderID(sdkOrderId);

        return params;
    }

    /**
     * decodeAccountId must run first because it creates or fetches the params object that
     * decodeProfileId writes into.
     */
    private static PayParams parse(Purchase purchase) {

        //解析AccountIdentifiers
        PayParams params = decodeAccountId(purchase.getAccountIdentifiers().getObfuscatedAccountId());
        decodeProfileId(purchase.getAccountIdentifiers().getObfuscatedProfileId(), params);


        params.setPlatformDataSignature(purchase.getSignature());

        params.setPlatformPurchaseData(purchase.getOriginalJson());

        // Reached when the profile id was empty or produced no type.
        if (TextUtils.isEmpty(params.getProductType())) {
            params.setProductType("inapp");
        }

        params.setPlatformOrderId(purchase.getOrderId());
        params.setPlatformConstants(PlatformConstants.GOOGLE);

        //从json串取 productId
        String productId = "";
        String json = purchase.getOriginalJson();
        // If the JSON is malformed or has no productId key, getString throws JSONException and
        // productId stays "".
        try {
            JSONObject jsonObject = new JSONObject(json);
            productId = jsonObject.getString("productId");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A product id already on the params, such as one from cached data, wins over the one in
        // the purchase JSON.
        if (TextUtils.isEmpty(params.getProductId())) {
            params.setProductId(productId);
        }
        return params;
    }

    public static PayParams parsePurchase(Purchase purchase) {
        PayParams payParams = parse(purchase);
        return payParams;
    }

    /**
     * Parses every purchase but keeps only those whose product id equals validProductId; an empty
     * input list gives an empty result.
     */
    public static List<PayParams> parsePurchase(List<Purchase> purchaseList, String validProductId) {
        List<PayParams> data = new ArrayList<>();
        for (Purchase purchase : purchaseList) {
            PayParams p = parsePurchase(purchase);
            if (TextUtils.equals(validProductId, p.getProductId())) {
                data.add(p);
            }
        }
        return data;
    }

    public static PayError responseCodeToPayError(int responseCode, String debugMessage) {

        // The code and debug message are joined into one string, e.g. ITEM_ALREADY_OWNED (7) with
        // "Item already owned" gives "7---Item already owned".
        String errorMsg = responseCode + "---" + debugMessage;
        // Used for any code not listed below, including OK.
        PayErrorType errorType = PayErrorType.GOOGLE_PAY_FAIL;

        switch (responseCode) {
            case BillingResponseCode.USER_CANCELED:
                errorType = PayErrorType.GOOGLE_PAY_CANCEL;
                break;
            case BillingResponseCode.BILLING_UNAVAILABLE:
                errorType = PayErrorType.GOOGLE_BILLING_UNAVAILABLE;
                break;
            case BillingResponseCode.ITEM_UNAVAILABLE:
                errorType = PayErrorType.GOOGLE_ITEM_UNAVAILABLE;
                break;
            case BillingResponseCode.DEVELOPER_ERROR:
                errorType = getDevelopError(errorMsg);
                break;
            case BillingResponseCode.ERROR:
                errorType = PayErrorType.GOOGLE_ERROR;
                break;
            case BillingResponseCode.ITEM_ALREADY_OWNED:
                errorType = PayErrorType.GOOGLE_ITEM_ALREADY_OWNED;
                break;
            case BillingResponseCode.ITEM_NOT_OWNED:
                errorType = PayErrorType.GOOGLE_ITEM_NOT_OWNED;
                break;
            case BillingResponseCode.FEATURE_NOT_SUPPORTED:
                errorType = PayErrorType.GOOGLE_FEATURE_NOT_SUPPORTED;
                break;

            case BillingResponseCode.NETWORK_ERROR:
                errorType = PayErrorType.GOOGLE_NETWORK_ERROR;
                break;
            case BillingResponseCode.SERVICE_DISCONNECTED:
                errorType = PayErrorType.GOOGLE_SERVICE_DISCONNECTED;
                break;
            case BillingResponseCode.SERVICE_UNAVAILABLE:
                errorType = PayErrorType.GOOGLE_SERVICE_UNAVAILABLE;
                break;
        }
        return new PayError(PlatformConstants.GOOGLE, responseCode, errorMsg, errorType);
    }

    /**
     * With no phrase match, or an empty message, the result stays GOOGLE_DEVELOPER_ERROR; the code
     * prefix in errorMsg does not affect the substring checks.
     */
    private static PayErrorType getDevelopError(String errorMsg) {

        PayErrorType errorType = PayErrorType.GOOGLE_DEVELOPER_ERROR;

        if (TextUtils.isEmpty(errorMsg)) {
            return errorType;
        }

        // later matches take precedence over earlier ones
        if (errorMsg.contains("already a pending purchase")) {

            errorType = PayErrorType.GOOGLE_DEVELOPER_PENDING_ERROR;

        }
        if (errorMsg.contains("ensure the app is signed correctly")) {

            errorType = PayErrorType.GOOGLE_DEVELOPER_SIGN_ERROR;

        }
        // Example: a message containing both "already a pending purchase" and "fetch product
        // details again" ends as GOOGLE_DEVELOPER_DETAILS_ERROR, since this check runs last.
        if (errorMsg.contains("fetch product details again")) {

            errorType = PayErrorType.GOOGLE_DEVELOPER_DETAILS_ERROR;
        }

        return errorType;
    }

    /**
     * Reads sdk order id, user id and product type from payParams to build the identifiers, so
     * those must be set before the call.
     */
    public static void getPayParams(PayParams payParams, GooglePointsData googlePointsData) {
        payParams.setPlatformOrderId(googlePointsData.getOrderId());

        payParams.setPlatformPurchaseData(googlePointsData.getOriginalJson());

        payParams.setPlatformDataSignature(googlePointsData.getSignature());

        // Example: sdk order id "A1" and user id "42" give the Base64 of "A1*42", the field that
        // decodeAccountId reads.
        String developerPayload = Base64Utils.encodeToString(payParams.getSdkOrderID() + "*" + payParams.getUserId());
        payParams.setPlatformObfuscatedAccountId(developerPayload);

        // Star-separated like the account id: the literal prefix, the app uuid and the product
        // type, then Base64-encoded.
        String obfuscatedProfileId = Base64Utils.encodeToString("IC*" + AppParameter.uuid() + "*" + payParams.getProductType());
        payParams.setPlatformObfuscatedProfileId(obfuscatedProfileId);

    }
}
