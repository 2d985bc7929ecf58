// Part of the stand-in for the platform's servers: the account store. Guest users are kept per device uuid,
// third-party accounts per (user type, open id); access tokens are JWTs (HS256 with a secret made per process)
// carrying the claims com.q1.sdk.common.user.UserInfo reads, refresh tokens are random and used once.
package server;

import com.google.gson.Gson;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ArrayList;
import java.util.Map;

class Accounts {
    static final String GUEST_TYPE = "0";

    static class User {
        final String userId;
        final String uuid;
        final String gameId;
        final String regDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        final boolean guest;
        /** user type -> {open id, bind time in seconds} */
        final Map<String, String[]> binds = new LinkedHashMap<>();
        boolean isNew = true;
        String lastType;

        User(String userId, String uuid, String gameId, boolean guest) {
            this.userId = userId;
            this.uuid = uuid;
            this.gameId = gameId;
            this.guest = guest;
        }
    }

    private final Map<String, User> guests = new HashMap<>();
    private final Map<String, User> thirds = new HashMap<>();
    private final Map<String, User> accessTokens = new HashMap<>();
    private final Map<String, User> refreshTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final byte[] secret = new byte[32];
    private int nextUserId = 100001;

    Accounts() {
        random.nextBytes(secret);
    }

    User guest(String uuid, String gameId) {
        User user = guests.get(uuid);
        if (user == null) {
            user = new User(String.valueOf(nextUserId++), uuid, gameId, true);
            guests.put(uuid, user);
        }
        return user;
    }

    User third(String userType, String openId, String uuid, String gameId) {
        User user = thirds.get(userType + "/" + openId);
        if (user == null) {
            user = new User(String.valueOf(nextUserId++), uuid, gameId, false);
            bind(user, userType, openId);
        }
        return user;
    }

    /** The user the third account belongs to, or null. */
    User owner(String userType, String openId) {
        return thirds.get(userType + "/" + openId);
    }

    void bind(User user, String userType, String openId) {
        user.binds.put(userType, new String[]{openId, String.valueOf(System.currentTimeMillis() / 1000)});
        thirds.put(userType + "/" + openId, user);
    }

    boolean unbind(User user, String userType) {
        String[] bind = user.binds.remove(userType);
        return bind != null && thirds.remove(userType + "/" + bind[0]) != null;
    }

    User byAccessToken(String token) {
        return token == null ? null : accessTokens.get(token);
    }

    /** The user of a refresh token this server issued; the token is used up. */
    User useRefreshToken(String token) {
        return token == null ? null : refreshTokens.remove(token);
    }

    /** A new token pair for the user logged in as the given user type: {"accessToken", "refreshToken"}. */
    Map<String, String> issue(User user, String userType, String locale) {
        user.lastType = userType;
        long now = System.currentTimeMillis() / 1000;
        List<String> types = new ArrayList<>();
        List<Map<String, Object>> bindList = new ArrayList<>();
        if (user.guest) {
            types.add(GUEST_TYPE);
        }
        for (Map.Entry<String, String[]> bind : user.binds.entrySet()) {
            types.add(bind.getKey());
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("usertype", Integer.parseInt(bind.getKey()));
            item.put("bindtime", Long.parseLong(bind.getValue()[1]));
            bindList.add(item);
        }
        Map<String, Object> claims = new LinkedHashMap<>();
        claims.put("UUID", user.uuid);
        claims.put("GameId", user.gameId);
        claims.put("UserId", user.userId);
        claims.put("SID", user.userId);
        claims.put("IsBindEmail", "0");
        claims.put("RegDate", user.regDate);
        claims.put("IsTry", user.guest && user.binds.isEmpty() ? "1" : "0");
        claims.put("UserType", userType);
        claims.put("UserTypeList", String.join(",", types));
        claims.put("BindUserList", bindList.isEmpty() ? null : new Gson().toJson(bindList));
        claims.put("Locale", locale);
        claims.put("IsNewUser", user.isNew ? 1 : 0);
        claims.put("iat", now);
        claims.put("exp", now + 7200);
        claims.put("jti", Long.toHexString(random.nextLong())); // each token its own, even within one second
        user.isNew = false;

        String unsigned = base64("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + base64(new Gson().toJson(claims).getBytes(StandardCharsets.UTF_8));
        String accessToken = unsigned + "." + base64(Signs.hmacSha256(unsigned, secret));
        byte[] refresh = new byte[24];
        random.nextBytes(refresh);
        String refreshToken = base64(refresh);
        accessTokens.put(accessToken, user);
        refreshTokens.put(refreshToken, user);
        Map<String, String> pair = new LinkedHashMap<>();
        pair.put("accessToken", accessToken);
        pair.put("refreshToken", refreshToken);
        return pair;
    }

    private static String base64(byte[] bytes) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(bytes);
    }
}
