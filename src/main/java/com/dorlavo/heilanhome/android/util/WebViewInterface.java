/*
 * Bridge object whose updateUserInfo method can be called from page JavaScript. It saves the given
 * account details through MyApplication, starts push, and then runs the callback when one was
 * given.
 */
package com.dorlavo.heilanhome.android.util;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.dorlavo.heilanhome.android.MyApplication;

public class WebViewInterface {

	Context mContext;
	Runnable mRunnable;

	public WebViewInterface(Context c, Runnable r) {
		mContext = c;
		mRunnable = r;
	}

	
	@JavascriptInterface
	public void updateUserInfo(String id, String account, String password, String reg_channel) {
		Log.d(mContext.getPackageName(), "Sent from webview: " + account);
		MyApplication.saveUserInfo(account, password, id, reg_channel);
		MyApplication.getInstance().startPush();
		if (mRunnable != null) {
			mRunnable.run();
		}
	}
}
