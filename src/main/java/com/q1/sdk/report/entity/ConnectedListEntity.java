/*
 * Bean holding a list of connected host strings. The list starts empty, but setHosts stores
 * whatever it is given, null included.
 */
package com.q1.sdk.report.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线状态上报中的已连接地址列表
 */
public class ConnectedListEntity {

    private List<String> hosts = new ArrayList<>();

    public List<String> getHosts() {
        return hosts;
    }

    public void setHosts(List<String> hosts) {
        this.hosts = hosts;
    }
}
