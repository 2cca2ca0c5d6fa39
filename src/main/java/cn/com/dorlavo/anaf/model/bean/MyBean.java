/*
 * HashMap of request parameters. putBoolean stores the boxed value, and getString returns null for
 * a missing key, or otherwise the value's toString.
 */
package cn.com.dorlavo.anaf.model.bean;

import java.util.HashMap;

/**
 * 请求参数的键值对
 */
public class MyBean extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	public void putBoolean(String key, boolean value) {
		put(key, value);
	}

	public String getString(String key) {
		Object value = get(key);
		return value == null ? null : value.toString();
	}
}
