/*
 * Holds what one request needs: the business type echoed back to the callback, a parameter map, an
 * optional ListRequestParams holder and the callback itself. Subclasses fill the map in
 * onStartBusiness, which FPortBusiness calls before reading it. They may fold the plain parameters
 * into one JSON string with buildRequest.
 */
package cn.com.dorlavo.anaf.inject;

import android.content.Context;

import cn.com.dorlavo.anaf.model.bean.MyBean;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求实体:业务类型、请求参数和回调
 */
public abstract class FRequestEntity<T> {

	/** 上传的文件或byte[]的参数名 */
	public static final String IMAGE_PARAM_KEY = "Img_P";

	protected T businessType;
	protected MyBean requestParam = new MyBean();
	protected ListRequestParams listRequestParams;
	/**
	 * Package-private so FPortBusiness, in the same package, can reach it.
	 */
	final FIBusinessHandle<T> businessHandle;

	/**
	 * 列表请求的参数,保留上一次的应答
	 */
	public static class ListRequestParams {
		public JSONObject lastRsponse;
	}

	public FRequestEntity(T businessType, FIBusinessHandle<T> businessHandle) {
		this(businessType, businessHandle, null);
	}

	public FRequestEntity(T businessType, FIBusinessHandle<T> businessHandle, ListRequestParams listRequestParams) {
		this.businessType = businessType;
		this.businessHandle = businessHandle;
		this.listRequestParams = listRequestParams;
	}

	public MyBean getRequestParam() {
		return requestParam;
	}

	public T getBusinessType() {
		return businessType;
	}

	public Context getContext() {
		return businessHandle.getContext();
	}

	public void addImageByteParam(byte[] b) {
		// The byte array and the file path share one key, so whichever call comes later replaces
		// the earlier one.
		requestParam.put(IMAGE_PARAM_KEY, b);
	}

	public void addImageFilePathParam(String imagePathName) {
		requestParam.put(IMAGE_PARAM_KEY, imagePathName);
	}

	/**
	 * 把请求参数(不含"_@"开头的内部参数、上传文件和key本身)组成一个JSON字符串,放在key下
	 */
	public void buildRequest(MyBean param, String key) {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, Object> entry : param.entrySet()) {
			String name = entry.getKey();
			// Skips the internal "_@" flags, the upload, and the target key itself, so a repeated
			// call does not nest the previous JSON string.
			if (name.startsWith("_@") || name.equals(IMAGE_PARAM_KEY) || name.equals(key))
				continue;
			try {
				// A value JSONObject rejects, such as a non-finite double, is only printed and
				// left out.
				json.put(name, entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		// Overwrites key. For example, {a=1, _@x=true} with key "p" becomes {a=1, _@x=true,
		// p="{\"a\":1}"}.
		param.put(key, json.toString());
	}

	/**
	 * 请求发出之前调用,在此设置url等
	 */
	public abstract void onStartBusiness();
}
