/*
 * Turns a raw response string into the framework's ResponseEntity and maps exception class names
 * to user messages; getInstance creates one shared instance lazily.
 */
package com.dorlavo.heilanhome_lib.android.inject;

import cn.com.dorlavo.anaf.inject.FPortBusiness;
import cn.com.dorlavo.anaf.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class PortBusiness extends FPortBusiness {
	private static PortBusiness instance;

	private PortBusiness() {
	}

	public static PortBusiness getInstance() {
		if (instance == null) {
			instance = new PortBusiness();
		}
		return instance;
	}

	@Override
	protected void buildResponseEntity(ResponseEntity responseEntity, String strResult) throws JSONException {
		try {
			responseEntity.response = new JSONObject(strResult);
		} catch (JSONException e) {
			// 去掉JSON前的多余内容后重新解析
			String sub = strResult.substring(strResult.indexOf("{"));
			responseEntity.response = new JSONObject(sub);
		}
		// optInt yields 0 when error_code is missing, so only an explicit 200 counts as success;
		// for example, {"result":{"error_code":200}} gives "200".
		responseEntity.errorCode = ""+responseEntity.response.optJSONObject("result").optInt("error_code");
		responseEntity.isSucceed = responseEntity.errorCode.equals("200");
		
		// Sets the shared static flag on every parse, which also turns on other logging that
		// checks it.
		LogUtil.isShowLog=true;
		if (LogUtil.isShowLog) {
			LogUtil.d("net", "responseEntity.errorCode=" + responseEntity.errorCode + "  responseEntity.isSucceed=" + responseEntity.isSucceed);
		}
	}

	@Override
	protected String getErrorInfo(String exceptionClassName) {
		// Names longer than 15 characters get a generic cannot-connect message. For example,
		// "SocketTimeoutException" (22 characters) does, while a 10-character name is returned as
		// it is.
		if (exceptionClassName.length() > 15) {
			return "无法连接服务器！";
		} else {
			return exceptionClassName;
		}
	}
}
