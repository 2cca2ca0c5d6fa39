/*
 * Data holder for a shop search response: a numeric code, and a msg object carrying a message
 * text, a list of shop entries and two counts, s_r and count. JsonUtils fills it through its
 * setters and sets code to -1 when parsing fails.
 */
package com.dorlavo.heilanhome.android.bean;

import java.util.List;

public class SearchShopBean {

	private int code;
	private SearchShop msg;

	public SearchShop getMsg() {
		return msg;
	}

	public void setMsg(SearchShop msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public static class SearchShop {

		private String msg;

		/**
		 * Uses the same element type that ShopListAdapter binds.
		 */
		private List<ShopBean.ShopData.ShopDetail> list;

		private int s_r;

		private int count;

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public List<ShopBean.ShopData.ShopDetail> getList() {
			return list;
		}

		public void setList(List<ShopBean.ShopData.ShopDetail> list) {
			this.list = list;
		}

		public int getS_r() {
			return s_r;
		}

		public void setS_r(int s_r) {
			this.s_r = s_r;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}
}
