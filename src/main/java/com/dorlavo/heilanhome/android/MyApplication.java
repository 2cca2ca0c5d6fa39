/*
 * Sets up process-wide services at start: the page tracker, the network connector used by every
 * FPortBusiness request, local preferences and a city database. It also keeps the logged-in user
 * in a private preferences file. isOutOfOperatingTime tells when the web login has expired, and
 * reLogin refreshes the web session cookie on a background thread. startPush reports this device
 * to the server. onCreate must have run before the static helpers are used, since they go through
 * the saved instance.
 */
package com.dorlavo.heilanhome.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.webkit.CookieManager;

import cn.com.dorlavo.anaf.inject.FPortBusiness;
import cn.com.dorlavo.anaf.manage.PageManage;
import cn.com.dorlavo.anaf.util.LogUtil;

import com.dorlavo.heilanhome.android.bean.HttpBean;
import com.dorlavo.heilanhome.android.util.JsonUtils;
import com.dorlavo.heilanhome.android.util.SimpleClient;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.inject.NetConnector;
import com.dorlavo.heilanhome_lib.android.utils.PushPreference;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class MyApplication extends Application {

	private static final String TAG = "MyApplication";
	// 网页登录的有效期，超过后在onResume中重新登录
	private static final long LOGIN_LIFETIME = 30 * 60 * 1000L;
	private static final String USER_INFO = "user_info";

	/**
	 * Null until onCreate runs.
	 */
	private static MyApplication instance;

	// 城市列表（表city，列city）
	public SQLiteDatabase database;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		PageManage.init(this);
		// Must be set before any FPortBusiness request, which reads the static connector.
		FPortBusiness.setNetConnector(new NetConnector());
		LocalBusiness.setSPHelperInit(this);
		database = openOrCreateDatabase("city.db", Context.MODE_PRIVATE, null);
		// Creates the table only on first run; later starts keep the existing rows.
		database.execSQL("CREATE TABLE IF NOT EXISTS city (city TEXT)");
	}

	private static SharedPreferences getUserInfo() {
		return instance.getSharedPreferences(USER_INFO, Context.MODE_PRIVATE);
	}

	/**
	 * 已保存用户且登录时间超过有效期
	 */
	public static boolean isOutOfOperatingTime() {
		SharedPreferences sp = getUserInfo();
		// False when no account is saved. With an account but no login_time, the default of 0
		// counts as expired. For example, a login saved at t and checked at t+1,800,001 ms gives
		// true.
		return !TextUtils.isEmpty(sp.getString("account", null))
				&& System.currentTimeMillis() - sp.getLong("login_time", 0) > LOGIN_LIFETIME;
	}

	/**
	 * 用保存的用户重新登录网页，成功后设置session cookie
	 */
	public static void reLogin() {
		SharedPreferences sp = getUserInfo();
		final String account = sp.getString("account", "");
		final String password = sp.getString("password", "");
		// The network work runs off the UI thread. The caller gets no result; only the cookie and
		// login_time change.
		new Thread() {
			@Override
			public void run() {
				try {
					// The account is URL-encoded, the password goes through
					// SimpleClient.string2MD5, and the signed token parameters are appended.
					String url = HttpBean.URL_LOGIN_API + "account=" + URLEncoder.encode(account, "UTF-8")
							+ "&password=" + SimpleClient.string2MD5(password) + "&"
							+ SimpleClient.getSignedGetParamsWithToken();
					JSONObject jObj = JsonUtils.fetchJSONData(SimpleClient.doGet(url, null));
					// Only code "0" reads the session and resets login_time, so a refused login
					// leaves the user counted as expired.
					if ("0".equals(jObj.optString("code"))) {
						String session = jObj.getJSONObject("msg").getString("session");
						// Web pages loaded from URL_DOMAIN then carry the new session.
						CookieManager.getInstance().setCookie(HttpBean.URL_DOMAIN, "session=" + session);
						getUserInfo().edit().putLong("login_time", System.currentTimeMillis()).commit();
					} else {
						LogUtil.w(TAG, "reLogin refused: " + jObj.optString("msg"));
					}
				} catch (Exception e) {
					// Any failure, including a missing msg or session, is only logged.
					LogUtil.e(TAG, "reLogin-->" + e);
				}
			}
		}.start();
	}

	public static void saveUserInfo(String account, String password, String id, String reg_channel) {
		// Writes every field in one commit and stamps login_time, which starts the LOGIN_LIFETIME
		// window.
		getUserInfo().edit().putString("account", account).putString("password", password)
				.putString("id", id).putString("reg_channel", reg_channel)
				.putLong("login_time", System.currentTimeMillis()).commit();
	}

	/**
	 * 向会员服务器上报本设备
	 */
	public void startPush() {
		SharedPreferences sp = getUserInfo();
		final List<NameValuePair> params = new ArrayList<NameValuePair>();
		// Values are read on the calling thread, so the worker only posts; a missing value is sent
		// as an empty string.
		params.add(new BasicNameValuePair("id", sp.getString("id", "")));
		params.add(new BasicNameValuePair("account", sp.getString("account", "")));
		params.add(new BasicNameValuePair("clientid", PushPreference.getClientId(this)));
		params.add(new BasicNameValuePair("devicetype", "android"));
		new Thread() {
			@Override
			public void run() {
				try {
					// The reply is only logged.
					String result = SimpleClient.doPost(HttpBean.URL_UPDATE_DEVICE + "?"
							+ SimpleClient.getSignedGetParamsWithToken(), params);
					LogUtil.d(TAG, "startPush-->" + result);
				} catch (Exception e) {
					LogUtil.e(TAG, "startPush-->" + e);
				}
			}
		}.start();
	}
}
