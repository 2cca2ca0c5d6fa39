/*
 * Plain holder with a single integer code and its getter and setter.
 */
package com.dorlavo.heilanhome.android.bean;

public class HomeBean {

	private int code;

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
