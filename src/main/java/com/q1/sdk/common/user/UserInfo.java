/*
 * Holds one signed-in user's account data for a platform code. The access-token constructors
 * decode the token as a JWT and copy named claims into the fields. setSession later changes the
 * stored token but does not parse it again, so the fields keep the values from construction.
 * getOpenInfo returns a stored open-info string, or builds JSON from the user-type list, the
 * bound-user list and the user type. toString serializes the whole object, including its null
 * fields.
 */
package com.q1.sdk.common.user;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.q1.common.util.GsonUtils;
import com.q1.sdk.common.user.jwt.JwtDecoder;
import com.q1.sdk.common.utils.TypeParseUtils;

import java.util.List;

public class UserInfo {

    private String UUID;

    private String GameId;

    private String UserId;

    private String IsBindEmail;

    private String Email;

    private String Soure;

    private String SID;

    private String RegDate;

    private String IsTry;

    private String UserType;

    private String BindNickName;

    private String BindFace;

    private String Sex;

    private String Locale;

    private String BindUserList;


    private int IsNewUser;

    private int platformCode;

    private String accessToken;

    private String refreshToken;


    private String mExtra;


    private String usertypelist;


    /**
     * Starts empty, so getOpenInfo builds JSON unless a constructor or setOpenInfo supplies a
     * value.
     */
    private String openInfo = "";


    public UserInfo(int platformCode) {

        this.platformCode = platformCode;
    }

    /**
     * This constructor always parses the token, even when it is empty. The four-argument
     * constructor skips parsing for an empty token.
     */
    public UserInfo(String accessToken, String refreshToken, int platformCode) {

        this.platformCode = platformCode;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        JwtDecoder jwtDecoder = new JwtDecoder(accessToken);
        accessTokenParse(jwtDecoder);
    }

    public UserInfo(String accessToken, String refreshToken, String openInfo, int platformCode){
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.platformCode = platformCode;
        if (!TextUtils.isEmpty(accessToken)) {
            JwtDecoder jwtDecoder = new JwtDecoder(accessToken);
            accessTokenParse(jwtDecoder);
        }
        // The open-info value is assigned after parsing. Passing an empty string keeps the
        // built-JSON behaviour of getOpenInfo.
        this.openInfo = openInfo;
    }

    /**
     * Reads each claim by its exact name. UserTypeList goes into usertypelist, and every other
     * claim goes into the field of the same name.
     */
    private void accessTokenParse(JwtDecoder jwtDecoder){

        UUID = getJwtString(jwtDecoder,"UUID");

        GameId = getJwtString(jwtDecoder,"GameId");

        UserId= getJwtString(jwtDecoder,"UserId");

        IsBindEmail= getJwtString(jwtDecoder,"IsBindEmail");

        Email= getJwtString(jwtDecoder,"Email");

        Soure= getJwtString(jwtDecoder,"Soure");

        SID= getJwtString(jwtDecoder,"SID");

        RegDate= getJwtString(jwtDecoder,"RegDate");

        IsTry = getJwtString(jwtDecoder,"IsTry");

        UserType=getJwtString(jwtDecoder,"UserType");

        BindNickName=getJwtString(jwtDecoder,"BindNickName");

        BindFace=getJwtString(jwtDecoder,"BindFace");

        Sex=getJwtString(jwtDecoder,"Sex");

        Locale=getJwtString(jwtDecoder,"Locale");

        usertypelist=getJwtString(jwtDecoder,"UserTypeList");

        BindUserList=getJwtString(jwtDecoder,"BindUserList");
        // An empty value or the literal text "null" is stored as null, so getOpenInfo treats both
        // the same as a missing list.
        if (TextUtils.isEmpty(BindUserList) || BindUserList.equals("null")) BindUserList = null;

        // A missing or non-numeric claim gives 0. For example, "1" gives 1 and "abc" gives 0.
        IsNewUser = TypeParseUtils.parseInt(getJwtString(jwtDecoder,"IsNewUser"),0);
    }

