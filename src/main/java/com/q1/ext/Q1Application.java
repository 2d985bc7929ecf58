/*
 * Forwards the Application lifecycle callbacks (base-context attach, create, configuration change,
 * terminate) to the SDK entry points. At creation it also starts the wrapper with a channel type
 * read from a string resource, plus a pay type and a debug flag read through ExtUtils, which is
 * initialized before those reads.
 */
package com.q1.ext;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.q1.common.util.ResUtils;
import com.q1.sdk.SDKApi;
import com.q1.sdk.business.open.SDKOpenApi;
import com.q1.support.Q1SDKWrapper;

public class Q1Application extends MultiDexApplication {

    int channelType = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        SDKApi.getInstance().onAppCreate(this);
        ExtUtils.init(this);
        int type = ExtUtils.getInt("PayType", 1);

        int environment = ExtUtils.getInt("Q1_ENVIRONMENT", 0);
        // Only an environment value of exactly 2 turns on debug; the default 0 or any other value
        // leaves it off.
        boolean debug = environment == 2;
        Q1SDKWrapper.init(this

                , getChannelType()
                , type
                , debug
        );
    }

    private int getChannelType(){

        String channelType = ResUtils.getStringValue(this, "q1_channel_type");
        Log.d("Q1Application", "  channelType:" + channelType);
        // Throws NumberFormatException if the resource value is null or not a decimal integer, and
        // that exception propagates out of onCreate.
        return Integer.parseInt(channelType);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        SDKApi.getInstance().onAppAttachBaseContext(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SDKOpenApi.onAppConfigurationChanged(this, newConfig);
    }
    @Override
    public void onTerminate() {
        super.onTerminate();
        SDKOpenApi.onTerminate(this);
    }
}
