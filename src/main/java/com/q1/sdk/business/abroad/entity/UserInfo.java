/*
 * Holds a signed-in user's session, built from an access token that is decoded as a JWT, with each
 * claim copied into a string field. The two- and three-argument constructors fill every claim
 * field through accessTokenParse at construction time, and later setters only overwrite single
 * fields. getOpenInfo returns the stored openInfo or, while it is still empty, builds a JSON
 * string from the user-type and bound-user claims. toString dumps the whole object, tokens
 * included, as JSON with nulls kept.
 */
package com.q1.sdk.business.abroad.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.user.jwt.JwtDecoder;

import java.util.List;

@Deprecated
public class UserInfo {

    /**
     * The raw JWT; getSession and setSession read and write this field.
     */
    private String accessToken;
    /**
     * Starts as "" rather than null, because getOpenInfo tests isEmpty() to decide whether to
     * build JSON from the claims.
     */
    private String openInfo = "";
    private String refreshToken;
    /**
     * Each field below holds the token claim with the same key, as a string; the claim key for
     * Soure is spelled exactly that way.
     */
    private String UUID;
    private String GameId;
    private String UserId;
    private String IsBindEmail;
    private String Email;
    private String Soure;
    private String SID;//会话ID
    private String RegDate;
    private String BindNickName;
    private String BindFace;
    private String Sex;
    private String Locale;
    private String usertypelist; //列表
    private String IsTry;
    private String UserType;
    private String BindUserList;//同上
    private String IsNewUser;
    /**
     * Never filled from the token; only setExtra writes it.
     */
    private String mExtra;

    public UserInfo() {
    }

