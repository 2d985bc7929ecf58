/*
 * Holds integer identifiers of Google login string resources; private constructors prevent
 * instantiation.
 */
package com.q1.sdk.login.platform.google;

public final class R {
  private R() {
  }

  public final static class string {
    private string() {
    }

    public static final int Q1_BC_GOOGLE_PLAY_CLIENT_ID = 2131886090;
    public static final int Q1_BC_GOOGLE_LOGIN_TYPE = 2131886808;
  }
}
