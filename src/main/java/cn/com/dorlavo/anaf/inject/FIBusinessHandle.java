/*
 * Callback contract that FPortBusiness calls on the UI thread with the outcome of one request. The
 * business type and session come back unchanged.
 */
package cn.com.dorlavo.anaf.inject;

import android.content.Context;

import org.json.JSONObject;

/**
 * 业务请求的回调,T为业务类型
 */
public interface FIBusinessHandle<T> {
	/**
	 * FPortBusiness reads this before the request, to decide whether a loading dialog can be
	 * shown.
	 */
	Context getContext();

	void onSucceed(T businessType, boolean isCache, JSONObject response, Object session);

	void onErrorResult(T businessType, String errorCode, String errorInfo, Object session);

	void onCancel(T businessType, Object session);
}
