// Stand-in for Google Play Billing's PurchasesUpdatedListener: answered on the main thread with the purchase flow's outcome.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
