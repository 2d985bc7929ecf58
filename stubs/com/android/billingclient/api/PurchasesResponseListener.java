// Stand-in for Google Play Billing's PurchasesResponseListener: answered on the main thread with the owned purchases of a type.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
