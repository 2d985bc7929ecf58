/*
 * Step names of the privacy-policy flow, reported by their enum names.
 */
package com.q1.sdk.report.constants.enums;

/**
 * 链路事件中的步骤名称，上报时使用枚举名
 */
public interface EventStreamEnum {

    enum PrivacyPolicy {
        start,
        clickUI,
        lifecycleOnCreate
    }
}
