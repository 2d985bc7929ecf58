/*
 * Static entry points for sharing. Each call reads the channel code from CommonConfig and forwards
 * it to SDKUnitedAWApi for AW and AW_V3, to SDKUnitedTWApi for TW and TW_V2 (only in the
 * link-with-hashtag overload), or to SDKShareApi for the default code. The class holds no state.
 * The callback passed to setShareCallback lives in whichever API it was forwarded to, so it should
 * be set under the same channel code that later share calls use. The image-path and Messenger
 * methods skip the channel check and always go to SDKShareApi.
 */
package com.q1.sdk.business.open;

import android.graphics.Bitmap;

import com.q1.sdk.business.SDKShareApi;
import com.q1.sdk.business.SDKUnitedAWApi;
import com.q1.sdk.business.SDKUnitedTWApi;
import com.q1.sdk.common.config.CommonConfig;
import com.q1.sdk.common.constants.ChannelType;
import com.q1.sdk.share.server.callback.ShareCallback;
import com.q1.sdk.united.server.callback.FacebookShareCallback;

/**
 * 平台分享接口
 */
public class SDKOpenShareApi {

    /**
     * 分享回调
     * @param shareCallback
     */
    public static void setShareCallback(final ShareCallback shareCallback) {
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            // AW channels report through a FacebookShareCallback, so this adapter maps success,
            // cancel and error onto onSuccess, onCancel and onFailed(msg). The captured
            // shareCallback is dereferenced only when an event fires, so a null one throws at that
            // moment, not here.
            SDKUnitedAWApi.getInstance().setFacebookShareCallback(new FacebookShareCallback() {
                @Override
                public void onFacebookShareSuccess() {
                    shareCallback.onSuccess();
                }

                @Override
                public void onFacebookShareCancel() {
                    shareCallback.onCancel();
                }

                @Override
                public void onFacebookShareError(String msg) {
                    shareCallback.onFailed(msg);
                }
            });


        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ||channelType == ChannelType.CHANNEL_TW3.getChanelCode()){

        }else if(channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            // The default channel takes the ShareCallback as is, with no adapter. Codes matched by
            // no branch register nothing.
            SDKShareApi.getInstance().setShareCallback(shareCallback);
        }

    }

    /**
     * 分享脸书
     * @param url 分享的网址
     */
    public static void facebookShareUrL(String url) {
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            SDKUnitedAWApi.getInstance().facebookShareUrL(url);
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ||channelType == ChannelType.CHANNEL_TW3.getChanelCode()){

        }else if(channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            // Default channel. TW-family codes and unknown codes fall through and send nothing.
            SDKShareApi.getInstance().facebookShareUrL(url);
        }
    }

    /**
     * 分享脸书字符串
     * @param url  分享的网址
     * @param hashTag  内容字符
     */
    public static void facebookShareUrL(String url, String hashTag) {
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){

        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode()){
            // TW and TW_V2 send the link through shareLink with an empty string between url and
            // hashTag. TW3 and AW codes make no call in this overload.
            SDKUnitedTWApi.getInstance().shareLink(url,"",hashTag);
        }else if(channelType == ChannelType.CHANNEL_TW3.getChanelCode()){

        } else if(channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            SDKShareApi.getInstance().facebookShareUrL(url, hashTag);
        }
    }

    /**
     * 分享图片
     * @param imagePath
     */
    public static void facebookShareImage(String imagePath) {
        // Unlike the Bitmap overload, there is no channel check here: every channel code reaches
        // SDKShareApi.
        SDKShareApi.getInstance().facebookShareImage(imagePath);
    }

    /**
     * 分享图片
     * @param imageBitMap
     */
    public static void facebookShareImage(Bitmap imageBitMap) {
        int channelType = CommonConfig.getCommonConfig().getChannelType();
        if(channelType == ChannelType.CHANNEL_AW.getChanelCode() || channelType == ChannelType.CHANNEL_AW_V3.getChanelCode()){
            SDKUnitedAWApi.getInstance().facebookShareImage(imageBitMap);
        }else if(channelType == ChannelType.CHANNEL_TW.getChanelCode() ||channelType == ChannelType.CHANNEL_TW_V2.getChanelCode() ||channelType == ChannelType.CHANNEL_TW3.getChanelCode()){

        }else if(channelType == ChannelType.CHANNEL_DEFAULT.getChanelCode()) {
            SDKShareApi.getInstance().facebookShareImage(imageBitMap);
        }
    }

    /**
     * 分享信使
     * @param url
     */
    public static void messengerShareUrL(String url) {
        // Both Messenger overloads forward straight to SDKShareApi whatever the channel code.
        SDKShareApi.getInstance().messengerShareUrL(url);
    }


    /**
     * 分享信使
     * @param url
     * @param inviteMessage
     */
    public static void messengerShareUrL(String url,String inviteMessage) {
        SDKShareApi.getInstance().messengerShareUrL(url,inviteMessage);
    }


}
