package com.q1.sdk.pay;

import com.q1.sdk.pay.server.callback.SDKPayCallback;
import com.q1.sdk.pay.server.data.PayResult;
import com.q1.sdk.pay.server.error.PayError;
import com.q1.test.SdkHost;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game's pay callback: keeps every result it gets. */
class PayRecorder implements SDKPayCallback {
    final List<PayResult> successes = new CopyOnWriteArrayList<>();
    final List<PayError> errors = new CopyOnWriteArrayList<>();

    @Override
    public void onSuccess(PayResult result) {
        successes.add(result);
    }

    @Override
    public void onError(PayError error) {
        errors.add(error);
    }

    private static long lastPay;

    /** Runs a pay call once PaySDK's 2 s repeat-click guard (kept across tests) lets it through. */
    static void pay(Runnable call) {
        long wait = lastPay + 2100 - System.currentTimeMillis();
        if (wait > 0) {
            SdkHost.settle(wait);
        }
        lastPay = System.currentTimeMillis();
        call.run();
    }

    PayError awaitError() {
        SdkHost.await(() -> !errors.isEmpty());
        return errors.isEmpty() ? null : errors.remove(0);
    }
}