    private String getJwtString(JwtDecoder jwtDecoder, String name){

        return jwtDecoder.getPayload(name).asString();
    }


    public int getPlatformCode() {

        return platformCode;
    }

    public String getUserTypeList() {
        return usertypelist;
    }

    public void setUserTypeList(String userTypeList) {
        usertypelist = userTypeList;
    }






    /**
     * Reads and writes the same usertypelist field as getUserTypeList and setUserTypeList.
     */
    public String getUserList() {
        return usertypelist;
    }

    public void setUserList(String userList) {
        usertypelist = userList;
    }




    /**
     * Stores the token only. The claim fields stay as they were parsed at construction.
     */
    public void setSession(String session) {

        this.accessToken = session;
    }


    public String getSession() {
        return accessToken;
    }


    public void setRefreshToken(String refreshToken) {

        this.refreshToken = refreshToken;
    }


    public String getRefreshToken() {
        return refreshToken;
    }

    public void setUserId(String userId) {

        this.UserId = userId;
    }


    public String getUserId() {
        return UserId;
    }


    public static final String IS_TRY = "1";
    public static final String IS_NOT_TRY = "0";

    public String getIsTry() {
        return IsTry;
    }

    public void setIsTry(String isTry) {
        IsTry = isTry;
    }

    /**
     * Only the exact string "1" counts as a trial user. A null, "0" or any other value gives
     * false.
     */
    public boolean isTrial() {
        return IS_TRY.equals(IsTry);
    }

    public void setTrial(boolean trial) {
        IsTry = trial ? IS_TRY : IS_NOT_TRY;
    }


    public String getExtra() {
        return mExtra;
    }


    public void setExtra(String extra) {
        mExtra = extra;
    }


    /**
     * When no open-info string is stored, builds one from usertypelist, BindUserList and UserType.
     * For example, UserType "2" becomes usertype 2 in the output JSON.
     */
    public String getOpenInfo() {
        if (openInfo.isEmpty())
            return GsonUtils.toJsonContainNull(new openInfoBean(usertypelist, BindUserList, UserType));
        return openInfo;
    }
    public void setOpenInfo(String openInfo){
        this.openInfo = openInfo;
    }
    @Override
    public String toString() {
        return GsonUtils.toJsonContainNull(this);
    }


    /**
     * Shapes the JSON that getOpenInfo builds. The lowercase field names become the JSON keys.
     */
    public static class openInfoBean{
        private String usertypelist;
        private List<bindUserBean> binduserlist;
        private int usertype;
        public openInfoBean(String userTypeList,String bindUserList,String userType){
            this.usertypelist = userTypeList;
            // Parses the bound-user JSON array into bindUserBean items through a Gson TypeToken
            // for List<bindUserBean>.
            this.binduserlist = (List<bindUserBean>) GsonUtils.toBean(bindUserList, new TypeToken<List<bindUserBean>>() {
            }.getType());
            // A missing or non-numeric userType gives 0.
            this.usertype = TypeParseUtils.parseInt(userType, 0);
        }
    }

    /**
     * One bound account inside the open-info JSON, with its user type, nickname and bind time.
     */
    public static class bindUserBean{
        private int usertype;
        private String nickname;
        private long bindtime;
        public bindUserBean(int usertype,String nickname,long bindtime){
            this.usertype = usertype;
            this.nickname = nickname;
            this.bindtime = bindtime;
        }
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


    public int getIsNewUser() {

        return IsNewUser;
    }


    public void setIsNewUser(int isNewUser) {

        IsNewUser = isNewUser;
    }


    /**
     * Always returns -1, and setIdAuth stores nothing.
     */
    @Deprecated
    public int getIdAuth() {
        return (-1);
    }


    @Deprecated
    public void setIdAuth(int IdAuth) {

    }

}
