/*
 * Receives the outcome of a product query: the found products on success, or a PayError otherwise.
 */
package com.q1.sdk.pay.server.callback;

import com.q1.sdk.pay.server.data.ProductDetail;
import com.q1.sdk.pay.server.error.PayError;

import java.util.List;

/**
 * Result of a product query.
 */
public interface QueryDetailCallback {

    void success(List<ProductDetail> productDetails);

    void failed(PayError error);
}
