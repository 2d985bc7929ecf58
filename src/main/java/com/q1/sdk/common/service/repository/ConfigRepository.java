/*
 * Keeps the server configuration entity and copies selected fields into memory and shared
 * preferences when init runs. The extKeys JSON string is parsed into key/value items, which fill
 * an in-memory map read through getExtKeys and are also written one by one to preferences. The
 * privacy-policy flag, both protocol URLs and the internal-test code are stored too. getExtKeys
 * returns nothing useful until init has parsed a non-empty extKeys. GooglePlayBtn is written as
 * "0" unless the ext list names that key.
 */
package com.q1.sdk.common.service.repository;

import android.text.TextUtils;

import com.q1.common.util.GsonUtils;
import com.q1.common.util.SpUtils;
import com.q1.sdk.common.data.ConfigEntity;
import com.q1.sdk.common.service.repository.base.InitAbsRepository;

import java.util.HashMap;

public class ConfigRepository extends InitAbsRepository<ConfigEntity> {

    private static final String TAG = "SDK配置信息 ";
    /**
     * 内测状态
     * 0 默认，1 未找到，2 不在内测名单里，3 在内测名单里
     */
    public static final int INTERNALTEST_DEF = 0;
    public static final int INTERNALTEST_NOT_FOUND = 1;
    public static final int INTERNALTEST_NOT_IN = 2;
    public static final int INTERNALTEST_IN = 3;
    private ConfigEntity configInfo;
    /**
     * Holds only pairs whose key and value are both non-empty. Repeated init calls add or
     * overwrite entries but never remove old ones.
     */
    private HashMap<String,String> extKeyMaps = new HashMap<>();
    /**
     * Starts at 0, matching INTERNALTEST_DEF, until init or setInternalTest stores the server
     * value.
     */
    private int internalTest;

    @Override
    public void init(ConfigEntity configEntity) {
        super.init( configEntity );
        // super.init has already run with the null, so only this repository's own setup is
        // skipped.
        if (configEntity == null) {
            SDKLogger.w(TAG + "初始化异常，configEntity == null.");
            return;
        }
        this.configInfo = configEntity;

        //判断扩展字段是否为空
        String ext = configEntity.getResult().getExtKeys();
        if (TextUtils.isEmpty(ext)) {
            SDKLogger.w(TAG + "扩展字段初始化异常，extKeys == null.");
        } else {
            //初始化 到内存
            saveMemory( ext );
        }

        //初始化 到本地sp
        savePersistence( "extKeys",ext );
        //初始化 到本地sp是否有 用户协议
        savePersistence( "isPrivacyPolicy" ,String.valueOf( configEntity.getResult().getIsPrivacyPolicy() ));
        //初始化 到本地sp 用户协议url
        savePersistence( "protocalUrl",configEntity.getResult().getProtocalUrl());
        //初始化 到本地sp 隐私政策url
        savePersistence( "privacyPolicyprotocalUrl",configEntity.getResult().getPrivacyPolicyprotocalUrl());
        //初始化 内测数据
        setInternalTest( configEntity.getResult().getInternalTest() );
        //扩展字段中没有 GooglePlayBtn 时置为 0
        if (TextUtils.isEmpty(ext)) {
            SpUtils.putString( "GooglePlayBtn","0" );
        } else {
            cleanSp( ext );
        }
    }

    private void saveMemory(String mExt) {
        // The string is parsed here and again in cleanSp; each call builds its own bean from the
        // same text.
        ConfigEntity.resultBean.extConfigBean jExt = GsonUtils.toBean(
                mExt, ConfigEntity.resultBean.extConfigBean.class);
        for (ConfigEntity.resultBean.extConfigBean.itemBean item : jExt.getExtConfig()) {
            //对本地sp进行操作
            if (TextUtils.isEmpty(item.getKey()) || TextUtils.isEmpty(item.getValue())) {
                SDKLogger.w(TAG + "添加扩展字段错误, ext = " + GsonUtils.toJson(item));
                continue;
            }
            extKeyMaps.put(item.getKey(), item.getValue());
            savePersistence( item.getKey(),item.getValue() );
        }
    }
    /**
     * Writes only when both key and value are non-empty. A null URL from the server therefore
     * leaves the previous stored URL untouched.
     */
    private void savePersistence(String key,String value) {
        if (!TextUtils.isEmpty( key ) && !TextUtils.isEmpty( value )){
            SpUtils.putString(key,value);
        }else {
            SDKLogger.w(TAG + "添加字段错误");
        }
    }

    /**
     * Returns at the first item whose key is GooglePlayBtn, whatever its value. For example, items
     * [A, GooglePlayBtn] stop at the second item, while [A] alone falls through and writes "0".
     */
    private void cleanSp(String mExt){
        ConfigEntity.resultBean.extConfigBean jExt = GsonUtils.toBean(
                mExt, ConfigEntity.resultBean.extConfigBean.class);
        for (ConfigEntity.resultBean.extConfigBean.itemBean item : jExt.getExtConfig()) {
            if (TextUtils.equals( item.getKey(),"GooglePlayBtn" )) {
                return;
            }
        }
        SpUtils.putString( "GooglePlayBtn","0" );
    }


    /**
     * Returns null for any key not loaded by saveMemory.
     */
    public String getExtKeys(String key){
        if (this.extKeyMaps != null){
            return this.extKeyMaps.get( key );
        }
        SDKLogger.w(TAG + "获取扩展字段失败, key = " + key);
        return null;
    }

    /**
     * Falls back to defValue when the key is absent or its value is empty. For example,
     * getExtKeys("GooglePlayBtn", "0") gives "0" when ext never listed it.
     */
    public String getExtKeys(String key,String defValue){
        if (this.extKeyMaps != null && !TextUtils.isEmpty(this.extKeyMaps.get( key ))){
            return this.extKeyMaps.get( key );
        }
        return defValue;
    }

    public void setConfigInfo(ConfigEntity mConfigInfo) {
        this.configInfo = mConfigInfo;
    }

    public ConfigEntity getConfigInfo() {
        return configInfo;
    }

    public int getInternalTest() {
        return internalTest;
    }

    public void setInternalTest(int internalTest) {
        this.internalTest = internalTest;
    }
}