    /**
     * Decodes the token immediately, so the claim fields are set on return. openInfo keeps its ""
     * default, so getOpenInfo will build its JSON from the claims.
     */
    public UserInfo(String accessToken, String refreshToken) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        JwtDecoder jwt = new JwtDecoder(accessToken);
        accessTokenParse(jwt);
    }

    /**
     * openInfo is assigned after parsing; accessTokenParse never touches it, so the caller's value
     * is what getOpenInfo returns unless it is empty.
     */
    public UserInfo(String accessToken, String refreshToken, String openInfo) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        JwtDecoder jwt = new JwtDecoder(accessToken);
        accessTokenParse(jwt);
        this.openInfo = openInfo;
    }

    /**
     * The usertypelist field is read from the claim key "UserTypeList", not "usertypelist".
     */
    private void accessTokenParse(JwtDecoder jwt) {
        UUID = getJwtString(jwt, "UUID");
        GameId = getJwtString(jwt, "GameId");
        UserId = getJwtString(jwt, "UserId");
        IsBindEmail = getJwtString(jwt, "IsBindEmail");
        Email = getJwtString(jwt, "Email");
        Soure = getJwtString(jwt, "Soure");
        SID = getJwtString(jwt, "SID");
        RegDate = getJwtString(jwt, "RegDate");
        IsTry = getJwtString(jwt, "IsTry");
        UserType = getJwtString(jwt, "UserType");
        BindNickName = getJwtString(jwt, "BindNickName");
        BindFace = getJwtString(jwt, "BindFace");
        Sex = getJwtString(jwt, "Sex");
        Locale = getJwtString(jwt, "Locale");
        usertypelist = getJwtString(jwt, "UserTypeList");
        BindUserList = getJwtString(jwt, "BindUserList");
        // An empty claim or the literal text "null" both become a real null, so openInfoBean
        // receives null for the bound-user list.
        if (TextUtils.isEmpty(BindUserList) || BindUserList.equals("null"))
            BindUserList = null;
        IsNewUser = getJwtString(jwt, "IsNewUser");
    }

    private String getJwtString(JwtDecoder jwt, String key) {
        return jwt.getPayload(key).asString();
    }

    /**
     * Reads and writes the field taken from the UserTypeList claim.
     */
    public String getUserTypeList() {
        return usertypelist;
    }

    public void setUserTypeList(String userTypeList) {
        this.usertypelist = userTypeList;
    }

    public void setSession(String session) {
        accessToken = session;
    }

    public String getSession() {
        return accessToken;
    }

    public void setRefreshToken(String session) {
        refreshToken = session;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getUserId() {
        return UserId;
    }

    public String getIsTry() {
        return IsTry;
    }

    public void setIsTry(String isTry) {
        IsTry = isTry;
    }

    /**
     * Only the exact string "1" counts as trial; "0", null or any other text gives false.
     */
    public boolean isTrial() {
        return "1".equals(IsTry);
    }

    /**
     * Writes "1" or "0", so isTrial(setTrial(x)) returns x.
     */
    public void setTrial(boolean trial) {
        IsTry = trial ? "1" : "0";
    }

    public String getExtra() {
        return mExtra;
    }

    public void setExtra(String extra) {
        mExtra = extra;
    }

    /**
     * Example: after new UserInfo(token, refresh), with UserType "3", the result is JSON with
     * usertype 3, the usertypelist claim and the parsed bound-user list.
     */
    public String getOpenInfo() {
        if (openInfo.isEmpty()) {
            Gson gson = new GsonBuilder().serializeNulls().create();
            // serializeNulls keeps absent values as explicit JSON nulls, e.g. "binduserlist":null
            // when the claim was empty.
            return gson.toJson(new openInfoBean(usertypelist, BindUserList, UserType));
        }
        return openInfo;
    }

    public void setOpenInfo(String openInfo) {
        this.openInfo = openInfo;
    }

    @Override
    public String toString() {
        // Serializes every field through Gson reflection, including accessToken and refreshToken.
        Gson gson = new GsonBuilder().serializeNulls().create();
        String userInfo = gson.toJson(this);
        return userInfo;
    }

    public String getUUID() {
        return UUID;
    }

    public void setUUID(String UUID) {
        this.UUID = UUID;
    }

    public String getGameId() {
        return GameId;
    }

    public void setGameId(String gameId) {
        GameId = gameId;
    }

    public String getIsBindEmail() {
        return IsBindEmail;
    }

    public void setIsBindEmail(String isBindEmail) {
        IsBindEmail = isBindEmail;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getSoure() {
        return Soure;
    }

    public void setSoure(String soure) {
        Soure = soure;
    }

    public String getSID() {
        return SID;
    }

    public void setSID(String SID) {
        this.SID = SID;
    }

    public String getRegDate() {
        return RegDate;
    }

    public void setRegDate(String regDate) {
        RegDate = regDate;
    }

    public String getBindNickName() {
        return BindNickName;
    }

    public void setBindNickName(String bindNickName) {
        BindNickName = bindNickName;
    }

    public String getBindFace() {
        return BindFace;
    }

    public void setBindFace(String bindFace) {
        BindFace = bindFace;
    }

    public String getSex() {
        return Sex;
    }

    public void setSex(String sex) {
        Sex = sex;
    }

    public String getLocale() {
        return Locale;
    }

    public void setLocale(String locale) {
        Locale = locale;
    }

    public String getIsNewUser() {
        return IsNewUser;
    }

    public void setIsNewUser(String isNewUser) {
        IsNewUser = isNewUser;
    }

    /**
     * 已经没有身份证验证
     */
    @Deprecated
    public void setIdAuth(int idAuth) {
    }

    /**
     * 已经没有身份证验证
     */
    @Deprecated
    public int getIdAuth() {
        // Always -1, whatever setIdAuth was given.
        return -1;
    }

    /**
     * Element type for the bound-user JSON array; Gson matches the keys usertype, nickname and
     * bindtime to these fields.
     */
    public static class bindUserBean {
        private int usertype;
        private String nickname;
        private long bindtime;

        public bindUserBean(int usertype, String nickname, long bindtime) {
            this.usertype = usertype;
            this.nickname = nickname;
            this.bindtime = bindtime;
        }
    }

    public static class openInfoBean {
        private int usertype;
        private String usertypelist;
        private List<bindUserBean> binduserlist;

        /**
         * Integer.parseInt throws NumberFormatException when usertype is null or not numeric, and
         * getOpenInfo passes that exception on. For example, "3" gives 3.
         */
        public openInfoBean(String usertypelist, String binduserlist, String usertype) {
            this.usertypelist = usertypelist;
            this.binduserlist = GsonUtils.toBean(binduserlist, new TypeToken<List<bindUserBean>>() {
            }.getType());
            this.usertype = Integer.parseInt(usertype);
        }
    }
}
