/*
 * Reads display size, density and physical diagonal from the context's display metrics, and checks
 * strings against mobile-number and mail patterns.
 */
package com.dorlavo.heilanhome_lib.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import java.util.regex.Pattern;

public class Util {

	/**
	 * Matches eleven digits that start with 1 and have a second digit from 3 to 9. 13812345678
	 * matches; 12812345678 does not.
	 */
	private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
	private static final Pattern MAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** 屏幕宽度(像素) */
	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	/** 屏幕高度(像素) */
	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	/** 屏幕尺寸(英寸) */
	public static double getScreenInches(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		double x = dm.widthPixels / dm.xdpi;
		double y = dm.heightPixels / dm.ydpi;
		// The diagonal in inches comes from pixel counts over dots per inch. 1080 px and 1920 px
		// at 400 dpi give 2.7 and 4.8, about 5.5 inches.
		return Math.sqrt(x * x + y * y);
	}

	/** 屏幕密度 */
	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	/** 是否为手机号码 */
	public static boolean isMobileNO(String mobiles) {
		return mobiles != null && MOBILE.matcher(mobiles).matches();
	}

	/** 是否为邮箱地址 */
	public static boolean isMail(String email) {
		return email != null && MAIL.matcher(email).matches();
	}
}
