/*
 * Turns JSON text into objects. fetchJSONData gives an org.json object, and each
 * get...ResponseBean method binds the text to one bean type with a single shared Jackson
 * ObjectMapper. None of the bean methods throws: any failure gives an empty bean whose code is -1.
 * Callers must therefore check the code to tell a failed parse from a real response.
 */
package com.dorlavo.heilanhome.android.util;

import com.dorlavo.heilanhome.android.bean.CityBean;
import com.dorlavo.heilanhome.android.bean.HomeBean;
import com.dorlavo.heilanhome.android.bean.SearchShopBean;
import com.dorlavo.heilanhome.android.bean.ShopBean;
import com.dorlavo.heilanhome.android.bean.ShopDetailBean;

import org.codehaus.jackson.map.ObjectMapper;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	/**
	 * One mapper is shared by every method; an ObjectMapper can be reused across calls once it is
	 * configured.
	 */
	private static ObjectMapper mapper = new ObjectMapper();

	public static JSONObject fetchJSONData(String jsonStr) throws JSONException {
		// Null, empty or whitespace-only text gives an empty object instead of a JSONException;
		// malformed non-blank text still throws.
		if (jsonStr == null || jsonStr.trim().length() == 0) {
			return new JSONObject();
		} else {
			return new JSONObject(jsonStr);
		}
	}	
	
	public static HomeBean getHomeResponseBean(String jsonString) {
		HomeBean pojo = null;
		try { 
			pojo = mapper.readValue(jsonString, HomeBean.class);
		} catch (Exception e) {
			pojo = new HomeBean();
			pojo.setCode(-1);
		}
		return pojo;
	}
	
	public static ShopBean getShopResponseBean(String jsonString) {
		ShopBean pojo = null;
		try { 
			pojo = mapper.readValue(jsonString, ShopBean.class);
		} catch (Exception e) {
			pojo = new ShopBean();
			pojo.setCode(-1);
		}
		return pojo;
	}
	
	public static ShopDetailBean getShopDetailResponseBean(String jsonString) {
		ShopDetailBean pojo = null;
		try { 
			pojo = mapper.readValue(jsonString, ShopDetailBean.class);
		} catch (Exception e) {
			pojo = new ShopDetailBean();
			pojo.setCode(-1);
		}
		return pojo;
	}
	
	public static CityBean getCityResponseBean(String jsonString) {
		CityBean pojo = null;
		try { 
			pojo = mapper.readValue(jsonString, CityBean.class);
		} catch (Exception e) {
			pojo = new CityBean();
			pojo.setCode(-1);
		}
		return pojo;
	}
	
	public static SearchShopBean getSearchShopResponseBean(String jsonString) {
		SearchShopBean pojo = null;
		try { 
			pojo = mapper.readValue(jsonString, SearchShopBean.class);
		} catch (Exception e) {
			pojo = new SearchShopBean();
			pojo.setCode(-1);
		}
		return pojo;
	}
}
