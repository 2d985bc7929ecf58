/*
 * Provides one shared payment entry point that sends each purchase to a payment module chosen by
 * the configured channel type, and passes Google-specific product and points calls to an extension
 * object. pay reads the channel type from CommonConfig and hands PayParams to either the united
 * module or the default pay module, both obtained from FunHandler. The Google methods look up that
 * extension from the pay module on every call and forward to it only if it implements
 * GooglePayExtInterface. comPayCallback is the shared state: setPayCallback must run before pay or
 * the failure branches of querySkuDetails and getCachedProducts, since those report errors through
 * it.
 */
package com.q1.sdk.business;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.dynamic.DynamicApi;
import com.q1.sdk.pay.server.EmptyPayFunSDK;
import com.q1.sdk.pay.server.PayFunSDK;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.pay.server.callback.ComPayCallback;
import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.pay.server.extinterface.GooglePayExtInterface;
import com.q1.sdk.united.server.EmptyUnitedFunSDK;
import com.q1.sdk.united.server.UnitedSDKModule;

public class SDKPayApi implements PayFunSDK,GooglePayExtInterface {
    /**
     * Null until setPayCallback runs; it receives the 1000, 1003 and 1004 errors raised in this
     * class.
     */
    private ComPayCallback comPayCallback;

    private SDKPayApi() {

    }

    /**
     * Holder idiom: the JVM creates SDK_PAY_API when this nested class is first loaded by
     * getInstance, which gives lazy, thread-safe creation without locking.
     */
    private static final class SDKPayApiHandle {
        private static final SDKPayApi SDK_PAY_API = new SDKPayApi();
    }

    public static SDKPayApi getInstance() {
        return SDKPayApiHandle.SDK_PAY_API;
    }


    /**
     * 设置支付回调
     */
    void setPayCallback(ComPayCallback comPayCallback) {
        // The field is assigned first, so errors raised here and results from the pay module reach
        // the same callback object.
        this.comPayCallback = comPayCallback;
        FunHandler.getInstance().getPaySdk().addPayCallback(this.comPayCallback);
    }

