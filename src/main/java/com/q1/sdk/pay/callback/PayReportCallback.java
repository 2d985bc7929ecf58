/*
 * Reports the order-confirmation request's lifecycle (start, success, failure) to the SDK
 * reporter, built from the payment's parameters, and tags the callback for pay logging. For the
 * GOOGLE platform each step only writes a debug log and reports nothing. Subclasses supply the
 * entity type of the response.
 */
package com.q1.sdk.pay.callback;

import com.q1.common.logsys.entity.Q1Tag;
import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.common.data.BaseRespEntity;
import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.report.SDKReporterUtils;

/**
 * @Desc：外部引用的公共回调
 */
public abstract class PayReportCallback<Entity extends BaseRespEntity> extends CommonResCallbackV1<Entity> {

    protected final PayParams payParams;

    public PayReportCallback(PayParams payParams) {
        this.payParams = payParams;
        // Tags this callback as pay-related for the logging system, so every instance carries the
        // tag from construction on.
        this.addTag(Q1Tag.Q1_PAY);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only the GOOGLE platform skips the payCheck report; every other platform reports the
        // start of order confirmation.
        if (payParams.platformConstants == PlatformConstants.GOOGLE) {
            SDKLogger.d("Google确认订单不用上报：payCheck");
        } else {
            SDKLogger.d("开始确认订单");
            SDKReporterUtils.payCheck(PayParamsHelper.getPayParamsBuilder(payParams));
        }
    }


    @Override
    public void onNormal(Entity resp) {
        if (payParams.platformConstants == PlatformConstants.GOOGLE) {
            SDKLogger.d("Google确认订单不用上报：payCheckOk");
        } else {
            SDKLogger.d("确认订单成功：" + resp);
            // Reports success without calling the superclass handler; the response is only logged,
            // not inspected.
            SDKReporterUtils.payCheckOk(PayParamsHelper.getPayParamsBuilder(payParams));
        }
    }

    @Override
    public void onFail(String code, Throwable e) {
        if (payParams.platformConstants == PlatformConstants.GOOGLE) {
            SDKLogger.d("Google确认订单不用上报：payCheckError");
        } else {
            SDKLogger.d("确认订单出错：" + e.getMessage());
            // The failure code fills both code slots of the report, and the throwable's message is
            // read, so e must not be null on non-Google platforms.
            SDKReporterUtils.payCheckError(PayParamsHelper.getPayParamsBuilder(payParams), code, "确认订单出错", code, e.getMessage());
        }
    }


}
