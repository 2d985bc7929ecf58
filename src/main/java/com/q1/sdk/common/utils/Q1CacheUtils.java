/*
 * Stores and reads key-value data through CacheApi, which init configures with MMKV-backed
 * persistence and an LRU memory store. Saves go to memory, persistence or disk, and each first
 * passes isToSave, which turns a null or empty-string value into a removal of the key. Every read
 * calls the same typed get on CacheApi and unwraps the Record, returning null if the get throws or
 * finds nothing.
 */
package com.q1.sdk.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.q1.common.cache.CacheApi;
import com.q1.common.cache.domain.Record;
import com.q1.common.cache.memory.impl.LRUMemoryImpl;
import com.q1.common.cache.persistence.disk.impl.MMKVImpl;
import com.q1.sdk.common.exception.Q1ExceptionManager;
import com.q1.sdk.common.utils.log.LogUtils;

import java.lang.reflect.Type;

/**
 * 包内缓存
 */
public class Q1CacheUtils  {


    /**
     * A null context only logs, and this class then leaves CacheApi unconfigured.
     */
    public static void init(Context context) {
        if (context == null) {
            LogUtils.e("Q1CacheUtils.init context is null");
            return;
        }
        initCacheApi(context);
    }

    /**
     * Builds one MMKVImpl for persistence and one LRUMemoryImpl constructed with 1024, then passes
     * both to CacheApi.config. Every other method reaches this setup through CacheApi.getCache().
     */
    private static void initCacheApi(Context context) {
        MMKVImpl mmkv = new MMKVImpl(context);
        LRUMemoryImpl memory = new LRUMemoryImpl(1024);
        CacheApi.config(new CacheApi.Builder().persistence(mmkv).memory(memory));
    }

    /***
     * 将数据保存到内存中,app被杀后就会消失
     * @param key
     * @param value
     */
    public static <T> void setMemoryData(String key, T value) {
        if (!isToSave(key , value)) return;
        CacheApi.getCache().saveMemory(key, value);
    }

    /***
     * 将数据保存到持久化存储中
     * @param key
     * @param value
     */
    public static <T> void setSPreferencesData(String key, T value) {
        if (!isToSave(key , value)) return;
        CacheApi.getCache().savePersistence(key, value);
    }

    /***
     * 将数据保存到磁盘中
     * @param key
     * @param value
     */
    public static <T> void setDiskData(String key, T value) {
        LogUtils.d("setDiskData key = "+key);
        if (!isToSave(key , value)) return;
        CacheApi.getCache().saveDisk(key, value);
    }
    /***
     * 读取已经保存到内存中数据,仅支持Class类型
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getMemoryData(String key, Class<T> clazz) {
        // The memory, preference and disk getters are identical here. Each passes only the key and
        // type to CacheApi, so the method name does not choose which store is read.
        return getCacheData(key, clazz);
    }

    /***
     * 读取已经保存到内存中数据,支持泛型
     * @param key
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T getMemoryData(String key, Type type) {
        return getCacheData(key, type);
    }
    /***
     * 读取已经保存到文件中的数据,仅支持Class类型
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getSPreferencesData(String key, Class<T> clazz) {
        return getCacheData(key, clazz);
    }

    /**
     * 读取已经保存到文件中的数据,支持泛型
     * @param key
     * @param typeOfObject
     * @param <T>
     * @return
     */
    public static <T> T getSPreferencesData(String key, Type typeOfObject) {
        return getCacheData(key, typeOfObject);
    }

    /**
     * 读取已经保存到磁盘中的数据,仅支持Class类型
     * @param key
     * @param clazz
     * @param <T>
     * @return
     */
    public static <T> T getDiskData(String key, Class<T> clazz) {

        return getCacheData(key, clazz);
    }

    /***
     *  读取已经保存到磁盘中的数据,支持泛型
     * @param key
     * @param type
     * @param <T>
     * @return
     */
    public static <T> T getDiskData(String key, Type type) {
    return getCacheData(key, type);
    }

    /***
     * 使用后需谨慎
     * 清理所有缓存数据
     */
    public static void clearAllData() {
        CacheApi.getCache().clear();
    }

    /**
     * An exception from the cache is logged and treated like a missing record; both cases return
     * null.
     */
    private static <T> T getCacheData (String key, Class<T> tClass) {
        Record<T> record = null;
        try {
             record = CacheApi.getCache().get(key, tClass);
        } catch (Exception e) {
            LogUtils.e("Q1CacheUtils getCacheData error: " + e.toString());
        }
        if (record != null) {
            return record.getData();
        }
        return null;
    }

    /**
     * Same as the Class overload, but takes a reflect Type so that generic types such as a
     * parameterized List can be read.
     */
    private static <T> T getCacheData (String key, Type type) {
        Record<T> record = null ;
        try {
        record = CacheApi.getCache().get(key, type);
        } catch (Exception e) {
            LogUtils.e("Q1CacheUtils getCacheData error: " + e.toString());
        }
        if (record != null) {
            return record.getData();
        }
        return null;
    }

    /**
     * 存档前的检查，确定是否要存档
     * 1、存档的key必须要有值，否则后台弹exception，需要前台改，不能随便删除之
     * 2、value为null或空字符串时，则删除key，不能存档，等同于把之前存的key remove掉
     * @param key 存档的key，必须要有值
     * @param value 存档的value，如果为null或空字符串，则删除之前的key，等同于remove key
     * @return
     */
    private static <T> boolean isToSave(String key , T value){
        // An empty key is reported to the exception listener but does not stop the method, so the
        // value checks below still run.
        if (TextUtils.isEmpty(key)){
            Q1ExceptionManager.getInstance().getExceptionListener().onSdkDevException("Q1CacheUtil: key must not be null");
        }
        if (value==null){
            LogUtils.w("value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            return false;
        } else if (value instanceof String && TextUtils.isEmpty((String) value)){
            LogUtils.w("value为空，执行remove key: " + key);
            CacheApi.getCache().remove(key);
            return false;
        }
        return true;
    }
}
