package com.q1.sdk.pay.server.extinterface;

import com.q1.sdk.pay.server.callback.GooglePointsListener;
import com.q1.sdk.pay.server.callback.QueryDetailCallback;
import com.q1.sdk.pay.server.callback.ResultCallback;
import com.q1.sdk.pay.server.data.GooglePointsData;
import com.q1.sdk.pay.server.data.PayParams;
import com.q1.sdk.pay.server.data.ProductCachedResult;

/**
 * * Google Pay 扩展相关接口
 */

public interface GooglePayExtInterface {

    /**
     * 获取商品信息
     * @param skus
     * @return
     */
    ProductCachedResult getCachedProducts(String[] skus);

    /**
     * 获取商品信息
     * @return
     */
    ProductCachedResult getCachedProducts();

    /**
     * 异步获取商品信息
     * @param productIds
     * @param productType
     * @param callback
     */
    void querySkuDetailsAsync(String[] productIds, int productType, QueryDetailCallback callback);

    /**
     * 查询商品详情
     * @param params
     * @param callback
     */
    void querySkuDetails(PayParams params, ResultCallback<PayParams> callback);

    /**
     * 查询积分商品列表
     */
    void queryGooglePointsProducts();

    /**
     * 请求积分消费
     * @param googlePointsData
     */
    void requestGooglePoints(GooglePointsData[] googlePointsData);

    /**
     * 恢复积分消费
     * @param google_points
     * @param skug_token
     * @param ori_order_num
     */
    void requestGooglePoints(GooglePointsData[] google_points, String skug_token, int ori_order_num);

    /**
     * 设置积分回调
     * @param listener
     */
    void setGooglePointsListener(GooglePointsListener listener);

}
