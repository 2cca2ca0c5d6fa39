/*
 * Keeps the signed-in user's id, token and login type in a SharedPreferences helper, mirroring
 * each in a static field, and answers login checks from them. Most members are static. getInstance
 * serves only the instance methods for network-error toasts, app version lookups and decryption.
 * setSPHelperInit must run before any user getter or setter, since they all go through that
 * helper. Separate helpers read the anonymous id from the startup_data preferences, record
 * recently browsed goods in SQLite and delete a preferences file by name.
 */
package com.dorlavo.heilanhome_lib.android.business;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.com.dorlavo.anaf.util.DialogUtils;
import cn.com.dorlavo.anaf.util.LogUtil;

import com.dorlavo.heilanhome_lib.android.database.DBHelper;
import com.dorlavo.heilanhome_lib.android.model.login.SPHelper;
import com.dorlavo.heilanhome_lib.android.utils.DESUtil;

import java.io.File;

import org.json.JSONArray;

/**
 * 单例模式
 * 
 */
public class LocalBusiness {

	private static final String TAG = "LoginBusiness";

	private static LocalBusiness localBusiness;

	public static boolean isPushRequest = false;

	/**
	 * SharedPreferences 键值对
	 */
	private static SPHelper iSPHelper;

	public static JSONArray addressJa;

	/** 用户id */
	private static String userId = "";
	/** 用户唯一码 */
	private static String userToken = "";
	private static final boolean isDES = true;

	/** 用户登录类型 */
	private static String userloginType = "";

	private static SharedPreferences preference = null;

	private static final String SHAREDPREFERENCES_NAME = "startup_data";

	private static final String KEY_OF_ANONYMOUS_ID = "anonymousId";
	/** 数据库操作（SQLite） */
	private static DBHelper dbHelper = null;

	/**
	 * Creates the instance on the first call, with no locking; the class has no instance fields,
	 * so any instance behaves the same.
	 */
	public static LocalBusiness getInstance() {
		if (localBusiness == null)
			localBusiness = new LocalBusiness();
		return localBusiness;
	}

	/**
	 * Must run with a Context before getUserId, setUserId, isLogin or logout; until then iSPHelper
	 * is null and those calls throw NullPointerException.
	 */
	public static void setSPHelperInit(Context iContext) {
		iSPHelper = SPHelper.getInstance(iContext);
	}

	public void setNoConnection(Context context, String errorCode, String errorInfo) {
		// Codes 500 and 304 show nothing. Any other code, including null, shows errorInfo as a
		// toast.
		if (!"500".equals(errorCode) && !"304".equals(errorCode)) {
			DialogUtils.showToast(context, errorInfo);
		}
	}

	/** 从SharedPreference中取值到userId */
	public static String getUserId() {
		// Always rereads the stored value, so the static field only caches the last read.
		userId = iSPHelper.getUserId();
		return userId;
	}

	/** 保存userId */
	public static void setUserId(String userId) {
		// Writes to preferences first, then updates the static copy.
		iSPHelper.setUserId(userId);
		LocalBusiness.userId = userId;
	}

	/** 从SharedPreference中取值到userToken */
	public static String getUserToken() {
		userToken = iSPHelper.getUserToken();
		return userToken;
	}

	/** 保存userToken */
	public static void setUserToken(String userToken) {
		iSPHelper.setUserToken(userToken);
		LocalBusiness.userToken = userToken;
	}

	/** 从SharedPreference中取值到userloginType */
	public static String getUserLoginType() {
		userloginType = iSPHelper.getUserLoginType();
		return userloginType;
	}

	/** 保存userloginType */
	public static void setUserLoingType(String userloginType) {
		iSPHelper.setUserLoginType(userloginType);
		LocalBusiness.userloginType = userloginType;
	}

	/**
	 * <dd>
	 * Description:判断是否登录</dd>
	 */
	public static boolean isLogin() {
		// Both values are reread from preferences, and either one being empty means logged out;
		// after logout stores empty strings, this returns false.
		String userId = getUserId();
		String userToken = getUserToken();
		LogUtil.d(TAG, "userId-->" + userId);
		if (userId.equals("") || userToken.equals("")) {
			return false;
		}
		return true;
	}

	public static void instance(Context context) {
		// Loads the preferences only once; later calls reuse the handle from the first Context.
		if (preference == null) {
			preference = context.getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE);
		}
	}

	public static String getAnonymousUserId(Context context) {
		instance(context);
		String userId = "";
		// A missing key and an empty stored value both yield the empty string.
		if (preference.contains(KEY_OF_ANONYMOUS_ID)) {
			userId = preference.getString(KEY_OF_ANONYMOUS_ID, "");
		}
		return userId;
	}

	/** 注销 */
	public static void logout() {
		// Clears only the id and the token; the login type stays stored.
		LocalBusiness.setUserId("");
		LocalBusiness.setUserToken("");
	}

	/**
	 * <dd>
	 * Description:插入一条最近浏览数据</dd>
	 */
	public static void insertOneLatestBrowseData(Context context, String goodId, String name, String imgUrl, String price) {
		// Creates a new helper for each call and passes it to closeDB once the single row is
		// written.
		dbHelper = new DBHelper(context);
		dbHelper.insertLatestBrowse(goodId, name, imgUrl, price);
		dbHelper.closeDB(dbHelper);
	}

	/**
	 * 获取版本信息
	 */
	public int getAppVersionCode(Context context) {
		// Stays 0 when the package lookup throws, because the exception is swallowed.
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pi.versionCode;
		} catch (Exception e) {
		}
		return versionCode;
	}

	/**
	 * 获取版本信息
	 */
	public String getAppVersionName(Context context) {
		// Stays empty when the package lookup throws.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * <dd>
	 * Description:解密，失败时返回原文</dd>
	 */
	public String doDecrypt(String text) {
		// Starting from the input means any failure in DESUtil returns text unchanged; for
		// example, malformed ciphertext comes back as it was given.
		String result = text;
		try {
			result = DESUtil.doDecrypt("DES_KEY_PLACEHOLDER", text);
			LogUtil.e("decrypt", "des:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static void deleteSharedPrefsFile(Context context, String fileName) {
		// Builds dataDir/shared_prefs/<fileName>.xml, which is where Android stores each
		// preferences file; pass fileName without the .xml extension.
		File file = new File(context.getApplicationInfo().dataDir + "/shared_prefs", fileName + ".xml");
		if (file.exists()) {
			file.delete();
			LogUtil.d(TAG, "删除成功-->" + fileName + ".xml");
		}
	}

}
