/*
 * Plain holders for a shop list reply: a code, and a msg with a list of ShopDetail entries.
 * ShopDetail is Serializable, so RoutePlanActivity can receive one whole through the "shop" Intent
 * extra.
 */
package com.dorlavo.heilanhome.android.bean;

import java.io.Serializable;
import java.util.List;

public class ShopBean {

	private int code;
	private ShopData msg;

	public ShopData getMsg() {
		return msg;
	}

	public void setMsg(ShopData msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public static class ShopData {

		private List<ShopDetail> list;

		public List<ShopDetail> getList() {
			return list;
		}

		public void setList(List<ShopDetail> list) {
			this.list = list;
		}

		/**
		 * Passed between activities as a Serializable extra; the fixed serialVersionUID keeps it
		 * readable while the fields stay compatible.
		 */
		public static class ShopDetail implements Serializable {

			private static final long serialVersionUID = 1L;

			private String id;

			private String shop_name;

			private String address;

			/**
			 * Both coordinates are kept as strings; RoutePlanActivity parses them with
			 * Double.parseDouble, so they must be numeric text.
			 */
			private String bd_09_lat;

			private String bd_09_lon;

			// 与查询点的距离（米）
			private double scope;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}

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

			public String getBd_09_lat() {
				return bd_09_lat;
			}

			public void setBd_09_lat(String bd_09_lat) {
				this.bd_09_lat = bd_09_lat;
			}

			public String getBd_09_lon() {
				return bd_09_lon;
			}

			public void setBd_09_lon(String bd_09_lon) {
				this.bd_09_lon = bd_09_lon;
			}

			public double getScope() {
				return scope;
			}

			public void setScope(double scope) {
				this.scope = scope;
			}
		}
	}
}
