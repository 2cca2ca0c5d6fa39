/*
 * Plain holder for a reply with a code and a msg that carries a list of City entries, each holding
 * only a city name; every field is read and written through its getter and setter.
 */
package com.dorlavo.heilanhome.android.bean;

import java.util.List;

public class CityBean {

	private int code;
	private CityList msg;

	public CityList getMsg() {
		return msg;
	}

	public void setMsg(CityList msg) {
		this.msg = msg;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public static class CityList {

		private List<City> list;

		public List<City> getList() {
			return list;
		}

		public void setList(List<City> list) {
			this.list = list;
		}
	}

	public static class City {

		private String city;

		public String getCity() {
			return city;
		}

		public void setCity(String city) {
			this.city = city;
		}
	}
}
