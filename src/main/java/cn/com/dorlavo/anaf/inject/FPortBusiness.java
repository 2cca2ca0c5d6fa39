/*
 * Runs one network request per startBusiness call. The request entity is prepared first, and an
 * optional cancelable loading dialog may be shown. A new thread fetches the reply through the
 * shared INetConnector and lets the subclass parse it, then the outcome is posted to the main
 * looper and handed to the entity's FIBusinessHandle. setNetConnector must be called before any
 * request, because the connector is a static field shared by all instances. Subclasses supply the
 * reply parsing and the text shown for a thrown exception.
 */
package cn.com.dorlavo.anaf.inject;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import cn.com.dorlavo.anaf.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务请求:在后台线程通过INetConnector发出请求,在UI线程回调FIBusinessHandle
 */
public abstract class FPortBusiness {

	/** 请求异常(无法连接等)时的错误码 */
	public static final String ERROR_CODE_EXCEPTION = "-1";

	/**
	 * Shared by every instance. If it is still null, openUrl throws inside the worker's try, and
	 * the handle receives ERROR_CODE_EXCEPTION.
	 */
	private static INetConnector netConnector;

	/**
	 * Bound to the main looper, so results reach the handle on the UI thread whatever thread
	 * startBusiness was called from.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public static void setNetConnector(INetConnector connector) {
		netConnector = connector;
	}

	/**
	 * 服务器应答
	 */
	public static class ResponseEntity {
		public JSONObject response;
		public String errorCode;
		public boolean isSucceed;
	}

	/** 由应答内容填写responseEntity */
	protected abstract void buildResponseEntity(ResponseEntity responseEntity, String strResult) throws JSONException;

	/** 请求异常时的提示 */
	protected abstract String getErrorInfo(String exceptionClassName);

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void startBusiness(final FRequestEntity requestEntity, final Object session) {
		// Called first so the subclass can fill in the url and params before they are read below.
		requestEntity.onStartBusiness();
		final FIBusinessHandle handle = requestEntity.businessHandle;
		final Object businessType = requestEntity.getBusinessType();
		final Context context = handle.getContext();
		// A one-element array, so the dialog's cancel listener and the posted result runnable can
		// share one flag; both run on the UI thread.
		final boolean[] canceled = { false };
		final ProgressDialog dialog;
		// The dialog needs an Activity window. With another Context, or when the "_@isShowLoading"
		// value is not Boolean.TRUE, no dialog is shown and the request cannot be canceled.
		if (Boolean.TRUE.equals(requestEntity.getRequestParam().get("_@isShowLoading")) && context instanceof Activity) {
			dialog = ProgressDialog.show(context, null, "加载中...", true, true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface d) {
					canceled[0] = true;
					handle.onCancel(businessType, session);
				}
			});
		} else {
			dialog = null;
		}
		new Thread() {
			@Override
			public void run() {
				final ResponseEntity responseEntity = new ResponseEntity();
				Exception error = null;
				try {
					// An exception from the connector or from parsing leaves the entity partly
					// filled and is reported as ERROR_CODE_EXCEPTION instead.
					String strResult = netConnector.openUrl(requestEntity.getRequestParam(), context);
					buildResponseEntity(responseEntity, strResult);
				} catch (Exception e) {
					LogUtil.e("net", businessType + " " + e);
					error = e;
				}
				final Exception exception = error;
				handler.post(new Runnable() {
					@Override
					public void run() {
						// Dismissed before the cancel check, so the dialog closes even when the
						// result is dropped.
						if (dialog != null)
							dialog.dismiss();
						// After a cancel, onCancel has already been delivered, so no further
						// callback is made; the network call itself still ran to the end.
						if (canceled[0])
							return;
						if (exception != null) {
							handle.onErrorResult(businessType, ERROR_CODE_EXCEPTION, getErrorInfo(exception.getClass().getName()), session);
						} else if (responseEntity.isSucceed) {
							// List requests keep the latest successful reply on their
							// ListRequestParams.
							if (requestEntity.listRequestParams != null)
								requestEntity.listRequestParams.lastRsponse = responseEntity.response;
							// isCache is always false here, since every result comes from the
							// network.
							handle.onSucceed(businessType, false, responseEntity.response, session);
						} else {
							handle.onErrorResult(businessType, responseEntity.errorCode, getErrorMessage(responseEntity.response), session);
						}
					}
				});
			}
		}.start();
	}

	/** 应答里的错误信息,没有则为null */
	private String getErrorMessage(JSONObject response) {
		// result.error_msg wins over msg. For example, {"result":{"error_msg":"x"},"msg":"y"}
		// gives "x", {"msg":"y"} gives "y", and a reply with neither gives null.
		JSONObject result = response.optJSONObject("result");
		if (result != null && result.has("error_msg"))
			return result.optString("error_msg");
		return response.has("msg") ? response.optString("msg") : null;
	}
}
