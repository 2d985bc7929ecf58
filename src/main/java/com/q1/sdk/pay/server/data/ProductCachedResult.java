/*
 * Plain holder for a product list fetched earlier, with a status code, a message and a country
 * string, all set through setters with no checks.
 */
package com.q1.sdk.pay.server.data;

import java.util.List;

/**
 * Products already queried from the store. code 0 means the list is valid.
 */
public class ProductCachedResult {

    /**
     * Nothing ties code to the list, so read the list only after checking code.
     */
    private int code;
    private String msg;
    private List<ProductDetail> productInfoList;
    private String country;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<ProductDetail> getProductInfoList() {
        return productInfoList;
    }

    public void setProductInfoList(List<ProductDetail> productInfoList) {
        this.productInfoList = productInfoList;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
