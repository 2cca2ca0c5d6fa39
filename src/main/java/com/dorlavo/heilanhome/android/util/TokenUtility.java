/*
 * Caches an access token in two layers, static fields in memory and the "my_token"
 * SharedPreferences, each with an expiry time in epoch milliseconds. getToken returns the memory
 * copy while it is unexpired, then tries the stored copy, and last requests a new token from the
 * network. Both the stored path and the network path refresh the memory fields, and the network
 * path also rewrites the stored copy.
 */
package com.dorlavo.heilanhome.android.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.dorlavo.heilanhome.android.MyApplication;
import com.dorlavo.heilanhome.android.bean.HttpBean;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class TokenUtility {
	/**
	 * The epoch millisecond time after which mToken counts as stale; it is 0 until a token is
	 * loaded.
	 */
	private static long mExpire;
	private static String mToken;
	public static String getToken() {
		// Both conditions must hold; an expired or empty token falls through to the stored copy
		// and then to the network.
		if (System.currentTimeMillis() < mExpire && !TextUtils.isEmpty(mToken)) {
			return mToken;
		} else {
			String token = getTokenFromLocal();
			if (TextUtils.isEmpty(token)) {
				token = getTokenFromNetwork();
			}
			return token;
		}
	}
	
	public static String getTokenFromNetwork() {
		String result;
		try {
			// sign is string2MD5 of "appid=<id>&appsecret=<secret>", sent along with both values.
			String signTemp = "appid=" + HttpBean.APP_ID + "&appsecret=" + HttpBean.APP_SECRET;
			String sign = SimpleClient.string2MD5(signTemp);
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("appid", HttpBean.APP_ID));
			params.add(new BasicNameValuePair("appsecret", HttpBean.APP_SECRET));
			params.add(new BasicNameValuePair("sign", sign));
			result = SimpleClient.doGet(HttpBean.URL_TOKEN_API, params);
			
			Log.d("POST", "result received");
			JSONObject jObj = JsonUtils.fetchJSONData(result);
			String code = jObj.getString("code");
			// Only code "0" counts as success. Any other code, or any exception, returns null and
			// leaves the cached values unchanged.
			if ("0".equals(code)) {
				JSONObject jMsg = JsonUtils.fetchJSONData(jObj.getString("msg"));
				String token = jMsg.getString("token");
				// expire is given in seconds
				long expire = jMsg.getInt("expire") * 1000L + System.currentTimeMillis();
				mToken = token;
				mExpire = expire;
				updateLocalToken(token, expire);
				Log.d("POST", "token received");
				return mToken;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String getTokenFromLocal() {
		String token = null;
		SharedPreferences sPreferences = MyApplication.getInstance().getSharedPreferences("my_token", Context.MODE_PRIVATE);
		// A missing key defaults to 0, which is always in the past, so an empty store returns
		// null.
		long expire = sPreferences.getLong("expire", 0);
		token = sPreferences.getString("token", null);
		if (System.currentTimeMillis() < expire && !TextUtils.isEmpty(token)) {
			mToken = token;
			mExpire = expire;
			return mToken;
		}
		return null;
	}
	
	/**
	 * Skips both caches and always asks the network; the new token is cached, but the returned
	 * value is dropped here.
	 */
	public static void requestNewToken() {
		getTokenFromNetwork();
	}
	
	public static void updateLocalToken(String token, long expire) {
		Log.v("PUSH", "updateLocalToken expire: " + expire);
		SharedPreferences sPreferences = MyApplication.getInstance().getSharedPreferences("my_token", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sPreferences.edit();
		// clear removes every other key in "my_token" before writing, and commit writes
		// synchronously.
		editor.clear();
		editor.putString("token", token);
		editor.putLong("expire", expire);
		editor.commit();
	}
}
