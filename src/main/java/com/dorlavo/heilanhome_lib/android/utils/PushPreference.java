/*
 * Keeps push-related values in a private preference file: a flag for whether the app has loaded,
 * and a client id that is created once and then reused.
 */
package com.dorlavo.heilanhome_lib.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 推送相关的本地数据
 */
public class PushPreference {
	private static final String NAME = "push_preference";
	private static final String APP_LOAD = "app_load";
	private static final String CLIENT_ID = "client_id";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/** 设置应用是否已启动 */
	public static void setAppLoad(Context context, boolean isLoad) {
		getPreferences(context).edit().putBoolean(APP_LOAD, isLoad).commit();
	}

	/** 推送客户端id，没有时生成一个并保存 */
	public static synchronized String getClientId(Context context) {
		SharedPreferences sp = getPreferences(context);
		String clientId = sp.getString(CLIENT_ID, "");
		// An empty stored id counts as absent. A new one is a random UUID with its dashes removed,
		// leaving 32 hex digits.
		if (clientId.length() == 0) {
			clientId = UUID.randomUUID().toString().replace("-", "");
			// commit writes synchronously, and because the method is synchronized, two threads in
			// this process cannot each create and store a different id.
			sp.edit().putString(CLIENT_ID, clientId).commit();
		}
		return clientId;
	}
}
