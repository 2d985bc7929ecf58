package com.q1.sdk.business.abroad.callback;

/**
 * Callback type of the old Q1SdkOpenApi.queryGoogleProductInfoById; that call never answers it.
 */
@Deprecated
public interface QueryDetailCallback {
}
