/*
 * Maps platforms to the integer account type that unbinding sends. platform2type scans the
 * constants in declared order and falls back to NONE.
 */
package com.q1.sdk.login.server.data;

import com.q1.sdk.common.constants.PlatformConstants;

/**
 * Account types the unbind request names, with their server codes.
 */
public enum BindingType {
    /**
     * NONE has no platform, and the null check in platform2type keeps a null platform from
     * matching it.
     */
    NONE(null, 0),
    FACEBOOK(PlatformConstants.Facebook, 1),
    GOOGLE(PlatformConstants.GOOGLE, 2),
    HUAWEI(PlatformConstants.Huawei, 8),
    AMAZON(PlatformConstants.Amazon, 9),
    SN(PlatformConstants.SN, 10),
    TWITTER(PlatformConstants.Twitter, 20);

    private final PlatformConstants platform;
    private final int type;

    BindingType(PlatformConstants platform, int type) {
        this.platform = platform;
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * A platform that cannot be bound gives NONE.
     */
    public static BindingType platform2type(PlatformConstants platform) {
        for (BindingType bindingType : values()) {
            // Twitter gives TWITTER with type 20, while a null or unlisted platform such as Guest
            // gives NONE with type 0.
            if (bindingType.platform == platform && platform != null) {
                return bindingType;
            }
        }
        return NONE;
    }
}
