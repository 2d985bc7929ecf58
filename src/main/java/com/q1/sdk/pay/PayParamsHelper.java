/*
 * Builds and parses the data that travels with a payment. PayParams fields are copied into an
 * extras map, a developer payload map, a '*'-joined order string and report EventParams, while
 * createPaymentInfo fills product and role fields on the object it is given. The parse methods go
 * the other way: they Base64-decode a string, split it on '*', and return the segment at one
 * index, or an empty string when any step yields nothing. The order wrapperOrderInfo joins (sdk
 * order id, user id, role id) is the order parseSdkOrderId, parseUserId and parseRoleId read at
 * indexes 0, 1 and 2 after decoding.
 */
package com.q1.sdk.pay;

import android.text.TextUtils;

import com.q1.sdk.common.user.UserSpUtils;
import com.q1.sdk.common.utils.Base64Utils;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.report.data.EventParams;
import com.q1.sdk.report.data.GameDataManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 支付记录帮助类
 */
public class PayParamsHelper {

    /**
     * 支付参数信息
     */
    public static HashMap<String, Object> wrapperPayExtraToMap(PayParams paymentInfo) {
        HashMap<String, Object> extraInfo = new HashMap<>();
        extraInfo.put("orderNo", paymentInfo.getOrderNo());
        extraInfo.put("orderItem", paymentInfo.getOrderItem());
        extraInfo.put("orderSign", paymentInfo.getOrderSign());

        extraInfo.put("serverId", paymentInfo.getServerId());
        extraInfo.put("money", paymentInfo.getMoney());
        extraInfo.put("productId", paymentInfo.getProductId());
        extraInfo.put("productType", paymentInfo.getProductType());
        // Key payCheckUrl carries getPayNotifyUrl and currencyCode below carries getCurrencyType;
        // renaming a key changes what readers of this map receive.
        extraInfo.put("payCheckUrl", paymentInfo.getPayNotifyUrl());
        extraInfo.put("sdkOrderID", paymentInfo.getSdkOrderID());
        extraInfo.put("currencyCode", paymentInfo.getCurrencyType());
        extraInfo.put("platformOrderId", paymentInfo.getPlatformOrderId());
        // getPlatformConstants must be non-null here, or this line throws NullPointerException.
        extraInfo.put("platform", paymentInfo.getPlatformConstants().getPlatformTag());
        return extraInfo;
    }

    public static Map<String, String> wrapperDeveloperPayloadToMap(PayParams payParams) {
        // LinkedHashMap keeps insertion order, so the payload always starts with userid then
        // actorid, followed by any optional keys in the order added.
        Map<String, String> developerPayload = new LinkedHashMap<>();
        // A null or empty user id in the params falls back to the id stored by UserSpUtils.
        if (!TextUtils.isEmpty(payParams.getUserId())) {
            developerPayload.put("userid", payParams.getUserId());
        } else {
            developerPayload.put("userid", UserSpUtils.getUserId());
        }

        if (!TextUtils.isEmpty(payParams.getRoleId())) {
            developerPayload.put("actorid", payParams.getRoleId());
        } else {
            // Role id falls back to the stored user info's SID; getUserInfo must return non-null
            // for this branch.
            developerPayload.put("actorid", UserSpUtils.getUserInfo().getSID());
        }
        if (!TextUtils.isEmpty(payParams.getUserId())) {
            developerPayload.put("orderId", payParams.getSdkOrderID());
        }
        // Optional keys are left out entirely when their value is null or empty, rather than
        // stored as empty strings.
        if (!TextUtils.isEmpty(payParams.getPlatformOrderId())) {
            developerPayload.put("purchaseOrderId", payParams.getPlatformOrderId());
        }
        if (!TextUtils.isEmpty(payParams.getOrderNo())) {
            developerPayload.put("gameOrderId", payParams.getOrderNo());
        }
        return developerPayload;
    }

    /**
     * 创建支付信息
     */
    public static PayParams createPaymentInfo(PayParams paymentInfo) {
        // orderItem needs at least two '*'-separated segments. The last one is the product id and
        // the one before it is the name. "pack*Gems*gem_100" gives productId "gem_100" and name
        // "Gems". With fewer segments productId stays unset and checkInvalid refuses the order.
        final String[] split = paymentInfo.getOrderItem() == null ? new String[0] : paymentInfo.getOrderItem().split("\\*");
        if (split.length >= 2) {
            paymentInfo.setProductId(split[split.length - 1]);
            paymentInfo.setProductName(split[split.length - 2]);
        }
        // Role name and level come from GameDataManager's current values and overwrite whatever
        // the params held.
        paymentInfo.setRoleName(GameDataManager.getInstance().getRoleName());
        paymentInfo.setRoleLevel(GameDataManager.getInstance().getRoleLevel());
        // Returns the same object it was given, changed in place.
        return paymentInfo;
    }

