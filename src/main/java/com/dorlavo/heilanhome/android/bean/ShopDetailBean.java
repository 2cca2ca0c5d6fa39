/*
 * Plain holder for a single shop reply: a code, and a msg with the shop's name, address and
 * telephone. Unlike ShopBean's entries, it has no id or coordinates.
 */
package com.dorlavo.heilanhome.android.bean;

public class ShopDetailBean {

	private int code;
	private ShopInfo msg;

	public ShopInfo getMsg() {
		return msg;
	}

	public void setMsg(ShopInfo msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public static class ShopInfo {

		private String shop_name;

		private String address;

		private String telephone;

		public String getShop_name() {
			return shop_name;
		}

		public void setShop_name(String shop_name) {
			this.shop_name = shop_name;
		}

		public String getAddress() {
			return address;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public String getTelephone() {
			return telephone;
		}

		public void setTelephone(String telephone) {
			this.telephone = telephone;
		}
	}
}
