package com.q1.sdk.report.ext;

/**
 * 角色登录事件上报后回调给 app 层
 */
public interface RoleLoginCallback {

    void roleLogin();
}
