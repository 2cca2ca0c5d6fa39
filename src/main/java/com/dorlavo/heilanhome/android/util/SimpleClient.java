/*
 * Makes plain HTTP(S) requests with HttpURLConnection. Name/value pairs are form-encoded as UTF-8
 * and sent either as a GET query or as a POST body, and the whole response is read back as a UTF-8
 * string. The update check builds a GET URL ending in a signed token query, fetches it and unwraps
 * the server's reply. The signature is the MD5 of the token, the current millisecond timestamp and
 * the app secret.
 */
package com.dorlavo.heilanhome.android.util;

import android.text.TextUtils;

import com.dorlavo.heilanhome.android.bean.HttpBean;
import com.dorlavo.heilanhome_lib.android.utils.MD5Helper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * 简单的http(s)请求：用HttpURLConnection，http与https地址都可用
 */
public class SimpleClient {

	/**
	 * Connect and read timeouts in milliseconds, 20 seconds each, set on every connection.
	 */
	private static final int TIMEOUT = 20000;

	/**
	 * 检查更新：有新版本时返回服务器的msg，没有或出错时返回null
	 */
	public static JSONObject checkAppUpdate(String versionCode) {
		try {
			String url = HttpBean.URL_APP_VERSION + "?versioncode=" + versionCode
					+ "&devicetype=android&" + getSignedGetParamsWithToken();
			JSONObject jObj = JsonUtils.fetchJSONData(doGet(url, null));
			// Only a code of "0" yields the msg object; any other code, or any exception on the
			// way, ends in null.
			if ("0".equals(jObj.optString("code"))) {
				return jObj.optJSONObject("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 带token的签名参数：token=..&timestamp=..&sign=..
	 */
	public static String getSignedGetParamsWithToken() {
		String token = TokenUtility.getToken();
		long timestamp = System.currentTimeMillis();
		// The sign covers the same token and timestamp that go into the query, plus the secret,
		// which itself is not sent. The timestamp is read once so that both strings agree.
		String sign = string2MD5("token=" + token + "&timestamp=" + timestamp
				+ "&appsecret=" + HttpBean.APP_SECRET);
		return "token=" + token + "&timestamp=" + timestamp + "&sign=" + sign;
	}

	public static String doPost(String url, List<NameValuePair> params) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		OutputStream os = conn.getOutputStream();
		// A null or empty list writes an empty body.
		os.write(formatParams(params).getBytes("UTF-8"));
		os.close();
		return readBody(conn);
	}

	public static String doGet(String url, List<NameValuePair> params) throws IOException {
		// A "?" is always appended, so a url that already carries a query must be passed with null
		// or empty params.
		if (params != null && !params.isEmpty()) {
			url += "?" + formatParams(params);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return readBody(conn);
	}

	/**
	 * 32位小写MD5
	 */
	public static String string2MD5(String inStr) {
		return MD5Helper.getMd5Value(inStr);
	}

	private static String formatParams(List<NameValuePair> params) throws IOException {
		List<String> pairs = new ArrayList<String>();
		if (params != null) {
			for (NameValuePair p : params) {
				// A null value is sent as an empty string, so name "a" with value null gives "a=".
				pairs.add(URLEncoder.encode(p.getName(), "UTF-8") + "="
						+ URLEncoder.encode(p.getValue() == null ? "" : p.getValue(), "UTF-8"));
			}
		}
		return TextUtils.join("&", pairs);
	}

	private static String readBody(HttpURLConnection conn) throws IOException {
		try {
			// getInputStream throws an IOException for error statuses, so such responses never
			// reach the caller as text; disconnect still runs in finally.
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				bos.write(buf, 0, len);
			}
			is.close();
			return bos.toString("UTF-8");
		} finally {
			conn.disconnect();
		}
	}
}
