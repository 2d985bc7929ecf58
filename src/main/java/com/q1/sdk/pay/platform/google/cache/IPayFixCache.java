package com.q1.sdk.pay.platform.google.cache;

import com.q1.sdk.pay.server.data.PayParams;

import java.util.List;

/**
 * Storage contract for pending pay orders keyed by a string; update, unlike insert, adds no
 * pruning step in the shown implementation.
 */
public interface IPayFixCache {
    /**
     * 插入一笔支付订单
     * @param key
     * @param p 支付参数
     */
    void insert(String key, PayParams p);

    /**
     * 查找一笔支付订单
     * @param key
     */
    PayParams query(String key);

    /**
     * 更新一笔支付订单
     * @param key
     * @param p 支付参数
     */
    void update(String key, PayParams p);

    /**
     * 删除一笔支付订单
     * @param key
     */
    void delete(String key);

    /**
     * 查询所有订单
     * @return 所有订单
     */
    List<PayParams> queryAll();

    /**
     * 查询订单
     * @return all order with a specific state
     */
    List<PayParams> queryAll(PayParams.State... state);
}
