/*
 * Base content provider whose creation hook runs a subclass's initModule, times it in
 * milliseconds, adds the time to a static running total and reports the class name and cost as a
 * content-provider component creation. The data methods return only null or zero, so the class is
 * used for its creation hook rather than for serving data.
 */
package com.q1.sdk.report.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.q1.sdk.common.sdk.InitSDKProvider;
import com.q1.sdk.report.utils.InitCoreReportHelper;

public abstract class ReportProvider extends InitSDKProvider
{
    private static final String TAG = "Q1SDK_INIT_ReportProvider";
    /**
     * Static, so one total is shared by every subclass in the process, e.g. providers costing 12
     * ms and then 30 ms leave it at 42.
     */
    public static long providerTotalCost = 0;

    @Override
    public boolean onCreate()
    {
        String className = getClass().getSimpleName();
        SDKLogger.d(TAG + "className: " + className);

        long startTime = System.currentTimeMillis();
        initModule();
        // Measures only initModule, not the logging before it or the report after it.
        long cost = System.currentTimeMillis() - startTime;
        providerTotalCost += cost;
        SDKLogger.d(TAG + "className: " + className +", cost: " + cost + ", providerTotalCost: " + providerTotalCost);
        reportComponentOnCreate(className,cost);
        return false;
    }

    private void reportComponentOnCreate(String className, long cost)
    {
        InitCoreReportHelper.sharedInstance().reportOnAppComponentOnCreate("contentprovider",className,cost);
    }

    @Override
    protected abstract void initModule();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
    {
        return null;
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    public String getType(Uri uri)
    {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values)
    {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs)
    {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
    {
        return 0;
    }
}
