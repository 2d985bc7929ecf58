package com.q1.sdk.common.constants;

/**
 * Platforms the SDK talks to. A login/pay/ad... platform class is found by name from
 * {@link #getPackageName()} and {@link #getClassPrefix()}, e.g. GOOGLE gives google/GoogleSDK.
 */
public enum PlatformConstants {
    //            code  old   userType payType bankCode
    Default(0, -1, "-1", -1, "", "Default"),
    BC(1, -1, "-1", -1, "", "BC"),
    Guest(2, 0, "0", -1, "", "Guest"),
    Facebook(3, 1, "1", -1, "", "Facebook"),
    GOOGLE(4, 2, "2", 1, "googleplay", "Google"),
    Huawei(5, 8, "8", 2, "huawei", "Huawei"),
    Amazon(6, 9, "9", 3, "amazon", "Amazon"),
    Twitter(7, 20, "20", -1, "", "Twitter"),
    SN(8, 10, "10", -1, "", "SN"),
    SN_Facebook(9, 11, "1", -1, "", "SN_Facebook"),
    SN_Google(10, 12, "2", -1, "", "SN_Google"),
    AiWan(11, 4, "4", -1, "", "AiWan"),
    TanWan(12, 5, "5", -1, "", "TanWan"),
    TanWan_Facebook(13, 13, "1", -1, "", "TanWan_Facebook"),
    TanWan_Google(14, 14, "2", -1, "", "TanWan_Google"),
    TanWan3(15, 15, "15", -1, "", "TanWan3"),
    ShenHun(16, 6, "6", -1, "", "ShenHun"),
    Threegun(17, 16, "16", -1, "", "Threegun"),
    Yuenan(18, 17, "17", -1, "", "Yuenan"),
    OneStore(19, -1, "-1", 4, "onestore", "OneStore"),
    Catappult(20, -1, "-1", 5, "catappult", "Catappult"),
    Adjust(21, -1, "-1", -1, "", "Adjust"),
    Firebase(22, -1, "-1", -1, "", "Firebase"),
    Appsflyer(23, -1, "-1", -1, "", "Appsflyer"),
    Tiktok(24, -1, "-1", -1, "", "Tiktok"),
    Aihelper(25, -1, "-1", -1, "", "Aihelper"),
    BC_UPLOAD(26, -1, "-1", -1, "", "BC_UPLOAD");

    private final int platformCode;
    private final int oldPlatformCode;
    private final String userType;
    private final int payType;
    private final String bankCode;
    private final String platformTag;

    PlatformConstants(int platformCode, int oldPlatformCode, String userType, int payType, String bankCode, String platformTag) {
        this.platformCode = platformCode;
        this.oldPlatformCode = oldPlatformCode;
        this.userType = userType;
        this.payType = payType;
        this.bankCode = bankCode;
        this.platformTag = platformTag;
    }

    public int getPlatformCode() {
        return platformCode;
    }

    /**
     * The code of the platform in the old (int based) game API; -1 when it had none.
     */
    public int getOldPlatformCode() {
        return oldPlatformCode;
    }

    /**
     * What is stored as the latest login platform: the old code, so the game can log in again with it.
     */
    public int getOldPlatform() {
        return oldPlatformCode;
    }

    /**
     * The account type the login server knows the platform by (a number, as text).
     */
    public String getUserType() {
        return userType;
    }

    public int getPayType() {
        return payType;
    }

    public String getBankCode() {
        return bankCode;
    }

    public String getPlatformTag() {
        return platformTag;
    }

    /**
     * Lower-case package of the platform class, e.g. "google" for GOOGLE.
     */
    public String getPackageName() {
        return name().toLowerCase(java.util.Locale.ENGLISH);
    }

    /**
     * Class-name prefix of the platform class, e.g. "Google" for GOOGLE, "Bc" for BC.
     */
    public String getClassPrefix() {
        String pkg = getPackageName();
        return Character.toUpperCase(pkg.charAt(0)) + pkg.substring(1);
    }

    /**
     * Game pay type to platform; an unknown type gives Default.
     */
    public static PlatformConstants payType2Platform(int payType) {
        for (PlatformConstants platform : values()) {
            if (platform.payType == payType) {
                return platform;
            }
        }
        return Default;
    }

    /**
     * Platform code to platform; an unknown code gives Default.
     */
    public static PlatformConstants codeType2Platform(int code) {
        for (PlatformConstants platform : values()) {
            if (platform.platformCode == code) {
                return platform;
            }
        }
        return Default;
    }
}
