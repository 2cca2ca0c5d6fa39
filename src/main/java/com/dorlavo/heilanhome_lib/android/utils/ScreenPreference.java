/*
 * Stores the screen's width, height and diagonal in inches in a private preference file and reads
 * them back. For any key that was never saved, it falls back to Util's live display values.
 */
package com.dorlavo.heilanhome_lib.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 保存屏幕信息，未保存时取当前屏幕的值
 */
public class ScreenPreference {
	private static final String NAME = "screen_info";
	private static final String WIDTH = "width";
	private static final String HEIGHT = "height";
	private static final String INCHES = "inches";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static void saveScreenInfo(Context context, int width, int height, float inches) {
		getPreferences(context).edit().putInt(WIDTH, width).putInt(HEIGHT, height)
				.putFloat(INCHES, inches).commit();
	}

	public static int getScreenWidth(Context context) {
		// The fallback value is computed on every call, even when a saved value exists.
		return getPreferences(context).getInt(WIDTH, Util.getScreenWidth(context));
	}

	public static int getScreenHeight(Context context) {
		return getPreferences(context).getInt(HEIGHT, Util.getScreenHeight(context));
	}

	public static float getScreenInches(Context context) {
		// Util returns a double, which is narrowed to float to match the stored type.
		return getPreferences(context).getFloat(INCHES, (float) Util.getScreenInches(context));
	}
}
