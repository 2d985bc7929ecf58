// Stand-in for Google Play Billing's BillingConfigResponseListener: answered on the main thread with the billing configuration.
package com.android.billingclient.api;

public interface BillingConfigResponseListener {
    void onBillingConfigResponse(BillingResult billingResult, BillingConfig billingConfig);
}
