/*
 * Update prompt that the user cannot cancel. Its button opens a store URL, trying the Google Play
 * app first, then any app that handles the URL, then the SDK's WebActivity. The show flag decides
 * whether the close icon is visible and is also passed on to WebActivity.launch.
 */
package com.q1.sdk.window.widgets.dialog;

import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.q1.common.Q1ContextWrapper;
import com.q1.sdk.common.view.Q1Dialog;
import com.q1.sdk.window.R;
import com.q1.sdk.window.widgets.webview.WebActivity;

public class UpdateApkDialog extends Q1Dialog
{
    private ImageView close_update_apk;
    private String enterUrl;


    public UpdateApkDialog(final Context context,final String url, final boolean show)
    {
        super(context);
        setContentView(R.layout.q1_sdk_dialog_update_apk);
        close_update_apk = (ImageView) findViewById(R.id.close_update_apk);
        // A null or empty url falls back to this app's Play Store details page built from its
        // package name; the cast requires Q1ContextWrapper.getContext() to return an Application.
        enterUrl = url;
        if(TextUtils.isEmpty(url))
        {
            enterUrl = "https://play.google.com/store/apps/details?id=" + ((Application) (Q1ContextWrapper.getContext())).getPackageName();
        }
        // Back key and outside taps cannot close it; when show is false the close icon is gone and
        // this dialog offers the user no way to dismiss it.
        setCancelable(false);
        if(show)
        {
            close_update_apk.setVisibility(View.VISIBLE);
            close_update_apk.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    dismiss();
                }
            });
        }
        else
        {
            close_update_apk.setVisibility(View.GONE);
        }
        findViewById(R.id.btn_update_apk).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(enterUrl));
                    // Restricts the intent to the Play Store app package; resolveActivity returns
                    // null when no installed activity there can handle it, which moves on to the
                    // next fallback instead of throwing.
                    intent.setPackage("com.android.vending");
                    if(intent.resolveActivity(context.getPackageManager()) != null)
                    {
                        context.startActivity(intent);
                    }
                    else
                    {
                        Intent intentWithoutMarket = new Intent(Intent.ACTION_VIEW);
                        intentWithoutMarket.setData(Uri.parse(enterUrl));
                        if(intentWithoutMarket.resolveActivity(context.getPackageManager()) != null)
                        {
                            context.startActivity(intentWithoutMarket);
                        }
                        else
                        {
                            // Last resort when no app can open the URL: load it in the SDK's
                            // WebActivity on top of the current activity.
                            WebActivity.launch(Q1ContextWrapper.getTopActivity(), enterUrl, show, false);
                        }
                    }
                }
                catch(ActivityNotFoundException e)
                {
                    // The failure is only logged and the dialog stays open, so the user can tap
                    // again.
                    SDKLogger.e("更新apk跳转失败:" +e.getMessage());
                }
            }
        });
    }

}
