package com.q1.sdk.report.ext;

import java.util.Map;

/**
 * 反馈事件回调，由 app 层注册，收到 "feedback" 事件的附加信息
 */
public interface FeedBackCallback {

    void feedBack(Map<String, Object> ext);
}
