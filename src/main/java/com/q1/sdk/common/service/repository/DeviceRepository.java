/*
 * Gathers device facts for reports. Some pass straight through from AppParameter; the rest are
 * read on each call from Build, Locale, TimeZone and the resources and system services of
 * Q1ContextWrapper's context, without caching.
 */
package com.q1.sdk.common.service.repository;

import android.content.Context;
import android.content.res.Configuration;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.config.AppParameter;
import com.q1.sdk.common.service.repository.base.AbsRepository;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The device's facts for reports.
 */
public class DeviceRepository extends AbsRepository {

    public boolean isEmulator() {
        return AppParameter.isEmulator();
    }

    public String getPhoneBrand() {
        return AppParameter.getPhoneBrand();
    }

    public String getPhoneManufacturer() {
        return android.os.Build.MANUFACTURER;
    }

    /**
     * "tablet" or "phone", by the screen size class.
     */
    public String getDeviceType() {
        // The mask keeps only the size class: LARGE and XLARGE give "tablet", while SMALL, NORMAL
        // and UNDEFINED give "phone".
        int layout = Q1ContextWrapper.getContext().getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layout >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "tablet" : "phone";
    }

    /**
     * E.g. "en-US".
     */
    public String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * Offset of the time zone from UTC in hours, e.g. 8 or -5.5.
     */
    public double getZoneOffset() {
        // The offset at the current instant includes daylight saving, so the value can change over
        // the year. Dividing by 3600000.0 ms per hour keeps fractions: -19800000 ms gives -5.5.
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000.0;
    }

    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) Q1ContextWrapper.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // With no telephony service the carrier is an empty string.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * Width x height in pixels, e.g. "1080x2340".
     */
    public String getScreenResolution() {
        DisplayMetrics dm = Q1ContextWrapper.getContext().getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }
}
