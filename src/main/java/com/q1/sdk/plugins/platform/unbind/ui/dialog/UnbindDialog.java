/*
 * Shows a dialog that lets the user request unbinding of a linked account by tapping one of four
 * labels. Each label sends a request with its own numeric type through UnbindRequestHelper. All
 * four requests report back through one shared responseCallback, which logs the result and shows
 * it in a Toast. The dialog also displays the current uuid and userid taken from ConfigHelper, and
 * only its close icon dismisses it.
 */
package com.q1.sdk.plugins.platform.unbind.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.q1.common.net.callback.ResponseCallback;
import com.q1.sdk.plugins.platform.unbind.R;
import com.q1.sdk.plugins.platform.unbind.entity.UnBinding;
import com.q1.sdk.plugins.platform.unbind.util.ConfigHelper;
import com.q1.sdk.plugins.platform.unbind.util.UnbindRequestHelper;

public class UnbindDialog extends Dialog {
	private Context context;

	public UnbindDialog(Context context) {
		super(context);
		this.context = context;
		setContentView(R.layout.unbind_dialog);
		// With cancelable off, the back key does not close the dialog, so the close icon's
		// listener is the only dismiss path set up here.
		setCancelable(false);
		findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.tv_google).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UnbindRequestHelper.unBinding(2, responseCallback);
			}
		});
		findViewById(R.id.tv_facebook).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UnbindRequestHelper.unBinding(1, responseCallback);
			}
		});

		findViewById(R.id.tv_twitter).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UnbindRequestHelper.unBinding(20, responseCallback);
			}
		});

		findViewById(R.id.tv_huawei).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UnbindRequestHelper.unBinding(8, responseCallback);
			}
		});
		((TextView)findViewById(R.id.tv_uuid)).setText("uuid:"+ ConfigHelper.uuid());
		((TextView)findViewById(R.id.tv_userid)).setText("userid:"+ConfigHelper.userid());
	}

	/**
	 * Field initializers run before the rest of the constructor body, so this callback is already
	 * set when the click listeners read it. Every unbind type reports through it in the same way.
	 */
	private ResponseCallback<UnBinding> responseCallback = new ResponseCallback<UnBinding>() {
		@Override
		public void onSuccess(UnBinding unBinding) {
			Log.d("UnbindFun","解绑结果："+unBinding.toString());
			Toast.makeText(context,unBinding.getMessage(),Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onStart() {

		}

		@Override
		public void onFinish() {

		}

		@Override
		public void onFailure(int i, Throwable throwable) {
			// On failure the exception message is logged and shown in a Toast instead of the
			// server's message.
			Log.d("UnbindFun","解绑结果："+throwable.getMessage());
			Toast.makeText(context,throwable.getMessage(),Toast.LENGTH_SHORT).show();
		}
	};
}