    /**
     * 支付入口
     */
    @Override
    public void pay(PayParams payParams) {
        // Each branch below returns, so at most one module is called per payment. The United
        // branches differ only in the PlatformConstants value they set.
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        //当此渠道时只使用TanWan平台和支付
        if (channelType == ChannelType.CHANNEL_TW.getChanelCode()
        || channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()) {
            // This changes the caller's PayParams object, overwriting any platformConstants it
            // already had, so the united module can tell which platform to use.
            payParams.platformConstants = PlatformConstants.TanWan;
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            // An EmptyUnitedFunSDK instance means no united module was found. The payment is then
            // rejected with code 1003 instead of going to a module that cannot handle it.
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的联运模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.pay(payParams);
            return;
        }
        //当此渠道时只使用SN平台和支付
        if (channelType == ChannelType.CHANNEL_SN.getChanelCode()) {
            payParams.platformConstants = PlatformConstants.SN;
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的联运模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.pay(payParams);
            return;
        }
        //当此渠道时只使用AiWan平台和支付
        if (channelType == ChannelType.CHANNEL_AW.getChanelCode()
                || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()) {
            // Both CHANNEL_AW and CHANNEL_AW_V3 map to the same AiWan platform value.
            payParams.platformConstants = PlatformConstants.AiWan;
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的联运模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.pay(payParams);
            return;
        }
        //当此渠道时只使用ShenHun平台和支付
        if (channelType == ChannelType.CHANNEL_SH.getChanelCode()) {
            payParams.platformConstants = PlatformConstants.ShenHun;
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的联运模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.pay(payParams);
            return;
        }
        //当此渠道时只使用Threegun平台和支付
        if (channelType == ChannelType.CHANNEL_THREEGUN.getChanelCode()) {
            payParams.platformConstants = PlatformConstants.Threegun;
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的联运模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.pay(payParams);
            return;
        }
        //当此渠道时只使用Yuenan平台和支付
        if (channelType == ChannelType.CHANNEL_YUENAN.getChanelCode()) {
            payParams.platformConstants = PlatformConstants.Yuenan;
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的联运模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.pay(payParams);
            return;
        }
        //当此渠道时只使用TanWan3平台和支付
        if (channelType == ChannelType.CHANNEL_TW3.getChanelCode()) {
            // CHANNEL_TW3 gets its own TanWan3 value, unlike CHANNEL_TW and CHANNEL_TW_V2, which
            // share TanWan above.
            payParams.platformConstants = PlatformConstants.TanWan3;
            UnitedSDKModule unitedSdk = FunHandler.getInstance().getUnitedSdk();
            if (unitedSdk instanceof EmptyUnitedFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的联运模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            unitedSdk.pay(payParams);
            return;
        }
        //默认渠道使用冰川支付模块
        if (channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            // The default channel skips the united module and leaves payParams.platformConstants
            // as the caller set it.
            PayFunSDKModule paySdk = FunHandler.getInstance().getPaySdk();
            if (paySdk instanceof EmptyPayFunSDK) {
                comPayCallback.onError(new PayError(PlatformConstants.BC,"1003","没有找到对应的冰川支付模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
                return;
            }
            paySdk.pay(payParams);
            return;
        }
        // Reached for any channel code not matched above. For example, a q1_channel_type value
        // that matches none of the listed ChannelType codes ends here with error 1000.
        comPayCallback.onError(new PayError(PlatformConstants.BC,"1000","没有找到对应的渠道类型，请检查string配置文件中的q1_channel_type是否配置正确", PayErrorType.Q1_INIT_CONFIG_ERROR));
    }

    /**
     * google专用
     *
     * google查询商品
     */
    @Override
    public void querySkuDetailsAsync(String[] skuList, int skuType, QueryDetailCallback queryCallback) {

        // The lookup runs on every call, not once. If fundPlatformExt returns null, instanceof is
        // false and the else branch runs.
        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if(dynamicApi instanceof GooglePayExtInterface){
            ((GooglePayExtInterface) dynamicApi).querySkuDetailsAsync(skuList,skuType,queryCallback);

        }else {
            // The failure goes to the caller's own queryCallback, tagged
            // PlatformConstants.Default, and is skipped when that callback is null.
            if(queryCallback != null){
                queryCallback.failed(new PayError(PlatformConstants.Default,"1004","没有找到对应的功能模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
            }
        }
    }
    /**
     * google专用
     *
     * google查询商品
     */
    @Override
    public void querySkuDetails(PayParams payParams,ResultCallback<PayParams> payParamsResultCallback) {

        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if(dynamicApi instanceof GooglePayExtInterface){
            ((GooglePayExtInterface) dynamicApi).querySkuDetails(payParams,payParamsResultCallback);

        }else {
            // Unlike querySkuDetailsAsync, the failure goes to the shared comPayCallback, not to
            // payParamsResultCallback, so the caller's callback is never told.
            comPayCallback.onError(new PayError(PlatformConstants.BC,"1004","没有找到对应的功能模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
        }
    }
    /**
     * google专用
     *
     * 获取已缓存的商品信息
     */
    @Override
    public ProductCachedResult getCachedProducts(String[] productIds) {
        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if(dynamicApi instanceof GooglePayExtInterface){
            return ((GooglePayExtInterface) dynamicApi).getCachedProducts(productIds);

        }else {
            // After reporting 1004 through comPayCallback, the method falls through and returns
            // null, so callers must handle a null result.
            comPayCallback.onError(new PayError(PlatformConstants.BC,"1004","没有找到对应的功能模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
        }
        return null;

    }
    /**
     * Uses the same lookup and fallback as the overload above: error 1004 through comPayCallback,
     * then null.
     */
    @Override
    public ProductCachedResult getCachedProducts() {
        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if(dynamicApi instanceof GooglePayExtInterface){
            return ((GooglePayExtInterface) dynamicApi).getCachedProducts();

        }else {
            comPayCallback.onError(new PayError(PlatformConstants.BC,"1004","没有找到对应的功能模块，请检查是否已经集成", PayErrorType.Q1_MODULE_IMPORT_ERROR));
        }
        return null;
    }

    /**
     * google专用
     * 查询商品积分
     */
    @Override
    public void queryGooglePointsProducts() {
        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        // No error is reported when the extension is missing, so the call does nothing.
        if(dynamicApi instanceof GooglePayExtInterface){
            ((GooglePayExtInterface) dynamicApi).queryGooglePointsProducts();

        }
    }

    /**
     * google专用
     * 设置获取积分监听
     */
    @Override
    public void setGooglePointsListener(GooglePointsListener listener) {
        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        // With no extension, the listener is not stored anywhere, so it will never be called.
        if(dynamicApi instanceof GooglePayExtInterface){
            ((GooglePayExtInterface) dynamicApi).setGooglePointsListener(listener);

        }

    }

    /**
     * google专用
     */
    @Override
    public void requestGooglePoints(GooglePointsData[] data) {
        // Forwards only when the extension exists; otherwise the request is dropped without a
        // callback.
        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if(dynamicApi instanceof GooglePayExtInterface){
            ((GooglePayExtInterface) dynamicApi).requestGooglePoints(data);

        }
    }

    /**
     * google专用
     */
    @Override
    public void requestGooglePoints(GooglePointsData[] data, String sign,int isNeedReport) {
        // Passes sign and isNeedReport through unchanged, and silently does nothing when no
        // extension is found.
        DynamicApi dynamicApi = FunHandler.getInstance().getPaySdk().fundPlatformExt(PlatformConstants.GOOGLE);
        if(dynamicApi instanceof GooglePayExtInterface){
            ((GooglePayExtInterface) dynamicApi).requestGooglePoints(data,sign,isNeedReport);

        }
    }
}
