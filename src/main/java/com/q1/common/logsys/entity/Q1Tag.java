package com.q1.common.logsys.entity;

/**
 * Module tags of log lines; every line carries {@link #Q1SDK_Android}.
 */
public enum Q1Tag {
    Q1SDK_Android,
    Q1_AD,
    Q1_APM,
    Q1_CMP,
    Q1_CUSTOMER,
    Q1_DEVICE,
    Q1_HTTP,
    Q1_INIT,
    Q1_JS_BRIDGE,
    Q1_LOGIN,
    Q1_OTHER,
    Q1_PAY,
    Q1_PUSH,
    Q1_REPORT,
    Q1_SHARE,
    Q1_UI,
    Q1_UNITED,
    Q1_UTILS
}
