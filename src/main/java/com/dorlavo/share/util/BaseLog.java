/*
 * Writes debug messages to the log under the share tag; a null message prints as "null".
 */
package com.dorlavo.share.util;

import android.util.Log;

/**
 * 分享库的日志输出
 */
public class BaseLog {

	private static final String TAG = "share";

	public static void print(String iMessage) {
		Log.d(TAG, String.valueOf(iMessage));
	}
}
