// Stand-in for the Tencent Weibo SDK's Util: the SDK's persisted sign-in values (SharedPreferences)
// and its configuration, which holds the APP_KEY that AuthHelper.register was given.
package com.tencent.weibo.sdk.android.api.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Properties;

public class Util {
	private static final String PREFERENCES_NAME = "tencent_weibo_sdk";
	private static final Properties config = new Properties();

	public static String getSharePersistent(Context context, String key) {
		return getPreferences(context).getString(key, "");
	}

	public static void saveSharePersistent(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).commit();
	}

	public static void clearSharePersistent(Context context) {
		getPreferences(context).edit().clear().commit();
	}

	public static Properties getConfig() {
		return config;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