    public static String wrapperOrderInfo(PayParams payParams) {
        // Null fields become the text "null", as StringBuilder.append does; sdk order "S1", user
        // "U2", role "R3" give "S1*U2*R3".
        final StringBuilder builder = new StringBuilder()
                .append(payParams.getSdkOrderID())
                .append("*")
                .append(payParams.getUserId())
                .append("*")
                .append(payParams.getRoleId());
        return builder.toString();
    }

    public static EventParams.Builder getPayParamsBuilder(PayParams paymentInfo) {
        EventParams.Builder paramsBuilder = new EventParams.Builder();
        // Returns a builder, unlike getPaymentEventParams, so callers can add fields before
        // build(); with null params only the stored user id is set.
        if (null == paymentInfo) {
            return new EventParams.Builder()
                    .userId(UserSpUtils.getUserId());
        }
        // Sets the same fields as getPaymentEventParams, taking role name and level from
        // GameDataManager; keep the two methods in step when adding a field.
        return paramsBuilder.platform(paymentInfo.getPlatformConstants().getPlatformTag())
                .serverId(paymentInfo.getServerId())
                .userId(paymentInfo.getUserId())
                .amount(paymentInfo.getMoney())
                .roleId(paymentInfo.getRoleId())
                .roleName(GameDataManager.getInstance().getRoleName())
                .roleLevel(GameDataManager.getInstance().getRoleLevel())
                .orderNo(paymentInfo.getOrderNo())
                .payCurrencyType(paymentInfo.getCurrencyType())
                .extras(PayParamsHelper.wrapperPayExtraToMap(paymentInfo));
    }

    /**
     * 生成支付事件参数
     *
     * @param paymentInfo params
     * @return eventParams
     */
    public static EventParams getPaymentEventParams(PayParams paymentInfo) {
        // With null params the event carries only the user id stored by UserSpUtils.
        if (null == paymentInfo) {
            return new EventParams.Builder()
                    .userId(UserSpUtils.getUserId())
                    .build();
        }
        return new EventParams.Builder()
                .platform(paymentInfo.getPlatformConstants().getPlatformTag())
                .serverId(paymentInfo.getServerId())
                .userId(paymentInfo.getUserId())
                .amount(paymentInfo.getMoney())
                .roleId(paymentInfo.getRoleId())
                .roleName(GameDataManager.getInstance().getRoleName())
                .roleLevel(GameDataManager.getInstance().getRoleLevel())
                .orderNo(paymentInfo.getOrderNo())
                .payCurrencyType(paymentInfo.getCurrencyType())
                .extras(PayParamsHelper.wrapperPayExtraToMap(paymentInfo))
                .build();
    }

    /**
     * 解析 Base64 编码、以 * 分隔的字段，取第 index 段，取不到时返回空串
     */
    public static String parseObfuscatedAccountId(String id, int index) {
        // Null or empty input skips decoding and falls through to the empty result.
        if (!TextUtils.isEmpty(id)) {
            final String decodeStr = Base64Utils.decodeToString(id);
            if (TextUtils.isEmpty(decodeStr)) {
                return "";
            }
            // String.split drops trailing empty segments, so a decoded "a*b*" gives two segments
            // and index 2 returns empty, while a leading '*' keeps an empty first segment.
            final String[] split = decodeStr.split("\\*");
            // Only the upper bound is checked, so index must be zero or more.
            if (split != null && index < split.length) {
                final String result = split[index];
                if (result != null) {
                    return result;
                }
            }
        }
        return "";
    }

    /**
     * A decoded "S1*U2*R3" gives "S1" here, "U2" from parseUserId and "R3" from parseRoleId.
     */
    public static String parseSdkOrderId(String id) {
        return parseObfuscatedAccountId(id, 0);
    }

    public static String parseUserId(String id) {
        return parseObfuscatedAccountId(id, 1);
    }

    public static String parseRoleId(String id) {
        return parseObfuscatedAccountId(id, 2);
    }

    /**
     * 解析 Base64 编码、以 * 分隔的字段，取第 index 段，取不到时返回空串
     */
    public static String parseObfuscatedProfileId(String id, int index) {
        if (!TextUtils.isEmpty(id)) {
            final String decodeStr = Base64Utils.decodeToString(id);
            if (TextUtils.isEmpty(decodeStr)) {
                return "";
            }
            final String[] split = decodeStr.split("\\*");
            if (split != null && index < split.length) {
                final String result = split[index];
                if (result != null) {
                    return result;
                }
            }
        }
        return "";
    }

    /**
     * A decoded "a*u*t" gives "u" here and "t" from parseProductType.
     */
    public static String parseUUID(String id) {
        return parseObfuscatedProfileId(id, 1);
    }

    public static String parseProductType(String id) {
        return parseObfuscatedProfileId(id, 2);
    }


}
