/*
 * Holds three integer string-resource constants for the Facebook content-provider authority, app
 * ID and client token, inside non-instantiable holder classes.
 */
package com.q1.sdk.share.platform.facebook;

public final class R {
  private R() {
  }
  public static final class string {
    private string() {
    }
    public static final int Q1_BC_FACEBOOKCONTENTPROVIDER_AUTHORITIES=2131886086;
    public static final int Q1_BC_FACEBOOK_APP_ID=2131886087;
    public static final int Q1_BC_FACEBOOK_CLIENT_TOKEN=2131886088;
  }
}
