/*
 * Saves a Weibo OAuth2 access token's string and expiry time in a private preference file, reads
 * them back into a new token object, and can clear the file.
 */
package com.dorlavo.share.control.sina;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

/**
 * 用 SharedPreferences 持久化新浪微博的 Oauth2AccessToken
 */
public class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "sina_weibo_token";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_EXPIRES_TIME = "expiresTime";

	public static void keepAccessToken(Context iContext, Oauth2AccessToken token) {
		// Only the token string and its expiry time are written; nothing else from the token
		// object is saved.
		getPreferences(iContext).edit().putString(KEY_TOKEN, token.getToken())
				.putLong(KEY_EXPIRES_TIME, token.getExpiresTime()).commit();
	}

	/**
	 * Never null: with nothing kept, the token is empty and not valid.
	 */
	public static Oauth2AccessToken readAccessToken(Context iContext) {
		SharedPreferences pref = getPreferences(iContext);
		Oauth2AccessToken token = new Oauth2AccessToken();
		token.setToken(pref.getString(KEY_TOKEN, ""));
		token.setExpiresTime(pref.getLong(KEY_EXPIRES_TIME, 0));
		return token;
	}

	public static void clear(Context iContext) {
		// clear removes every key in this preference file, not only the two written here.
		getPreferences(iContext).edit().clear().commit();
	}

	private static SharedPreferences getPreferences(Context iContext) {
		return iContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
