/*
 * Bean holding a list of exception request strings. The list starts empty, but setRequests stores
 * whatever it is given, null included.
 */
package com.q1.sdk.report.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线状态上报中的异常请求列表
 */
public class ExceptionRequestEntity {

    private List<String> requests = new ArrayList<>();

    public List<String> getRequests() {
        return requests;
    }

    public void setRequests(List<String> requests) {
        this.requests = requests;
    }
}
