// Stand-in for Facebook's MessageDialog (Messenger): shares a link (see ShareDialogBase for the flow).
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

public class MessageDialog extends ShareDialogBase {
    public MessageDialog(Activity activity) {
        super(activity, "message");
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }
}
