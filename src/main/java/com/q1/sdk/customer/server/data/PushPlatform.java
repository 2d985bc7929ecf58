package com.q1.sdk.customer.server.data;

/**
 * Push services the customer-service SDK can deliver its messages through.
 */
public enum PushPlatform {
    APNS, FIREBASE, JPUSH, GETUI, HUAWEI, ONE_SIGNAL
}
