package com.q1.sdk.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.q1.common.app.ActivityManager;

import java.util.Locale;

/**
 * 语言转换工具类
 */

public class LanguageUtil {

    public static final String TAG ="LanguageUtil";



    public static final String ERROR_LABEL =  "";


    /**
     * 获取指定语言字符串
     * @param context
     * @param resId  字符串资源id
     * @param language 语言
     * @param country 国家
     * @return
     */
    public static String getStringByLocale(Context context, int resId, String language,String country){
        // Returns ERROR_LABEL ("") when the app's resources cannot be loaded or resId does not
        // resolve in that locale.
        Resources resources = getApplicationResource(context.getApplicationContext().getPackageManager(), context.getPackageName(), new Locale(language,country));
        if (resources == null) {
            return ERROR_LABEL;
        }
        String defaultLabel;
        try {
            defaultLabel = resources.getString(resId);
        }catch (Exception e){
            defaultLabel =  ERROR_LABEL;
        }
        return defaultLabel;
    }

    private static final String DEFAULT_LANGUAGE = "zh";
    private static final String DEFAULT_COUNTRY = "CN";


    /**
     *  获取zh-CN指定字符串
     * @param resId
     * @return  语言转换后的指定字符串,
     */
    public static String getStringToZN(int resId){
        // Always uses zh-CN, whatever the device locale.
        Context context = ActivityManager.getInstance().getApplication();
        return getStringByLocale(context,resId, DEFAULT_LANGUAGE, DEFAULT_COUNTRY);
    }

    /**
     * Returns null when the package is not found. Otherwise the returned Resources has already
     * been switched to newLocale.
     */
    private static Resources getApplicationResource(PackageManager pkMag, String appPackageName, Locale newLocale) {
        Resources targetAppRes = null;
        try {
            targetAppRes = pkMag.getResourcesForApplication(appPackageName);
            updateResource(targetAppRes,newLocale);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return targetAppRes;
    }

    private static void updateResource(Resources targetAppRes, Locale newLocale){
        Configuration configuration = targetAppRes.getConfiguration();
        // Once applied, every later lookup through this Resources object uses newLocale, not only
        // the current call.
        configuration.locale = newLocale;
        targetAppRes.updateConfiguration(configuration, null);
    }
}
