/*
 * Keeps pending Google Play payment orders as JSON-serialized PayParams in a dedicated MMKV store,
 * each under a caller-chosen key, behind a lazily created singleton. Before each insert the store
 * is pruned. Entries cached three days ago or earlier are removed, and if the remaining count
 * still reaches the cap, the oldest entry is reported as a payException and removed. Reads
 * deserialize with Gson. queryAll skips blank or unparsable values, and its state-filtered
 * overload narrows that list.
 */
package com.q1.sdk.pay.platform.google.cache;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.utils.log.LogUtils;
import com.q1.sdk.pay.MMkvHelper;
import com.q1.sdk.pay.PayParamsHelper;
import com.q1.sdk.pay.platform.google.ReportHelper;
import com.q1.sdk.pay.server.data.PayParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class GooglePayFixCache implements IPayFixCache{

    private static volatile GooglePayFixCache googlePayFixCache;
    /**
     * Three days in milliseconds: 3*24*60*60*1000 = 259,200,000, which fits in an int before being
     * widened to long.
     */
    long THREE_DAYS = 3 * 24 * 60 * 60 * 1000;
    int MAX_ORDER = 1000;

    /**
     * Double-checked locking. The volatile field makes the constructed instance visible to threads
     * that skip the synchronized block.
     */
    public static GooglePayFixCache getInstance() {
        if (googlePayFixCache == null) {
            synchronized (GooglePayFixCache.class) {
                if (googlePayFixCache == null) {
                    googlePayFixCache = new GooglePayFixCache();
                }
            }
        }
        return googlePayFixCache;
    }

    @Override
    public void insert(String key, PayParams p) {
        // Pruning runs before the write, so the new entry is not counted. With 1000 fresh entries
        // stored, the oldest is removed and this insert brings the count back to 1000. Overwriting
        // an existing key still triggers pruning.
        checkOrder();
        MMkvHelper.googlePurchaseInstance().putString(key, GsonUtils.toJson(p));
    }

    private void checkOrder() {
        long startTime = System.currentTimeMillis();
        LogUtils.d("MMkv开始检查");
        List<PayParams> payParams = queryAll();
        int orderSize = payParams.size();
        LogUtils.d("MMkv查找到的数量：" + orderSize);

        if (orderSize <= 0) {
            LogUtils.d("MMkv查找到的数量为零，不再往下处理");
            return;
        }

        PayParams oldPayParams = null;
        for (PayParams itemPayParams : payParams) {
            // Expired entries are deleted using their SDK order id as the store key, and are
            // excluded from both the count and the oldest-entry search.
            if ((System.currentTimeMillis() - itemPayParams.getCacheTime()) >= THREE_DAYS) {
                LogUtils.d("MMkv查找到时间超过" + THREE_DAYS + "的订单：" + itemPayParams.getSdkOrderID());
                delete(itemPayParams.getSdkOrderID());
                orderSize--;
                continue;
            }

            // Tracks the entry with the smallest cache time among the unexpired ones only.
            if (oldPayParams == null || itemPayParams.getCacheTime() < oldPayParams.getCacheTime()) {
                oldPayParams = itemPayParams;
            }
        }

        // orderSize now counts only unexpired entries. If every entry had expired it is zero, this
        // branch is skipped, and oldPayParams is never dereferenced while null.
        if (orderSize >= MAX_ORDER) {
            LogUtils.d("MMkv查找到的数量超过" + MAX_ORDER + "阈值, 将最早的一笔订单记录删除");
            HashMap dataMap = PayParamsHelper.wrapperPayExtraToMap(oldPayParams);
            dataMap.put("exception_info", "MMkv查找到的数量超过" + MAX_ORDER + "阈值, 将最早的一笔订单记录删除");
            ReportHelper.track("payException", dataMap);
            delete(oldPayParams.getSdkOrderID());
        }
        LogUtils.d("MMkv检查完毕，耗时：" + (System.currentTimeMillis() - startTime));
    }

    @Override
    public PayParams query(String key) {
        String value = MMkvHelper.googlePurchaseInstance().getString(key, "");
        if (!TextUtils.isEmpty(value)) {
            return GsonUtils.toBean(value, PayParams.class);
        } else {
            // A missing or empty value yields a freshly built PayParams rather than null, so
            // callers must check its fields to tell "not found".
            return new PayParams.Builder().build();
        }
    }

    @Override
    public void update(String key, PayParams p) {
        // Unlike insert, update writes directly without pruning.
        MMkvHelper.googlePurchaseInstance().putString(key, GsonUtils.toJson(p));
    }

    @Override
    public void delete(String key) {
        LogUtils.d("MMkv开始删除:" + key);
        MMkvHelper.googlePurchaseInstance().removeValueForKey(key);
    }

    @Override
    public List<PayParams> queryAll() {
        List<PayParams> payParams = new ArrayList<>();
        for (String key : MMkvHelper.googlePurchaseInstance().allKeys()) {
            String value = MMkvHelper.googlePurchaseInstance().getString(key, "");
            if (!TextUtils.isEmpty(value)) {
                try {
                    PayParams itemPayParams = GsonUtils.toBean(value, PayParams.class);
                    if (itemPayParams != null) {
                        payParams.add(itemPayParams);
                    }
                } catch (Exception e) {
                    LogUtils.w("支付开发者提示", "订单缓存信息解析异常， value = " + value + "失败原因 = " + e.getMessage());
                }
            }
        }
        return payParams;
    }

    @Override
    public List<PayParams> queryAll(PayParams.State... state) {
        List<PayParams> payParams = queryAll();
        // With no states passed the list is empty, so every entry is removed and the result is
        // empty.
        List<PayParams.State> newState = Arrays.asList(state);
        Iterator<PayParams> iterator = payParams.iterator();
        while (iterator.hasNext()) {
            PayParams itemPayParams = iterator.next();
            if (!newState.contains(itemPayParams.getState())) {
                iterator.remove();
            }
        }
        return payParams;
    }

}
