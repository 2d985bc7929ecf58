package com.q1.sdk.common.constants;

/**
 * Distribution channel of the build; the code is the string resource q1_channel_type.
 */
public enum ChannelType {
    CHANNEL_DEFAULT(0, "default"),
    CHANNEL_TW(1, "tw"),
    CHANNEL_TW_V2(2, "tw_v2"),
    CHANNEL_TW3(3, "tw3"),
    CHANNEL_SN(4, "sn"),
    CHANNEL_AW(5, "aw"),
    CHANNEL_AW_V3(6, "aw_v3"),
    CHANNEL_SH(7, "sh"),
    CHANNEL_THREEGUN(8, "threegun"),
    CHANNEL_YUENAN(9, "yuenan");

    private final int chanelCode;
    private final String tag;

    ChannelType(int chanelCode, String tag) {
        this.chanelCode = chanelCode;
        this.tag = tag;
    }

    public int getChanelCode() {
        return chanelCode;
    }

    /**
     * Null for an unknown code.
     */
    public static ChannelType code2Type(int code) {
        for (ChannelType type : values()) {
            if (type.chanelCode == code) {
                return type;
            }
        }
        return null;
    }

    /**
     * "" for an unknown code.
     */
    public static String code2Tag(int code) {
        ChannelType type = code2Type(code);
        return type == null ? "" : type.tag;
    }
}
