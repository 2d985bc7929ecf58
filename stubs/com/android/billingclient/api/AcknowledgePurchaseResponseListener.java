// Stand-in for Google Play Billing's AcknowledgePurchaseResponseListener: answered on the main thread with the acknowledgement's outcome.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
