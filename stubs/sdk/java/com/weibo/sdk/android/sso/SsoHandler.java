// Stand-in for the Weibo SDK's SsoHandler (sign-in through the Weibo client). No client or server
// here: authorize grants a token made from the app key and the time, valid for EXPIRES_IN seconds,
// and answers the listener on the main thread. authorizeCallBack hands a result returned to the
// activity (RESULT_OK with the token extras, or a cancel) to that listener.
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {
	private static final String EXPIRES_IN = "86400";

	private final Weibo weibo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.weibo = weibo;
	}

	public void authorize(WeiboAuthListener listener, String packageName) {
		this.listener = listener;
		final Bundle values = new Bundle();
		values.putString("access_token", weibo.appKey + "." + Long.toHexString(System.currentTimeMillis()));
		values.putString("expires_in", EXPIRES_IN);
		new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(values));
	}

	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (listener == null) {
			return;
		}
		if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
			listener.onComplete(data.getExtras());
		} else {
			listener.onCancel();
		}
	}
}
