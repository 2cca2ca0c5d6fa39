// Stand-in for the Weibo SDK's Weibo: the app's sign-in settings, of which SsoHandler uses the app key.
package com.weibo.sdk.android;

public class Weibo {
	private static Weibo instance;

	public String appKey;

	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
		if (instance == null) {
			instance = new Weibo();
		}
		instance.appKey = appKey;
		return instance;
	}
}
