/*
 * Sends a URL-encoded form POST through SimpleClient and returns the response body as one string.
 */
package com.dorlavo.heilanhome.android.util;

import java.io.IOException;
import java.util.List;

import org.apache.http.NameValuePair;

public class NetUtil {

	/**
	 * POST表单，返回响应内容（http与https都可用）
	 */
	public static String executePostMethod(String url, List<NameValuePair> params) throws IOException {
		return SimpleClient.doPost(url, params);
	}
}
