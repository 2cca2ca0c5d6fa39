/*
 * Picks one server environment for every endpoint. Each array holds one URL per environment, and
 * the single index constant chooses the slot that every getter and SEARCH_PREFIX read, so changing
 * index switches all endpoints together.
 */
package com.dorlavo.heilanhome_lib.android;

public class UrlConst {
	
	/**
	 * Slot numbers into each URL array; every array below must keep this order and hold at least
	 * three entries.
	 */
	private static final int URL = 0;
	private static final int URL_new = 1;
	private static final int URL_official = 2;
	
	
	/**
	 * Selects slot 2 for every lookup below; as a compile-time constant, switching environments
	 * needs a rebuild.
	 */
	private static final int index = URL_official;


	public static final String mMode = "01";
	
	private static final String[] urlPrefix = { "http://203.0.113.1:2046/Api/",
			"http://203.0.113.2:8086/","http://apiapp.shop.example/" };
	private static final String[] urlSuffix = { "", "" ,""};

	private static final String[] searchPrefix = {
			"http://203.0.113.1:2046/Search/",
			"http://203.0.113.2:8087/","http://search.shop.example/" };

	private static final String[] payfix = {"http://203.0.113.2:8086/Api/PayCallBack",
			"http://203.0.113.3/PayCallBackForAli","http://203.0.113.4/alipay_notify_url/do_index"};
	
	private static final String[] picUpLoad = {"http://203.0.113.2:7201/api/uploadmedia",
			"http://203.0.113.2:7201/api/uploadmedia","http://203.0.113.2:7201/api/uploadmedia"};
	
	private static final String[] voiceUpLoad = {"http://203.0.113.2:7201/api/uploadmedia",
			"http://203.0.113.2:7201/api/uploadmedia","http://203.0.113.2:7201/api/uploadmedia"};
	
	public static String getPortUrl() {
		return urlPrefix[index];
	}

	public static String getUrlSuffix() {
		return urlSuffix[index];
	}
	
	/**
	 * Unlike the getters, this is read once when the class initializes.
	 */
	public static final String SEARCH_PREFIX = searchPrefix[index];


	public static String getPayUrls() {
		return payfix[index];
	}
	
	/**
	 * 获取上传图片地址
	 */
	public static String getPicUploadUrl() {
		return picUpLoad[index];
	}
	
	/**
	 * 获取上传录音地址
	 */
	public static String getVoiceUploadUrl() {
		return voiceUpLoad[index];
	}
}
