/*
 * Holds request parameter names as public static mutable strings, so code that reads a field gets
 * whatever value it holds at that moment, not a copy fixed at class load.
 */
package com.q1.sdk.common.constants;

/**
 * Names of the request parameters. They are not final: AnalyzeEvade replaces them with the names
 * the router asset (api_router_def.json / api_router.json, "keys") gives.
 */
public class RequestKeys {
    /**
     * Each field starts with the default name shown; a value assigned at runtime changes that name
     * for every request built after the assignment.
     */
    public static String ActorID = "actorId";
    public static String SESSION = "session";
    public static String IS_EMULATOR = "isEmulator";
    public static String RSID = "rsid";
    public static String sdkver = "sdkver";
    public static String APPID_REPORT_KEY = "appId";
    public static String accessToken = "accessToken";
    public static String UUID = "uuid";
    public static String SIGN = "sign";
    public static String Action = "action";
    public static String LoginTime = "loginTime";
    public static String startNum = "startNum";
    /**
     * VERSION and version both start as "version" but are separate fields, so one can be
     * reassigned while the other keeps its value.
     */
    public static String VERSION = "version";
    public static String ENCRYPTFLAG = "encryptFlag";
    public static String ActorLevel = "actorLevel";
    public static String StartTime = "startTime";
    public static String ActorName = "actorName";
    public static String CLIENTTYPE = "clientType";
    public static String token = "token";
    public static String PID = "pid";
    public static String OS = "os";
    public static String USER_NAME = "userName";
    public static String ServerID = "serverId";
    public static String MOD = "mod";
    /**
     * VER and SDK_VERSION both start as "ver"; like the version pair, they change independently.
     */
    public static String VER = "ver";
    public static String User = "user";
    public static String MAC = "mac";
    public static String RADID = "radid";
    public static String PWD = "password";
    public static String refreshToken = "refreshToken";
    public static String TIMESTAMP = "timestamp";
    public static String Location = "location";
    public static String ConnType = "connType";
    public static String imei1 = "imei1";
    public static String loginToken = "loginToken";
    public static String userType = "userType";
    public static String openID = "openId";
    public static String ext = "ext";
    /**
     * APP_ID sends "gameId" and APPID_REPORT_KEY sends "appId", while the pay key GAME_ID below is
     * the lower-case "gameid".
     */
    public static String APP_ID = "gameId";
    public static String Isreplace = "isReplace";
    public static String fromRSID = "fromRsid";
    public static String formAdID = "fromAdid";
    public static String openAppId = "openAppId";
    public static String version = "version";
    public static String SDK_VERSION = "ver";
    public static String languageEnum = "languageEnum";
    public static String sdkType = "sdkType";

    // Pay (old order API) parameters; not renamed by the router asset.
    public static String GAME_ID = "gameid";
    public static String USER_ID = "userid";
    public static String BANK_CODE = "bankcode";
    public static String TIME = "time";
    /**
     * MD5 starts with the same value "sign" as SIGN, but it is a separate field, so reassigning
     * SIGN leaves MD5 as it is.
     */
    public static String MD5 = "sign";
}
