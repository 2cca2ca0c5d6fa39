/*
 * Writes debug messages to the log under one fixed tag; a null message prints as "null".
 */
package com.dorlavo.heilanhome_lib.android.util.log;

import android.util.Log;

/**
 * 调试日志
 */
public class BaseLog {
	private static final String TAG = "heilanhome";

	public static void print(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}
}
