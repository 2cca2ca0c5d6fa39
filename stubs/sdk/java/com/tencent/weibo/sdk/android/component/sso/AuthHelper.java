// Stand-in for the Tencent Weibo SDK's AuthHelper (sign-in through the Tencent Weibo client). No
// client or server here: register keeps the app key (also as Util.getConfig()'s APP_KEY), secret
// and listener; auth grants a token made from the app key and the time and answers onAuthPassed on
// the main thread, or onAuthFail when no app secret was registered.
package com.tencent.weibo.sdk.android.component.sso;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.api.util.Util;

public class AuthHelper {
	private static final long EXPIRES_IN = 604800;

	private static long appKey;
	private static String appSecret;
	private static OnAuthListener listener;

	public static void register(Context context, long appKey, String appSecret, OnAuthListener listener) {
		AuthHelper.appKey = appKey;
		AuthHelper.appSecret = appSecret;
		AuthHelper.listener = listener;
		Util.getConfig().setProperty("APP_KEY", String.valueOf(appKey));
	}

	public static void auth(Context context, final String name) {
		final OnAuthListener authListener = listener;
		if (authListener == null) {
			return;
		}
		Handler main = new Handler(Looper.getMainLooper());
		if (TextUtils.isEmpty(appSecret)) {
			main.post(() -> authListener.onAuthFail(-1, "no app secret"));
			return;
		}
		final WeiboToken token = new WeiboToken();
		token.accessToken = appKey + "." + Long.toHexString(System.currentTimeMillis());
		token.expiresIn = EXPIRES_IN;
		token.openID = String.format("%08X", token.accessToken.hashCode());
		main.post(() -> authListener.onAuthPassed(name, token));
	}
}
