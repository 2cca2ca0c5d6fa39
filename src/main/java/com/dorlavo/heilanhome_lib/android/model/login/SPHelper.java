/*
 * A single process-wide instance over the default SharedPreferences that holds login state, the
 * remember-password flag, login type, shopping count and first-icon flag. Each getter reads one
 * key with a default. Each setter opens an editor, writes one key and commits synchronously.
 */
package com.dorlavo.heilanhome_lib.android.model.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SPHelper {

	private static SPHelper instance;
	private Context context;
	private final static String REMEBERPSASSWORD = "REMEBERPSASSWORD";// 记住密码
	private final static String USERTOKEN = "USERTOKEN";
	private final static String USERID = "USERID";
	private final static String SHOPPINGNUM = "SHOPPINGNUM";
	private final static String IFirstCreateIcon = "IFirstCreateIcon";// 是否第一次创建图标
	private final static String USERLOGINTYPE = "USERLOGINTYPE";// 登录类型

	private SPHelper(Context context) {
		this.context = context;
	}

	/**
	 * The first context passed in is kept for every later call, and later arguments are ignored;
	 * the check is not synchronized.
	 */
	public static SPHelper getInstance(Context context) {
		if (null == instance)
			instance = new SPHelper(context);
		return instance;
	}

	/**
	 * 
	 * 方法描述 设置记住密码或者取消记住密码 ，默认是记住密码
	 * @param isRemember
	 *            是否记住密码
	 */
	public boolean setRemberPassword(boolean isRemember) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(REMEBERPSASSWORD, isRemember);
		// This setter returns the commit result; the string and int setters discard it.
		return editor.commit();
	}

	public boolean getRemberPassword() {
		return getSharedPreferences().getBoolean(REMEBERPSASSWORD, true);
	}

	public void setUserId(String userId) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(USERID, userId);
		editor.commit();
	}

	public String getUserId() {
		// Defaults to an empty string, which isLogin treats as logged out.
		return getSharedPreferences().getString(USERID, "");
	}

	public String getUserToken() {
		return getSharedPreferences().getString(USERTOKEN, "");
	}

	public void setUserToken(String userToken) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(USERTOKEN, userToken);
		editor.commit();
	}
	/**获取用户登录类型*/
	public String getUserLoginType(){
		// Defaults to "-1" when no login type has been stored.
		return getSharedPreferences().getString(USERLOGINTYPE, "-1");
	}
	/**设置用户登录类型*/
	public void setUserLoginType(String type){
		SharedPreferences.Editor editor = getEditor();
		editor.putString(USERLOGINTYPE, type);
		editor.commit();
	}
	
	public int getShoppingNum() {
		return getSharedPreferences().getInt(SHOPPINGNUM, 0);
	}

	public void SetShoppingNum(int num) {
		SharedPreferences.Editor editor = getEditor();
		editor.putInt(SHOPPINGNUM, num);
		editor.commit();
	}

	private SharedPreferences.Editor getEditor() {
		SharedPreferences pref = getSharedPreferences();
		return pref.edit();
	}

	private SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

	

	
	/**
	 * 
	 * 方法描述 设置icon是第一次创建
	 * @param isFirst
	 *            
	 */
	public boolean setFirstCreateIcon(boolean isFirst) {
		SharedPreferences.Editor editor = getEditor();
		editor.putBoolean(IFirstCreateIcon, isFirst);
		return editor.commit();
	}
	/**
	 * 
	 * 方法描述 icon是否是第一次创建图标
	 */
	public boolean getFirstCreateIcon() {
		// Defaults to true, so a fresh install sends the device report until it succeeds once.
		return getSharedPreferences().getBoolean(IFirstCreateIcon, true);
	}
}
