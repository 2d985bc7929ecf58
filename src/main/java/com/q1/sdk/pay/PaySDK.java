/*
 * Base pay module that checks a game's pay request and routes it either straight to a platform SDK
 * or through the SDK-platform order flow in ApplyOrder. pay reports the pay-begin event, then
 * rejects a second tap that comes within 2000 ms. Accepted requests go to payOrderRequest, which
 * chooses the route from the configured channel type. Each rejection is delivered as a PayError,
 * either code 1002 to 1005 or the error from checkInvalid, to the single global listener of
 * PayFunPlatformManager. On resume, each platform the manager holds is asked to query its
 * purchases.
 */
package com.q1.sdk.pay;

import android.text.TextUtils;

import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.sdk.CommPlatformManager;
import com.q1.sdk.common.utils.MetaUtils;
import com.q1.sdk.pay.server.PayFunSDKModule;
import com.q1.sdk.pay.server.callback.PlatformPayCallback;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.report.SDKReporterUtils;
import com.q1.sdk.report.data.EventParams;

import java.util.Iterator;

public abstract class PaySDK<S extends PayPlatformFunIpm, M extends CommPlatformManager<S>> extends PayFunSDKModule<S, M> {

    @Override
    public void init() {
    }

    @Override
    public void onResume() {
        super.onResume();

        // 查询各支付平台的购买记录
        for (Iterator iterator = manager.getAllPlatform().iterator(); iterator.hasNext(); ) {
            PayPlatformFunIpm sdk = (PayPlatformFunIpm) iterator.next();
            sdk.queryPurchase();
        }
    }

    @Override
    public void pay(PayParams payParams) {
        PayParamsHelper.createPaymentInfo(payParams);
        EventParams.Builder eventBuilder = PayParamsHelper.getPayParamsBuilder(payParams);
        // The pay-begin event is reported before the repeat-click check, so a rejected tap is
        // still reported.
        SDKReporterUtils.payBegin(payParams.platformConstants.getPayType(), eventBuilder);
        if (isRepeatPayClick()) {
            getPayCallback(payParams.getPlatformConstants())
                    .onFailed(new PayError(
                            PlatformConstants.BC,
                            "1002",
                            "2000毫秒内重复点击支付",
                            PayErrorType.Q1_CALLS_FREQUENT),
                            payParams);
        } else {
            payOrderRequest(payParams);
        }
    }

    private void payOrderRequest(PayParams payParams) {
        int channelType = CommonConfig.getCommonConfig().getChannelType();

        //如果不是默认方式，就需要走对应的逻辑
        if (channelType != ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            SDKLogger.d("联运渠道不需要下单 , channelType:" + channelType);
            PayPlatformFunIpm findSdk = manager.findSDK(payParams.platformConstants);
            if (findSdk != null) {
                findSdk.pay(payParams);
            } else {
                getPayCallback(payParams.getPlatformConstants())
                        .onFailed(new PayError(
                                PlatformConstants.BC,
                                "1003",
                                "没有找到对应的联运模块，请检查是否已经集成",
                                PayErrorType.Q1_MODULE_IMPORT_ERROR),
                                payParams);
            }
            return;
        }

        PayPlatformFunIpm findSdk = manager.findSDK(payParams.platformConstants);
        if (findSdk == null) {
            getPayCallback(payParams.getPlatformConstants())
                    .onFailed(new PayError(
                            PlatformConstants.BC,
                            "1004",
                            "没有找到对应的冰川支付模块，请检查是否已经集成",
                            PayErrorType.Q1_MODULE_IMPORT_ERROR),
                            payParams);
            return;
        }

        // Only a default-channel request that has a platform SDK and valid parameters reaches
        // ApplyOrder.
        if (checkOrderParams(payParams)) {
            ApplyOrder.order(payParams);
        }
    }


    private long mLastTimestamp = 0L; // 记录上次点击时间戳

    /**
     * The timestamp moves only on accepted clicks, and a gap of exactly 2000 ms still counts as a
     * repeat. With an accepted click at 10000, a tap at 11500 or 12000 is rejected and a tap at
     * 12001 is accepted. The initial value of 0 lets the first click through.
     */
    private boolean isRepeatPayClick() {
        long currentTimestamp = System.currentTimeMillis();
        if ((currentTimestamp - mLastTimestamp) > 2000) {
            mLastTimestamp = currentTimestamp;
            return false;
        } else {
            return true;
        }
    }

    private boolean checkOrderParams(PayParams paymentInfo) {
        // The pay key is required only when CommonConfig.isDebug() is false; in debug mode an
        // empty key passes.
        if (!CommonConfig.isDebug() && TextUtils.isEmpty(MetaUtils.payKey())) {
            getPayCallback(paymentInfo.getPlatformConstants())
                    .onFailed(new PayError(
                            PlatformConstants.BC,
                            "1005",
                            "Q1_PAY_KEY未配置配置，请在AndroidManifest.xml中配置",
                            PayErrorType.Q1_PAYKEY_CONFIG_EMPTY),
                            paymentInfo);

            SDKLogger.w("Q1_PAY_KEY未配置配置");
            return false;
        }

        // 校验支付参数是否正确
        PayError payError = paymentInfo.checkInvalid();
        // checkInvalid returns null when the params are valid, and otherwise returns the error to
        // deliver.
        if (payError != null) {
            getPayCallback(paymentInfo.getPlatformConstants())
                    .onFailed(payError, paymentInfo);

            SDKLogger.w("游戏传入非法参数, 错误信息: " + payError.getErrorMessage());
            return false;
        }

        return true;
    }


    private PlatformPayCallback getPayCallback(PlatformConstants platformConstants) {
        // 目前只能获取全局的支付回调
        return PayFunPlatformManager.getInstance().listener;
    }
}
