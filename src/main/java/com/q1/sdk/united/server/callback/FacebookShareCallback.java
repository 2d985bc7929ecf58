package com.q1.sdk.united.server.callback;

/**
 * Result of a Facebook share made through a partner channel.
 */
public interface FacebookShareCallback {

    void onFacebookShareSuccess();

    void onFacebookShareCancel();

    void onFacebookShareError(String msg);
}
