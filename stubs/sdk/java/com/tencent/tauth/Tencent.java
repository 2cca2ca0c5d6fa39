// Stand-in for the QQ SDK's Tencent (QQ sign-in). No QQ client or server here: login grants an
// access token made from the app id and the time, and an openid derived from that token, and answers
// the listener on the main thread ({"ret":0,"openid":..,"access_token":..,"expires_in":..}); with no
// app id it answers onError. logout forgets the session. A QZone share is answered onComplete
// ({"ret":0}) when its "summary" text is non-empty, else onError.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONObject;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class Tencent {
	private static final int EXPIRES_IN = 7776000;

	private final String appId;
	private String openId;
	private String accessToken;

	private Tencent(String appId) {
		this.appId = appId;
	}

	public static Tencent createInstance(String appId, Context context) {
		return new Tencent(appId);
	}

	public void login(Activity activity, String scope, final IUiListener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		if (TextUtils.isEmpty(appId)) {
			main.post(() -> listener.onError(new UiError(-1, "no app id", null)));
			return;
		}
		accessToken = appId + "." + Long.toHexString(System.currentTimeMillis());
		openId = String.format("%08X", accessToken.hashCode());
		Map<String, Object> values = new HashMap<String, Object>();
		values.put("ret", 0);
		values.put("openid", openId);
		values.put("access_token", accessToken);
		values.put("expires_in", EXPIRES_IN);
		final JSONObject response = new JSONObject(values);
		main.post(() -> listener.onComplete(response));
	}

	public void shareToQzone(Activity activity, Bundle params, final IUiListener listener) {
		Handler main = new Handler(Looper.getMainLooper());
		if (TextUtils.isEmpty(params.getString("summary"))) {
			main.post(() -> listener.onError(new UiError(-6, "empty summary", null)));
		} else {
			main.post(() -> listener.onComplete(new JSONObject(Collections.singletonMap("ret", 0))));
		}
	}

	public void logout(Context context) {
		openId = null;
		accessToken = null;
	}

	public String getOpenId() {
		return openId;
	}

	public String getAccessToken() {
		return accessToken;
	}
}
