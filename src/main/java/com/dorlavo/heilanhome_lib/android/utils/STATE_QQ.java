/*
 * Holds the QQ user id and token as mutable, process-wide static strings.
 */
package com.dorlavo.heilanhome_lib.android.utils;

/**
 * QQ登录成功后保存的用户id和token
 */
public class STATE_QQ {
	public static String QQUSERID = "";
	public static String QQTOKE = "";
}
