/*
 * Handles the platform's reply to an order request. A response that carries an order id is
 * reported and passed to orderSuc. An empty response, or any server failure other than one type,
 * is retried on the main thread with a growing delay. The subclass does the retry through
 * startRetry, which must send the request again with this same instance so that retryCount
 * persists. When retries run out, or the server returns the Q1SER_100501211 error type, the
 * failure is reported, sent to the PayCallback for the payment's platform, and passed to
 * orderFail.
 */
package com.q1.sdk.pay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.q1.sdk.common.net.CommonResCallbackV1;
import com.q1.sdk.pay.callback.PayCallback;
import com.q1.sdk.pay.data.OrderEntity;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.sdk.pay.server.error.PayErrorType;
import com.q1.sdk.report.SDKReporterUtils;

public abstract class DefaultOrderCallback<T> extends CommonResCallbackV1<OrderEntity> {

    private PayParams paymentInfo;

    public DefaultOrderCallback(PayParams paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    @Override
    public void onNormal(OrderEntity orderEntity) {
        // A null entity or a blank order id counts as a failure with code 1001 and goes through
        // the same retry path as a server error.
        if (orderEntity == null || TextUtils.isEmpty(orderEntity.getOrderid())) {
            retryOrder(new PayError(paymentInfo.getPlatformConstants(), "1001", "Apply order failed, sdk orderId is null.", PayErrorType.PAY_ORDER_ERROR));
            return;
        }

        String sdkOrderId = orderEntity.getOrderid();

        paymentInfo.setSdkOrderID(sdkOrderId);

        // 上报提交订单成功
        SDKReporterUtils.payOrderSuc(PayParamsHelper.getPayParamsBuilder(paymentInfo));

        orderSuc(sdkOrderId);
    }

    @Override
    public void onFail(String code, Throwable httpException) {
        PayErrorType payErrorType;
        // -10000 表示网络错误
        if (TextUtils.equals(code, String.valueOf(-10000))) {
            payErrorType = PayErrorType.Q1_NETWORK_ERROR;
        } else {
            payErrorType = PayErrorType.getServerPayErrorType(code);
        }

        PayError payError = new PayError(paymentInfo.getPlatformConstants(), code, httpException.getMessage(), payErrorType);
        // Errors of type Q1SER_100501211 end the order at once with no retry; every other type
        // falls through to retryOrder.
        if (TextUtils.equals(payErrorType.getCode(), PayErrorType.Q1SER_100501211.getCode())) {
            SDKReporterUtils.payOrderFail(PayParamsHelper.getPayParamsBuilder(this.paymentInfo),
                    payError.getErrorCode(),
                    payError.getZhTipMessage(),
                    payError.getDevCode(),
                    payError.getErrorMessage());
            PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(payError);
            SDKLogger.w("SDK平台下单失败, 失败原因是 : " + payError.getErrorMessage());
            orderFail(payError.getErrorMessage());
            return;
        }

        retryOrder(payError);
    }

    /**
     * The delay is retryCount seconds, read before the increment. Failures are therefore retried
     * after 0, 1, 2 and 3 s, and the fifth failure is reported after 4 s, so at most one request
     * plus four retries are made.
     */
    private void retryOrder(final PayError payError) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (retryCount < MAX_RETRY_COUNT) {
                    retryCount++;

                    startRetry(retryCount);

                    SDKLogger.d("重试提交SDK平台订单, 重试次数 = " + retryCount + ", 失败原因是 ：" + payError.getErrorMessage());
                } else {
                    SDKReporterUtils.payOrderFail(PayParamsHelper.getPayParamsBuilder(paymentInfo),
                            payError.getErrorCode(),
                            payError.getZhTipMessage(),
                            payError.getDevCode(),
                            payError.getErrorMessage());
                    PayCallback.with(paymentInfo.getPlatformConstants()).params(paymentInfo).fail(payError);
                    SDKLogger.w("SDK平台下单失败, 失败原因是 : " + payError.getErrorMessage());

                    orderFail(payError.getErrorMessage());
                }
            }
        }, retryCount * RECONNECT_TIMER_START_MILLISECONDS);
    }

    protected abstract void startRetry(int retry);

    protected abstract void orderSuc(String sdkOrderId);

    protected abstract void orderFail(String errorMessage);

    private int retryCount = 0;
    private static final int MAX_RETRY_COUNT = 4;
    private static final long RECONNECT_TIMER_START_MILLISECONDS = 1000L;

    /**
     * This handler is shared by all instances. Because it posts to the main looper, retries and
     * the final failure callbacks run on the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
}
