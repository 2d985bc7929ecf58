/*
 * Static routing layer for account, review, customer-service and analytics calls. Each method
 * reads the channel code from CommonConfig at call time and dispatches to SDKUnitedAWApi for AW
 * and AW_V3, SDKUnitedTWApi for TW and TW_V2, or SDKUnitedTW3Api for TW3. No state is kept here,
 * so a channel change in CommonConfig takes effect on the next call. A code matched by no branch,
 * including CHANNEL_DEFAULT, makes the String queries return an empty string and makes every void
 * method return without calling anything. Several operations are served by only some channels, and
 * the same operation reaches differently named methods per channel.
 */
package com.q1.sdk.business.open;

import com.q1.sdk.business.SDKUnitedAWApi;
import com.q1.sdk.business.SDKUnitedTW3Api;
import com.q1.sdk.business.SDKUnitedTWApi;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.united.server.callback.ReviewListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds no fields; all members are static methods.
 */
public class SDKOpenUnitedApi {

    /**
     * 查询账号信息
     * @return
     */
    public static String queryAccountInfo(){
        // For example, a code equal to CHANNEL_TW_V2 fails the first test, matches the second and
        // returns the account string from SDKUnitedTWApi; the AW API is never touched.
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            return SDKUnitedAWApi.getInstance().queryAccountInfo();
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){
            return  SDKUnitedTWApi.getInstance().queryAccountInfo();
        }
        else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
            return  SDKUnitedTW3Api.getInstance().queryAccountInfo();
        }
        // Reached for CHANNEL_DEFAULT and any unlisted code. This path yields an empty string, not
        // null, so an emptiness check covers it.
        return "";
    }

    /**
     *
     * 获取第三方用户信息
     * @return
     */
    public static String getThirdUserInfo(){
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            return SDKUnitedAWApi.getInstance().getThirdUserInfo();
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){
            return  SDKUnitedTWApi.getInstance().getThirdUserInfo();
        }
        else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
            return  SDKUnitedTW3Api.getInstance().getThirdUserInfo();
        }
        // Same fallback as queryAccountInfo: an empty string when no channel branch matches.
        return "";
    }

    /**
     * 进入游戏
     */
    public static void enterGameMain(){
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            // Only AW and AW_V3 forward this call; the TW, TW_V2 and TW3 branches are empty.
            SDKUnitedAWApi.getInstance().enterGameMain();
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){

        }
        else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
        }

    }


    /**
     * 打开账号管理中心
     */
    public static void openAccountManage(){
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            SDKUnitedAWApi.getInstance().openAccountManage();
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){
            // TW channels map account management onto showUserCenter, a differently named method.
            // TW3 makes no call.
            SDKUnitedTWApi.getInstance().showUserCenter();
        }
        else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){

        }

    }

    /**
     * 申请删除账号
     */
    public static void accountDelete(){
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode() ){
            SDKUnitedAWApi.getInstance().accountDelete();
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){
            // TW channels use deleteAccount, while AW uses accountDelete. TW3 makes no call.
            SDKUnitedTWApi.getInstance().deleteAccount();
        }
        else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){

        }
    }


    /**
     * 审核状态监听
     * @param listener
     */
    public static void setReviewListener(ReviewListener listener){
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            // The listener is handed only to the AW API. On other channels it is dropped and never
            // invoked by this path.
            SDKUnitedAWApi.getInstance().setReviewListener(listener);
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){
        }
        else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
        }
    }

    /**
     * 启动审核初始化
     */
    public static void reviewInit(){
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            // Like setReviewListener, this forwards only for AW and AW_V3.
            SDKUnitedAWApi.getInstance().reviewInit();
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() || channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ){
        }else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
        }
    }

    /**
     * 启动审核流程
     */
    public static void reviewStart(){
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            // Same channel coverage as reviewInit; no ordering between the two is enforced here.
            SDKUnitedAWApi.getInstance().reviewStart();
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ){
        }else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
        }
    }

    /**
     * 显示客服界面
     */
    public static  void showCustomerService() {
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){
            // Customer service goes to the TW and TW3 APIs; AW codes make no call.
            SDKUnitedTWApi.getInstance().showCustomerService();
        }else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
            SDKUnitedTW3Api.getInstance().showCustomerService();
        }
    }

    /**
     * 事件上报
     * @param name
     * @param param
     */
    public static void sdkReport(String name, Map<String, Object> param) {

        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            // AW passes both name and param. The TW and TW3 branches below pass only the name, so
            // param is not forwarded on those channels.
            SDKUnitedAWApi.getInstance().platformEventReport(name, param);
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ){
            SDKUnitedTWApi.getInstance().eventTrack(name);
        }else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
            SDKUnitedTW3Api.getInstance().reportHhsdkEvent(name);
        }
    }


    /**
     * firebase 事件上报
     * @param name
     * @param param
     */
    public static void firebaseReport(String name,  HashMap<String, Object> param) {
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            // AW routes this through the same platformEventReport as sdkReport, so on AW a
            // Firebase event and a generic event reach one method.
            SDKUnitedAWApi.getInstance().platformEventReport(name, param);
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ){
            // TW names the Firebase path setLogEvent and TW3 names it reportFirebaseEvent; both
            // receive the same HashMap.
            SDKUnitedTWApi.getInstance().setLogEvent(name,param);
        }else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
            SDKUnitedTW3Api.getInstance().reportFirebaseEvent(name,param);
        }
    }


    /**
     * appsflyer 过程上报
     * @param name
     * @param param
     */
    public static void appsflyerReport(String name, HashMap<String, Object> param) {
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        // AW codes make no call for AppsFlyer events. Only TW, TW_V2 and TW3 forward them with
        // their parameters.
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){

        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ){
            SDKUnitedTWApi.getInstance().onTrackEvent(name,param);
        }else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){
            SDKUnitedTW3Api.getInstance().reportAppsfEvent(name, param);
        }
    }

}
