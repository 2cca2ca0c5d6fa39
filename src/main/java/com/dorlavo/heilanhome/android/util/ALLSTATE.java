/*
 * Static fields shared across the app as global state: the current location text, payment method
 * names, a pay limit, a login state flag, and the chosen suit color and size. CityAdapter reads
 * MyLocation.
 */
package com.dorlavo.heilanhome.android.util;

public class ALLSTATE {

	public static String IMAGEURL;
	
	/**
	 * Starts empty, not null, so TextUtils.isEmpty checks treat it as no known location.
	 */
	public static String MyLocation="";
	public final static String PAY_YINLIAN = "\u95be\u60f0\u4ec8\u9366\u3127\u568e\u93c0\ue219\u7caf";
	public final static String PAY_ZHIFUBAO = "\u93c0\ue219\u7caf\u7039\ufffd";
	public final static String onlinepay="onlinepay ";
	public final static String bank="bank";
	public final static String alipay="alipay";
	public final static String unionpay="unionpay";
	public final static String tenpay="tenpay";
	
	
	
	public static String paylimit = "15";
	
	public static int LOGINSTATE = 0;
	public static String SuitBeanColor = "";
	public static String SuitBeanSize = "";
}
