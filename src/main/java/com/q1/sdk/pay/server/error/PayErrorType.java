/*
 * Maps payment outcomes to a PayCode paired with a localized message, one enum constant per
 * outcome. The constants fall into the server Q1SER codes, the generic success, pending and
 * order-error results, and one block per payment channel. Each constant's message comes from
 * TextManager for a string resource id while the enum class initializes, so each constant holds a
 * single MultiLanguage object from then on. Callers read a constant's code through getCode and its
 * text through getMultiLanguage. getServerPayErrorType turns a bare code name into a constant: it
 * prefixes CODE_, resolves the PayCode by name, and switches to the matching Q1SER constant, or
 * falls back to PAY_ORDER_ERROR.
 */
package com.q1.sdk.pay.server.error;

import com.q1.sdk.common.R;
import com.q1.sdk.common.data.MultiLanguage;
import com.q1.sdk.common.error.PayCode;
import com.q1.sdk.common.utils.TextManager;
import com.q1.sdk.common.utils.log.LogUtils;

public enum PayErrorType {

    /**
     * In each server result code the constant suffix, the PayCode constant and the string resource
     * share the same digits. getServerPayErrorType depends on that, because it rebuilds the
     * PayCode name by putting CODE_ in front of the digits it receives. These 22 constants and
     * PAY_ORDER_ERROR are the only values that method can return.
     */
    Q1SER_100501101(PayCode.CODE_100501101 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501101)),
    Q1SER_100501102(PayCode.CODE_100501102 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501102)),
    Q1SER_100501103(PayCode.CODE_100501103 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501103)),
    Q1SER_100501104(PayCode.CODE_100501104 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501104)),
    Q1SER_100501105(PayCode.CODE_100501105 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501105)),
    Q1SER_100501106(PayCode.CODE_100501106 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501106)),
    Q1SER_100501107(PayCode.CODE_100501107 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501107)),
    Q1SER_100501201(PayCode.CODE_100501201 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501201)),
    Q1SER_100501202(PayCode.CODE_100501202 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501202)),
    Q1SER_100501203(PayCode.CODE_100501203 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501203)),
    Q1SER_100501204(PayCode.CODE_100501204 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501204)),
    Q1SER_100501205(PayCode.CODE_100501205 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501205)),
    Q1SER_100501206(PayCode.CODE_100501206 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501206)),
    Q1SER_100501207(PayCode.CODE_100501207 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501207)),
    Q1SER_100501208(PayCode.CODE_100501208 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501208)),
    Q1SER_100501209(PayCode.CODE_100501209 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501209)),
    Q1SER_100501210(PayCode.CODE_100501210 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501210)),
    Q1SER_100501211(PayCode.CODE_100501211 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501211)),
    Q1SER_100501212(PayCode.CODE_100501212 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501212)),
    Q1SER_100501213(PayCode.CODE_100501213 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501213)),
    Q1SER_100501301(PayCode.CODE_100501301 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501301)),
    Q1SER_100501302(PayCode.CODE_100501302 , TextManager.getTextToMultiLanguage(R.string.pay_q1ser_100501302)),

    /**
     * These are generic outcomes not tied to a channel. PAY_ORDER_ERROR is also the fallback of
     * getServerPayErrorType, so callers get it for any unknown or unmapped name. PAY_SUCCESS and
     * PAY_PENDING are never returned by that method.
     */
    PAY_SUCCESS( PayCode.CODE_PAY_SUCCESS ,  TextManager.getTextToMultiLanguage(R.string.pay_success) ),
    PAY_PENDING( PayCode.CODE_PAY_PENDING ,  TextManager.getTextToMultiLanguage(R.string.pay_pending) ),
    PAY_ORDER_ERROR( PayCode.CODE_PAY_ORDER_ERROR ,  TextManager.getTextToMultiLanguage(R.string.pay_order_error) ),


    //q1支付错误码
    Q1_INIT_CONFIG_ERROR(PayCode.CODE_Q1_INIT_CONFIG_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_q1_init_config_error)),
    Q1_MODULE_IMPORT_ERROR(PayCode.CODE_Q1_MODULE_IMPORT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_q1_module_import_error)),
    Q1_PAYKEY_CONFIG_EMPTY(PayCode.CODE_Q1_PAYKEY_CONFIG_EMPTY , TextManager.getTextToMultiLanguage(R.string.pay_q1_paykey_config_empty)),
    Q1_FUNC_PARAMETER_EMPTY(PayCode.CODE_Q1_FUNC_PARAMETER_EMPTY , TextManager.getTextToMultiLanguage(R.string.pay_q1_func_parameter_empty)),
    Q1_FUNC_PARAMETER_ERROR(PayCode.CODE_Q1_FUNC_PARAMETER_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_q1_func_parameter_error)),
    Q1_CALLS_FREQUENT(PayCode.CODE_Q1_CALLS_FREQUENT , TextManager.getTextToMultiLanguage(R.string.pay_q1_calls_frequent)),
    Q1_NETWORK_ERROR(PayCode.CODE_Q1_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_q1_network_error)),

    //google支付错误码
    GOOGLE_INIT_ERROR(PayCode.CODE_GOOGLE_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_google_init_error)),
    GOOGLE_QUERY_PRODUCTS_FAIL(PayCode.CODE_GOOGLE_QUERY_PRODUCTS_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_google_query_products_fail)),
    GOOGLE_PAY_FAIL(PayCode.CODE_GOOGLE_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_google_pay_fail)),
    GOOGLE_PAY_CANCEL(PayCode.CODE_GOOGLE_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_google_pay_cancel)),
    GOOGLE_SERVICE_DISCONNECTED(PayCode.CODE_GOOGLE_SERVICE_DISCONNECTED , TextManager.getTextToMultiLanguage(R.string.pay_google_service_disconnected)),
    GOOGLE_SERVICE_UNAVAILABLE(PayCode.CODE_SERVICE_UNAVAILABLE , TextManager.getTextToMultiLanguage(R.string.pay_google_service_unavailable)),
    GOOGLE_BILLING_UNAVAILABLE(PayCode.CODE_GOOGLE_BILLING_UNAVAILABLE , TextManager.getTextToMultiLanguage(R.string.pay_google_billing_unavailable)),
    GOOGLE_ERROR(PayCode.CODE_GOOGLE_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_google_error)),
    GOOGLE_ITEM_ALREADY_OWNED(PayCode.CODE_GOOGLE_ITEM_ALREADY_OWNED , TextManager.getTextToMultiLanguage(R.string.pay_google_item_already_owned)),
    GOOGLE_ITEM_NOT_OWNED(PayCode.CODE_GOOGLE_ITEM_NOT_OWNED , TextManager.getTextToMultiLanguage(R.string.pay_google_item_not_owned)),
    GOOGLE_FEATURE_NOT_SUPPORTED(PayCode.CODE_GOOGLE_FEATURE_NOT_SUPPORTED , TextManager.getTextToMultiLanguage(R.string.pay_google_feature_not_supported)),
    GOOGLE_ITEM_UNAVAILABLE(PayCode.CODE_GOOGLE_ITEM_UNAVAILABLE , TextManager.getTextToMultiLanguage(R.string.pay_google_item_unavailable)),
    GOOGLE_DEVELOPER_ERROR(PayCode.CODE_GOOGLE_DEVELOPER_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_google_developer_error)),
    GOOGLE_DEVELOPER_PENDING_ERROR(PayCode.CODE_GOOGLE_DEVELOPER_PENDING_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_google_developer_pending_error)),
    GOOGLE_DEVELOPER_SIGN_ERROR(PayCode.CODE_GOOGLE_DEVELOPER_SIGN_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_google_developer_sign_error)),
    GOOGLE_DEVELOPER_DETAILS_ERROR(PayCode.CODE_GOOGLE_DEVELOPER_DETAILS_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_google_developer_details_error)),
    GOOGLE_NETWORK_ERROR(PayCode.CODE_GOOGLE_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_google_network_error)),

    //amazon支付错误码
    AMAZON_INIT_ERROR(PayCode.CODE_AMAZON_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_amazon_init_error)),
    AMAZON_PAY_CANCEL(PayCode.CODE_AMAZON_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_amazon_pay_cancel)),
    AMAZON_PAY_FAIL(PayCode.CODE_AMAZON_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_amazon_pay_fail)),
    AMAZON_NETWORK_ERROR(PayCode.CODE_AMAZON_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_amazon_network_error)),

    //huawei支付错误码
    HUAWEI_INIT_ERROR(PayCode.CODE_HUAWEI_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_huawei_init_error)),
    HUAWEI_QUERY_PRODUCTS_FAIL(PayCode.CODE_HUAWEI_QUERY_PRODUCTS_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_huawei_query_products_fail)),
    HUAWEI_STATE_IAP_NOT_ACTIVATED(PayCode.CODE_HUAWEI_STATE_IAP_NOT_ACTIVATED , TextManager.getTextToMultiLanguage(R.string.pay_huawei_state_iap_not_activated)),
    HUAWEI_STATE_PRODUCT_INVALID(PayCode.CODE_HUAWEI_STATE_PRODUCT_INVALID , TextManager.getTextToMultiLanguage(R.string.pay_huawei_state_product_invalid)),
    HUAWEI_STATE_PMS_TYPE_NOT_MATCH(PayCode.CODE_HUAWEI_STATE_PMS_TYPE_NOT_MATCH , TextManager.getTextToMultiLanguage(R.string.pay_huawei_state_pms_type_not_match)),
    HUAWEI_STATE_PRODUCT_COUNTRY_NOT_SUPPORTED(PayCode.CODE_HUAWEI_STATE_PRODUCT_COUNTRY_NOT_SUPPORTED , TextManager.getTextToMultiLanguage(R.string.pay_huawei_state_product_country_not_supported)),
    HUAWEI_PAY_FAIL(PayCode.CODE_HUAWEI_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_huawei_pay_fail)),
    HUAWEI_PAY_CANCEL(PayCode.CODE_HUAWEI_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_huawei_pay_cancel)),
    HUAWEI_STATE_PARAM_ERROR(PayCode.CODE_HUAWEI_STATE_PARAM_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_huawei_state_param_error)),
    HUAWEI_STATE_CALLS_FREQUENT(PayCode.CODE_HUAWEI_STATE_CALLS_FREQUENT , TextManager.getTextToMultiLanguage(R.string.pay_huawei_state_calls_frequent)),
    HUAWEI_VR_UNINSTALL_ERROR(PayCode.CODE_HUAWEI_VR_UNINSTALL_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_huawei_vr_uninstall_error)),   //跳转华为Vr失败
    HUAWEI_HWID_NOT_LOGIN(PayCode.CODE_HUAWEI_HWID_NOT_LOGIN , TextManager.getTextToMultiLanguage(R.string.pay_huawei_hwid_not_login)),
    HUAWEI_PRODUCT_OWNED(PayCode.CODE_HUAWEI_PRODUCT_OWNED , TextManager.getTextToMultiLanguage(R.string.pay_huawei_product_owned)),
    HUAWEI_PRODUCT_NOT_OWNED(PayCode.CODE_HUAWEI_PRODUCT_NOT_OWNED , TextManager.getTextToMultiLanguage(R.string.pay_huawei_product_not_owned)),
    HUAWEI_PRODUCT_CONSUMED(PayCode.CODE_HUAWEI_PRODUCT_CONSUMED , TextManager.getTextToMultiLanguage(R.string.pay_huawei_product_consumed)),
    HUAWEI_ACCOUNT_AREA_NOT_SUPPORTED(PayCode.CODE_HUAWEI_ACCOUNT_AREA_NOT_SUPPORTED , TextManager.getTextToMultiLanguage(R.string.pay_huawei_account_area_not_supported)),
    HUAWEI_NOT_ACCEPT_AGREEMENT(PayCode.CODE_HUAWEI_NOT_ACCEPT_AGREEMENT , TextManager.getTextToMultiLanguage(R.string.pay_huawei_not_accept_agreement)),
    HUAWEI_HIGH_RISK_OPERATIONS(PayCode.CODE_HUAWEI_HIGH_RISK_OPERATIONS , TextManager.getTextToMultiLanguage(R.string.pay_huawei_high_risk_operations)),
    HUAWEI_STATE_ENTRUSTED_PAYMENT_UNSUPPORTED(PayCode.CODE_HUAWEI_STATE_ENTRUSTED_PAYMENT_UNSUPPORTED , TextManager.getTextToMultiLanguage(R.string.pay_huawei_state_entrusted_payment_unsupported)),
    HUAWEI_NETWORK_ERROR(PayCode.CODE_HUAWEI_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_huawei_network_error)),

    //aw支付错误码
    AW_INIT_ERROR(PayCode.CODE_AW_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_aw_init_error)),
    AW_PAY_FAIL(PayCode.CODE_AW_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_aw_pay_fail)),
    AW_PAY_CANCEL(PayCode.CODE_AW_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_aw_pay_cancel)),
    AW_NETWORK_ERROR(PayCode.CODE_AW_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_aw_network_error)),

    //tw支付错误码
    TW_INIT_ERROR(PayCode.CODE_TW_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_tw_init_error)),
    TW_PAY_FAIL(PayCode.CODE_TW_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_tw_pay_fail)),
    TW_PAY_CANCEL(PayCode.CODE_TW_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_tw_pay_cancel)),
    TW_NETWORK_ERROR(PayCode.CODE_TW_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_tw_network_error)),

    //catappult
    CATAPPULT_INIT_ERROR(PayCode.CODE_CATAPPULT_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_catappult_init_error)),
    CATAPPULT_PAY_FAIL(PayCode.CODE_CATAPPULT_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_catappult_pay_fail)),
    CATAPPULT_PAY_CANCEL(PayCode.CODE_CATAPPULT_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_catappult_pay_cancel)),
    CATAPPULT_NETWORK_ERROR(PayCode.CODE_CATAPPULT_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_catappult_network_error)),

    //onestore
    ONESTORE_INIT_ERROR(PayCode.CODE_ONESTORE_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_onestore_init_error)),
    ONESTORE_PAY_FAIL(PayCode.CODE_ONESTORE_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_onestore_pay_fail)),
    ONESTORE_PAY_CANCEL(PayCode.CODE_ONESTORE_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_onestore_pay_cancel)),
    ONESTORE_NETWORK_ERROR(PayCode.CODE_ONESTORE_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_onestore_network_error)),

    //tw3
    TW3_INIT_ERROR(PayCode.CODE_TW3_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_tw3_init_error)),
    TW3_PAY_FAIL(PayCode.CODE_TW3_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_tw3_pay_fail)),
    TW3_PAY_CANCEL(PayCode.CODE_TW3_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_tw3_pay_cancel)),
    TW3_NETWORK_ERROR(PayCode.CODE_TW3_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_tw3_network_error)),

    //threegun
    THREEGUN_INIT_ERROR(PayCode.CODE_THREEGUN_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_threegun_init_error)),
    THREEGUN_PAY_FAIL(PayCode.CODE_THREEGUN_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_threegun_pay_fail)),
    THREEGUN_PAY_CANCEL(PayCode.CODE_THREEGUN_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_threegun_pay_cancel)),
    THREEGUN_NETWORK_ERROR(PayCode.CODE_THREEGUN_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_threegun_network_error)),

    //yuenan
    YUENAN_INIT_ERROR(PayCode.CODE_YUENAN_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_yuenan_init_error)),
    YUENAN_PAY_FAIL(PayCode.CODE_YUENAN_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_yuenan_pay_fail)),
    YUENAN_PAY_CANCEL(PayCode.CODE_YUENAN_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_yuenan_pay_cancel)),
    YUENAN_NETWORK_ERROR(PayCode.CODE_YUENAN_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_yuenan_network_error)),

    /**
     * This block has no heading comment but follows the same four-constant layout as the channel
     * blocks around it.
     */
    SH_INIT_ERROR(PayCode.CODE_SH_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_sh_init_error)),
    SH_PAY_FAIL(PayCode.CODE_SH_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_sh_pay_fail)),
    SH_PAY_CANCEL(PayCode.CODE_SH_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_sh_pay_cancel)),
    SH_NETWORK_ERROR(PayCode.CODE_SH_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_sh_network_error)),

    //sn
    SN_INIT_ERROR(PayCode.CODE_SN_INIT_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_sn_init_error)),
    SN_PAY_FAIL(PayCode.CODE_SN_PAY_FAIL , TextManager.getTextToMultiLanguage(R.string.pay_sn_pay_fail)),
    SN_PAY_CANCEL(PayCode.CODE_SN_PAY_CANCEL , TextManager.getTextToMultiLanguage(R.string.pay_sn_pay_cancel)),
    SN_NETWORK_ERROR(PayCode.CODE_SN_NETWORK_ERROR , TextManager.getTextToMultiLanguage(R.string.pay_sn_network_error)),
    /**
     * Ends the constant list. Every constant's arguments, including each TextManager call, are
     * evaluated during class initialization. So a call that throws here surfaces as an error
     * initializing PayErrorType the first time any constant is used, not where the message is
     * later read.
     */
    ;

    /**
     * Both fields are set once by the constructor and never reassigned in the code shown. Each
     * getter therefore returns the same value for a given constant every time.
     */
    private PayCode payCode;
    private MultiLanguage multiLanguage;
    /**
     * Enum constructors are implicitly private, so only the constant list above creates instances.
     * It stores both arguments as given, without checks.
     */
    PayErrorType(PayCode payCode,  MultiLanguage multiLanguage) {
        this.payCode = payCode;
        this.multiLanguage = multiLanguage;
    }

    /**
     * Returns the object obtained from TextManager at class initialization. Any choice of language
     * happens in MultiLanguage or TextManager; this getter does no lookup of its own.
     */
    public MultiLanguage getMultiLanguage() {
        return multiLanguage;
    }

    /**
     * Delegates to the PayCode, so the string value lives there, not in this enum. Two constants
     * built on the same PayCode would report the same code.
     */
    public String getCode(){
        return payCode.getCode();
    }

    /**
     * The name comes without the CODE_ prefix and must match a PayCode constant exactly, including
     * case. For example, 100501203 becomes CODE_100501203 and returns Q1SER_100501203. The method
     * never throws for a bad name, because both a failed lookup and an unmapped code end in
     * PAY_ORDER_ERROR.
     */
    public static PayErrorType getServerPayErrorType(String name){
        // Left unassigned here because the catch block returns. The switch below therefore runs
        // only after valueOf has succeeded.
        PayCode payCode ;
        try {
            // A name with no matching PayCode constant, such as one with surrounding spaces or
            // lower-case letters, makes Enum.valueOf throw IllegalArgumentException. A null name
            // never reaches valueOf as null, because concatenation turns it into the text
            // CODE_null.
            payCode = PayCode.valueOf("CODE_"+name);
        } catch (Exception e) {
            // Logs a warning with the rejected name before falling back, which is the only trace
            // that the input was not a known code. The caught exception itself is not passed to
            // the log.
            LogUtils.w(name+"未定义枚举");
            return PAY_ORDER_ERROR;
        }
        // Only the Q1SER codes have cases. A name such as PAY_SUCCESS resolves to CODE_PAY_SUCCESS
        // in valueOf and matches no case. It falls to default and returns PAY_ORDER_ERROR without
        // the warning above.
        switch (payCode) {
            // Each case returns the constant with the same digits. Adding a server code needs an
            // entry in PayCode, a string resource, a constant above and a case here. Without the
            // case, the new name resolves in valueOf but still yields PAY_ORDER_ERROR.
            case CODE_100501101:
               return Q1SER_100501101;
            case CODE_100501102:
                return Q1SER_100501102;
            case CODE_100501103:
                return Q1SER_100501103;
            case CODE_100501104:
                return Q1SER_100501104;
            case CODE_100501105:
                return Q1SER_100501105;
            case CODE_100501106:
                return Q1SER_100501106;
            case CODE_100501107:
                return Q1SER_100501107;
            case CODE_100501201:
                return Q1SER_100501201;
            case CODE_100501202:
                return Q1SER_100501202;
            case CODE_100501203:
                return Q1SER_100501203;
            case CODE_100501204:
                return Q1SER_100501204;
            case CODE_100501205:
                return Q1SER_100501205;
            case CODE_100501206:
                return Q1SER_100501206;
            case CODE_100501207:
                return Q1SER_100501207;
            case CODE_100501208:
                return Q1SER_100501208;
            case CODE_100501209:
                return Q1SER_100501209;
            case CODE_100501210:
                return Q1SER_100501210;
            case CODE_100501211:
                return Q1SER_100501211;
            case CODE_100501212:
                return Q1SER_100501212;
            case CODE_100501213:
                return Q1SER_100501213;
            case CODE_100501301:
                return Q1SER_100501301;
            case CODE_100501302:
                return Q1SER_100501302;

            // This branch takes every valid PayCode that is not a server code, including the
            // Google, Huawei and other channel codes. As a result this method never returns a
            // channel-specific constant.
            default:
                return PAY_ORDER_ERROR;
        }
    }
}
