/*
 * Stores and reads five strings (access_token, expires_in, openid, TeWeiBoToken, TOKEN_SECRET_KEY)
 * in the default SharedPreferences, reached through one lazily created shared instance. Each
 * setter opens a new editor, puts one string and commits it at once, returning whether the write
 * succeeded. Each getter returns an empty string when its key has never been set.
 */
package com.dorlavo.share.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class APrefernces {

	private static APrefernces instance = null;
	private Context context;

	private APrefernces(Context context) {
		this.context = context;
	}

	/**
	 * The first caller's Context is kept for the life of the process, and later calls ignore the
	 * context they pass.
	 */
	public static APrefernces getInstance(Context context) {
		if (instance == null) {
			instance = new APrefernces(context);
		}
		return instance;
	}

	private static final String access_token = "access_token";

	public boolean setaccess_token(String s) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(access_token, s);
		// commit writes synchronously and returns false if the write fails, so callers can check
		// the result.
		return editor.commit();
	}

	public String getaccess_token() {
		SharedPreferences spref = getSharedPreferences();
		return spref.getString(access_token, "");
	}

	private static final String expires_in = "expires_in";

	public boolean setexpires_in(String s) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(expires_in, s);
		return editor.commit();
	}

	public String getexpires_in() {
		SharedPreferences spref = getSharedPreferences();
		return spref.getString(expires_in, "");
	}

	private static final String openid = "openid";

	public boolean setopenid(String s) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(openid, s);
		return editor.commit();
	}

	public String getopenid() {
		SharedPreferences spref = getSharedPreferences();
		return spref.getString(openid, "");
	}

	private static final String TeWeiBoToken = "TeWeiBoToken";

	public boolean setTeWeiBoToken(String s) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(TeWeiBoToken, s);
		return editor.commit();
	}

	public String getTeWeiBoToken() {
		SharedPreferences spref = getSharedPreferences();
		return spref.getString(TeWeiBoToken, "");
	}

	private static final String TOKEN_SECRET_KEY = "TOKEN_SECRET_KEY";

	public boolean setTOKEN_SECRET_KEY(String s) {
		SharedPreferences.Editor editor = getEditor();
		editor.putString(TOKEN_SECRET_KEY, s);
		return editor.commit();
	}

	public String getTOKEN_SECRET_KEY() {
		SharedPreferences spref = getSharedPreferences();
		return spref.getString(TOKEN_SECRET_KEY, "");
	}

	private SharedPreferences.Editor getEditor() {
		SharedPreferences pref = getSharedPreferences();
		return pref.edit();
	}

	/**
	 * The preferences are fetched again on every call, so all setters and getters read and write
	 * the same default file of the stored context.
	 */
	private SharedPreferences getSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(context);
	}

}
