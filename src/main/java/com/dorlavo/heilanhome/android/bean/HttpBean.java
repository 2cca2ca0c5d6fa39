/*
 * Holds the addresses the app calls. These are JSON API endpoints for city lists, shop lists and
 * shop info, barcode lookup, version check, device update, login and token. There are also mobile
 * web page addresses for home, categories, cart, account, login and logout, orders, search and
 * goods. APP_ID and APP_SECRET are what TokenUtility sends when it requests a token. isKindOfCart
 * tells whether a page address belongs to the cart or pay pages.
 */
package com.dorlavo.heilanhome.android.bean;

import android.text.TextUtils;

public class HttpBean {

	public static final String URL_O2OCITY_LIST = "https://www.mall.example/api/app/O2ocitylist/get";
	public static final String URL_APPO2O_LIST = "https://www.mall.example/api/app/appo2olist/get";
	public static final String URL_APPO2O_SHOP = "https://www.mall.example/api/app/appo2oinfo/get";
	public static final String URL_BARCODE_SCAN = "https://www.mall.example/api/app/Barcodeskuinfo/get";
	public static final String URL_APP_VERSION = "https://www.mall.example/api/app/appversion/get";
	public static final String URL_UPDATE_DEVICE = "https://www.mall.example/api/app/memberinfo/put";

	public static final String URL_SCAN_GOODS = "http://m.mall.example/goods/appindex/index/gid/";
	public static final String URL_HOME = "http://m.mall.example/home/appindex";
	public static final String URL_CATE = "http://m.mall.example/cate/appindex";
	public static final String URL_CART = "http://m.mall.example/cart/appindex";
	public static final String URL_MINE = "http://m.mall.example/member/appindex";
	public static final String URL_LOGIN = "http://m.mall.example/logincenter/appindex";
	public static final String URL_LOGOUT = "http://m.mall.example/logincenter/appindex/logout";
	public static final String URL_ORDER = "http://m.mall.example/order/appindex";
	/**
	 * Ends with "q=", so text appended to it becomes the query value.
	 */
	public static final String URL_SEARCH = "http://m.mall.example/search/appindex?q=";
	/**
	 * The host name alone, with no scheme or path.
	 */
	public static final String URL_DOMAIN = "m.mall.example";
	public static final String URL_LOGIN_API = "https://m.mall.example/api/app/login/get?";
	public static final String URL_TOKEN_API = "https://www.mall.example/api/base/token/get";
	public static final String APP_ID = "YOUR_APP_ID";
	public static final String APP_SECRET = "YOUR_APP_SECRET";
	public static boolean isKindOfCart(String url) {
		// This is a prefix match, so any address under the cart page or the pay page counts, query
		// string included; null or empty text returns false.
		return !TextUtils.isEmpty(url)
				&& (url.startsWith(URL_CART) || url
						.startsWith("http://m.mall.example/pay/appindex"));
	}

}
