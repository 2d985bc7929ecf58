// Part of the stand-in for the platform's servers: the answer to each path the SDK calls (Router.Cmd, matched by
// path suffix since hosts vary), worked out from the request. Keys are settings: the app key (system property
// q1.server.appkey, default the manifest's sample), the pay key (q1.server.paykey; the SDK signs with "12345678"
// instead in the debug environment) and the debug detection code (q1.server.debugcode, or setDebugCode).
// The error codes are the server codes the SDK maps (LoginErrorType / PayErrorType); their meanings here are
// this stand-in's choice, listed below.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Routes {
    public static final String APP_KEY_PROPERTY = "q1.server.appkey";
    public static final String PAY_KEY_PROPERTY = "q1.server.paykey";
    public static final String DEBUG_CODE_PROPERTY = "q1.server.debugcode";

    /** v2 (settings, login) request not signed with the app key. */
    public static final String SIGN_ERROR = "100101301";
    /** Login without the third-party token or open id. */
    public static final String LOGIN_PARAMS_ERROR = "100101305";
    /** Bind: the third-party account already belongs to another user. */
    public static final String BOUND_TO_OTHER = "100201302";
    /** Bind/unbind: the login token is not one this server issued. */
    public static final String LOGIN_TOKEN_UNKNOWN = "100201303";
    /** Bind: the user already has an account of that type; unbind: the user has none. */
    public static final String BIND_TYPE_CONFLICT = "100201304";
    /** Refresh: the refresh token is not one this server issued (or was used already). */
    public static final String REFRESH_TOKEN_UNKNOWN = "100301403";
    /** Order add: bad signature or no user id (the SDK gives up at once on this code). */
    public static final String ORDER_REJECTED = "100501211";
    /** Confirm / Play Points: bad signature. */
    public static final String PAY_SIGN_ERROR = "100501101";
    /** Confirm: the order named in ext is not one this server issued. */
    public static final String ORDER_UNKNOWN = "100501102";
    /** Play Points: the purchase was exchanged already (the code the SDK checks). */
    public static final String POINTS_COLLECTED = "2";
    /** Play Points status: not exchanged yet; image status: unknown image. */
    public static final String NOT_FOUND = "1";

    /** Image review states. */
    public static final int IMAGE_IN_REVIEW = 0;
    public static final int IMAGE_PASSED = 1;
    public static final int IMAGE_REJECTED = 2;

    private String appKey = System.getProperty(APP_KEY_PROPERTY, "sample-app-key");
    private String payKey = System.getProperty(PAY_KEY_PROPERTY, "sample-pay-key");
    private String debugCode = System.getProperty(DEBUG_CODE_PROPERTY);
    private long clockOffset;

    private final Set<String> unavailable = new HashSet<>();
    private final Map<String, String> extKeys = new LinkedHashMap<>();
    private final Map<String, String> customParams = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> texts = new HashMap<>();
    private final Set<String> internalTesters = new HashSet<>();
    private int privacyPolicy;
    private String protocolUrl;
    private String privacyUrl;

    private final Accounts accounts = new Accounts();
    private final AtomicLong serial = new AtomicLong(1);
    private final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    private final Set<String> exchanged = new HashSet<>();
    private final Map<String, Integer> images = new LinkedHashMap<>();

    public synchronized void setAppKey(String appKey) { this.appKey = appKey; }
    public synchronized void setPayKey(String payKey) { this.payKey = payKey; }
    public synchronized void setDebugCode(String debugCode) { this.debugCode = debugCode; }
    /** Paths ending so are answered with status 500, as by a server that is down, until set back. */
    public synchronized void setUnavailable(String pathEnd, boolean unavailable) {
        if (unavailable) { this.unavailable.add(pathEnd); } else { this.unavailable.remove(pathEnd); }
    }
    /** How far the server's clock (accounts/date) is ahead of this machine's, in milliseconds. */
    public synchronized void setClockOffset(long millis) { this.clockOffset = millis; }
    /** An item of the settings' extKeys (e.g. "GooglePlayBtn", "webPage"). */
    public synchronized void putExtKey(String key, String value) { extKeys.put(key, value); }
    /** An item of the developer config's customParams (e.g. "retryCode", "report_black_events"). */
    public synchronized void putCustomParam(String key, String value) { customParams.put(key, value); }
    /** A server text for a language (the request's languageEnum, e.g. "en-US"), keyed by string resource name. */
    public synchronized void putText(String language, String name, String text) {
        texts.computeIfAbsent(language, k -> new LinkedHashMap<>()).put(name, text);
    }
    /** A device uuid on the internal-test list (answered when the settings request asks isInternalTest). */
    public synchronized void addInternalTester(String uuid) { internalTesters.add(uuid); }
    public synchronized void setPrivacy(int isPrivacyPolicy, String protocolUrl, String privacyUrl) {
        this.privacyPolicy = isPrivacyPolicy;
        this.protocolUrl = protocolUrl;
        this.privacyUrl = privacyUrl;
    }
    /** The outcome of an image's review. */
    public synchronized void setImageStatus(String imageId, int status) { images.put(imageId, status); }
    public synchronized Map<String, Map<String, String>> orders() { return new LinkedHashMap<>(orders); }

    public synchronized Object answer(StandInServer.Received r) {
        Map<String, String> p = params(r);
        String path = r.path;
        for (String down : unavailable) {
            if (path.endsWith(down)) {
                throw new IllegalStateException("unavailable: " + path);
            }
        }
        if (path.endsWith("/sync") || path.endsWith("AppLog/AddAppStartLog") || path.endsWith("AppLog/AddAppLoginLog")
                || path.endsWith("v2/AppStartLog") || path.endsWith("v2/ActionLog")) {
            return ok(null);
        } else if (path.endsWith("debug/auditdetectioncode")) {
            return debugCode(r);
        } else if (path.endsWith("payment/MOrderAdd")) {
            return orderAdd(p);
        } else if (path.endsWith("googleplayserverconfirm")) {
            return orderConfirm(p);
        } else if (path.endsWith("googleplayexchange/getstatus")) {
            return pointsStatus(p);
        } else if (path.endsWith("googleplayexchange")) {
            return pointsExchange(p);
        } else if (path.endsWith("photo/upload") || path.endsWith("photo/upload/imageId")) {
            return uploadImage();
        } else if (path.endsWith("photo/status/single")) {
            return imageStatus(p);
        } else if (!path.matches(".*(appsetting/(v2|developer|language)|accounts/date|accounts/action/\\w+|tokens/action/refresh)")) {
            return null;
        }
        String sign = r.query.get("sign");
        // Twitter logins and binds sign their URL parameters only
        if (!Signs.v2(p, appKey).equals(sign) && !("20".equals(p.get("userType")) && Signs.v2(r.query, appKey).equals(sign))) {
            return error(SIGN_ERROR, "sign error");
        } else if (path.endsWith("appsetting/v2")) {
            return settings(p);
        } else if (path.endsWith("accounts/date")) {
            return ok(System.currentTimeMillis() + clockOffset);
        } else if (path.endsWith("appsetting/developer")) {
            return developer(p);
        } else if (path.endsWith("appsetting/language")) {
            return ok(texts.getOrDefault(p.get("languageEnum"), new HashMap<String, String>()));
        } else if (path.endsWith("accounts/action/guestlogin")) {
            return ok(accounts.issue(accounts.guest(p.get("uuid"), p.get("gameId")), Accounts.GUEST_TYPE, p.get("languageEnum")));
        } else if (path.endsWith("accounts/action/thirdlogin")) {
            return thirdLogin(p);
        } else if (path.endsWith("tokens/action/refresh")) {
            Accounts.User user = accounts.useRefreshToken(p.get("refreshToken"));
            return user == null ? error(REFRESH_TOKEN_UNKNOWN, "refresh token unknown")
                    : ok(accounts.issue(user, user.lastType, p.get("languageEnum")));
        } else if (path.endsWith("accounts/action/userbind")) {
            return bind(p);
        } else if (path.endsWith("accounts/action/userdelete")) {
            return unbind(p);
        }
        return null;
    }

    private Object settings(Map<String, String> p) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", p.get("gameId"));
        StringBuilder ext = new StringBuilder();
        for (Map.Entry<String, String> item : extKeys.entrySet()) {
            Map<String, String> kv = new LinkedHashMap<>();
            kv.put("key", item.getKey());
            kv.put("value", item.getValue());
            ext.append(ext.length() > 0 ? "," : "").append(new Gson().toJson(kv));
        }
        result.put("extKeys", "{\"extConfig\":[" + ext + "]}");
        result.put("isPrivacyPolicy", privacyPolicy);
        result.put("protocalUrl", protocolUrl);
        result.put("privacyPolicyprotocalUrl", privacyUrl);
        // ConfigRepository.INTERNALTEST_*: 0 not asked, 2 not on the list, 3 on it
        result.put("internalTest", !"1".equals(p.get("isInternalTest")) ? 0 : internalTesters.contains(p.get("uuid")) ? 3 : 2);
        return ok(result);
    }

    private Object developer(Map<String, String> p) {
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("id", p.get("gameId"));
        StringBuilder list = new StringBuilder();
        for (Map.Entry<String, String> item : customParams.entrySet()) {
            Map<String, String> kv = new LinkedHashMap<>();
            kv.put("Key", item.getKey());
            kv.put("Value", item.getValue());
            list.append(list.length() > 0 ? "," : "").append(new Gson().toJson(kv));
        }
        result.put("customParams", "[" + list + "]");
        return ok(result);
    }

    private Object thirdLogin(Map<String, String> p) {
        String type = p.get("userType");
        if (isEmpty(p.get("token")) || isEmpty(p.get("openId")) || isEmpty(type)) {
            return error(LOGIN_PARAMS_ERROR, "token, openId and userType are required");
        }
        Accounts.User user = accounts.third(type, p.get("openId"), p.get("uuid"), p.get("gameId"));
        return ok(accounts.issue(user, type, p.get("languageEnum")));
    }

    private Object bind(Map<String, String> p) {
        Accounts.User user = accounts.byAccessToken(p.get("loginToken"));
        String type = p.get("userType");
        if (user == null) {
            return error(LOGIN_TOKEN_UNKNOWN, "login token unknown");
        } else if (isEmpty(p.get("token")) || isEmpty(p.get("openId")) || isEmpty(type)) {
            return error(LOGIN_PARAMS_ERROR, "token, openId and userType are required");
        }
        Accounts.User owner = accounts.owner(type, p.get("openId"));
        if (owner != null && owner != user) {
            return error(BOUND_TO_OTHER, "account already bound to another user");
        } else if (owner == null && user.binds.containsKey(type)) {
            return error(BIND_TYPE_CONFLICT, "user already has an account of this type");
        }
        accounts.bind(user, type, p.get("openId"));
        return ok(null);
    }

    private Object unbind(Map<String, String> p) {
        Accounts.User user = accounts.byAccessToken(p.get("loginToken"));
        if (user == null) {
            return error(LOGIN_TOKEN_UNKNOWN, "login token unknown");
        } else if (!accounts.unbind(user, p.get("userType"))) {
            return error(BIND_TYPE_CONFLICT, "no account of this type is bound");
        }
        Map<String, Object> answer = ok(null);
        answer.put("data", "unbound user type " + p.get("userType"));
        return answer;
    }

    private Object orderAdd(Map<String, String> p) {
        if (isEmpty(p.get("userid")) || !Signs.md5(p.get("userid") + appKey).equals(p.get("sign"))) {
            return error(ORDER_REJECTED, "order rejected: sign error");
        }
        String orderId = "SO" + System.currentTimeMillis() + serial.getAndIncrement();
        p.put("state", "issued");
        orders.put(orderId, p);
        Map<String, Object> answer = ok(null);
        answer.put("orderid", orderId);
        return answer;
    }

    private Object orderConfirm(Map<String, String> p) {
        String sign = Signs.md5(String.format("datasign=%s&ext=%s&gameid=%s&purchasedata=%s&time=%s&%s",
                p.get("datasign"), p.get("ext"), p.get("gameid"), p.get("purchasedata"), p.get("time"), payKey));
        if (!sign.equals(p.get("sign"))) {
            return error(PAY_SIGN_ERROR, "sign error");
        }
        Map<String, String> order = orders.get(String.valueOf(p.get("ext")).split("\\*")[0]);
        if (order == null) {
            return error(ORDER_UNKNOWN, "order unknown");
        }
        order.put("state", "confirmed");
        order.put("purchasedata", p.get("purchasedata"));
        return ok(null);
    }

    private Object pointsExchange(Map<String, String> p) {
        String sign = Signs.md5(String.format("datasign=%s&ext=%s&gameid=%s&pid=%s&purchasedata=%s&time=%s&%s",
                p.get("datasign"), p.get("ext"), p.get("gameid"), p.get("PID"), p.get("purchasedata"), p.get("time"), payKey));
        if (!sign.equals(p.get("sign"))) {
            return error(PAY_SIGN_ERROR, "sign error");
        }
        String orderId = p.get("purchasedata");
        String token = orderId;
        try {
            JsonObject purchase = JsonParser.parseString(orderId).getAsJsonObject();
            orderId = purchase.has("orderId") ? purchase.get("orderId").getAsString() : orderId;
            token = purchase.has("purchaseToken") ? purchase.get("purchaseToken").getAsString() : token;
        } catch (RuntimeException e) {
            // not JSON: the purchase data itself names the purchase
        }
        if (exchanged.contains(orderId) || exchanged.contains(token)) {
            return error(POINTS_COLLECTED, "already collected");
        }
        exchanged.add(orderId);
        exchanged.add(token);
        return ok(null);
    }

    private Object pointsStatus(Map<String, String> p) {
        String sign = Signs.md5(String.format("orderid=%s&purchasetoken=%s&%s", p.get("orderId"), p.get("purchaseToken"), payKey));
        if (!sign.equals(p.get("sign"))) {
            return error(PAY_SIGN_ERROR, "sign error");
        }
        return exchanged.contains(p.get("orderId")) || exchanged.contains(p.get("purchaseToken"))
                ? ok(null) : error(NOT_FOUND, "not collected");
    }

    private Object debugCode(StandInServer.Received r) {
        Map<String, String> p = r.query; // decoded once by the server, as the SDK encodes once
        Map<String, Object> answer;
        if (!Signs.lowerHmac(p, appKey).equals(p.get("sign"))) {
            answer = error(NOT_FOUND, "sign error");
            answer.put("result", false);
        } else if (debugCode != null && debugCode.equals(p.get("detectioncode"))) {
            answer = ok(true);
        } else {
            answer = error(NOT_FOUND, "invalid detection code");
            answer.put("result", false);
        }
        return answer;
    }

    // The image service answers {"code": 0, "message", "data"} (a number code, "data" for the result).
    private Object uploadImage() {
        String imageId = "img" + serial.getAndIncrement();
        images.put(imageId, IMAGE_IN_REVIEW);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imageId", imageId);
        return image(0, "success", data);
    }

    private Object imageStatus(Map<String, String> p) {
        Integer status = images.get(p.get("imageId"));
        if (status == null) {
            return image(Integer.parseInt(NOT_FOUND), "image unknown", null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("imageId", p.get("imageId"));
        data.put("status", status);
        data.put("message", status == IMAGE_PASSED ? "passed" : status == IMAGE_REJECTED ? "rejected" : "in review");
        return image(0, "success", data);
    }

    private static Map<String, Object> image(int code, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    /** Body parameters (JSON, form or multipart fields; a file part gives its file name), then the URL's. */
    private static Map<String, String> params(StandInServer.Received r) {
        Map<String, String> p = new LinkedHashMap<>();
        String body = r.body == null ? "" : r.body.trim();
        if (body.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet()) {
                if (!e.getValue().isJsonNull()) {
                    p.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            }
        } else if (body.contains("Content-Disposition: form-data")) {
            Matcher m = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--",
                    Pattern.DOTALL).matcher(body);
            while (m.find()) {
                p.put(m.group(1), m.group(2) != null ? m.group(2) : m.group(3));
            }
        } else {
            p.putAll(StandInServer.parseQuery(body));
        }
        p.putAll(r.query);
        return p;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static Map<String, Object> ok(Object result) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "0");
        answer.put("message", "success");
        answer.put("result", result);
        return answer;
    }

    private static Map<String, Object> error(String code, String message) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", code);
        answer.put("message", message);
        return answer;
    }
}
