// Stand-in for Facebook's ShareDialog: shares a link or photos (see ShareDialogBase for the flow).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhotoContent;

public class ShareDialog extends ShareDialogBase {
    public ShareDialog(Activity activity) {
        super(activity, "share");
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.equals(contentType) || SharePhotoContent.class.equals(contentType);
    }
}
