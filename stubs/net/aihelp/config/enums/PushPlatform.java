// Stand-in for AIHelp's PushPlatform: which push service a push token belongs to.
package net.aihelp.config.enums;

public enum PushPlatform {
    APNS, FIREBASE, JPUSH, GETUI, HUAWEI
}
