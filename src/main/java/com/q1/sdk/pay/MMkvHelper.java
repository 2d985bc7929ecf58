/*
 * Lazily opens and caches two MMKV stores, one with ID google_purchase and one with ID
 * huawei_purchase, each kept in a static field so later calls return the same store.
 */
package com.q1.sdk.pay;

import com.tencent.mmkv.MMKV;

public class MMkvHelper {

    private static MMKV googlePurchaseMMkv;
    private static MMKV huaweiPurchaseMMkv;

    private final static String GOOGLE_PURCHASE = "google_purchase";
    private final static String HUAWEI_PURCHASE = "huawei_purchase";


    public static MMKV googlePurchaseInstance() {
        // The null check means mmkvWithID runs only on the first call; every later call returns
        // the cached store.
        if (null == googlePurchaseMMkv) {
            googlePurchaseMMkv = MMKV.mmkvWithID(MMkvHelper.GOOGLE_PURCHASE);
        }
        return googlePurchaseMMkv;
    }

    public static MMKV huaweiPurchaseInstance() {
        if (null == huaweiPurchaseMMkv) {
            huaweiPurchaseMMkv = MMKV.mmkvWithID(MMkvHelper.HUAWEI_PURCHASE);
        }
        return huaweiPurchaseMMkv;
    }

}
