/*
 * Wraps android.util.Log behind one static switch. String.valueOf turns a null message into the
 * text "null".
 */
package cn.com.dorlavo.anaf.util;

import android.util.Log;

public class LogUtil {
	/** 是否打印日志 */
	public static boolean isShowLog = true;

	public static void d(String tag, String msg) {
		if (isShowLog)
			Log.d(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg) {
		if (isShowLog)
			Log.e(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		if (isShowLog)
			Log.w(tag, String.valueOf(msg));
	}
}
