// Stand-in for the Tencent Weibo SDK's WeiboAPI (t/add, t/add_pic). No server here: the post succeeds
// when the account has a token, the text is non-empty and, for add_pic, there is a picture; it is
// "expired" when the sign-in saved through Util (AUTHORIZETIME + EXPIRES_IN) has run out. The
// ModelResult goes to the callback on the main thread.
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {
	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	public void addWeibo(Context context, String content, String format, double longitude, double latitude,
			int syncflag, int compatibleflag, final HttpCallback callback, Class<?> mClass, int resultType) {
		String authTime = Util.getSharePersistent(context, "AUTHORIZETIME");
		String expiresIn = Util.getSharePersistent(context, "EXPIRES_IN");
		boolean expires = authTime.length() > 0 && expiresIn.length() > 0
				&& (Long.parseLong(authTime) + Long.parseLong(expiresIn)) * 1000 < System.currentTimeMillis();
		boolean success = !expires && !TextUtils.isEmpty(account.getAccessToken())
				&& !TextUtils.isEmpty(content);
		final ModelResult result = new ModelResult(success, expires,
				success ? null : expires ? "access token expired" : "no token, text or picture");
		new Handler(Looper.getMainLooper()).post(() -> callback.onResult(result));
	}

	/** A post without a picture fails as one without text does. */
	public void addPic(Context context, String content, String format, double longitude, double latitude,
			Bitmap pic, int syncflag, int compatibleflag, HttpCallback callback, Class<?> mClass,
			int resultType) {
		addWeibo(context, pic == null ? null : content, format, longitude, latitude, syncflag, compatibleflag,
				callback, mClass, resultType);
	}
}
