package com.q1.sdk.share.server.data;

import android.graphics.Bitmap;

import com.q1.sdk.common.constants.PlatformConstants;
import com.q1.sdk.share.server.callback.ShareCallback;

/**
 * What to share: a link (contentUrl, with an optional quote), or a picture (filePath or bitmap).
 * messenger sends it through Messenger instead of posting it.
 */
public class ShareParams {

    public PlatformConstants platform;
    public String contentUrl;
    public String quote;
    public boolean messenger;
    public String filePath;
    public transient Bitmap bitmap;
    /**
     * Gets this share's result; when null the module's callback does.
     */
    public transient ShareCallback shareCallback;
}
