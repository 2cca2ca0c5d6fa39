/*
 * Wraps the QQ SDK client so the app can log in to QZone and share text, with an optional local
 * picture, reporting each outcome to the ShareCallBack as a QZONE result. The constructor stores
 * the client in a static field, so the newest helper replaces the client for every instance and
 * for the static accessors. Both Login and sendMessage cast the stored Context to Activity, so the
 * helper must be built with an Activity. Login answers go through BaseUiListener as LOGIN results
 * and share answers go through an anonymous listener as MES results; a cancel of either is only
 * printed.
 */
package com.dorlavo.share.control.qzone;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.dorlavo.share.config.Config;
import com.dorlavo.share.config.MegType;
import com.dorlavo.share.config.ShareType;
import com.dorlavo.share.control.ShareCallBack;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class QZoneHelper {
	
	private Context iContext;
	public static Tencent mTencent;
	private ShareCallBack iShareBack;

	public QZoneHelper(Context iContext, ShareCallBack iShareBack) {
		super();
		this.iContext = iContext;
		this.iShareBack = iShareBack;
		
		mTencent=Tencent.createInstance(Config.QZONE_APP_ID, iContext);
	}
	
	
	public void Login(){
		// The override only prints the values. Reporting still happens in
		// BaseUiListener.onComplete, which calls doComplete and then the callback.
		IUiListener ilistener=new BaseUiListener(){
			@Override
			protected void doComplete(JSONObject values) {
				System.out.println("values:" + values);
			}
			
		};
		
		Log.e("fan", "QZONE 登录了 "+mTencent);
		
		// The SDK answers asynchronously through ilistener, not on return.
		mTencent.login((Activity) iContext, "all", ilistener);
		
		if(mTencent!=null){
			Log.e("fan", "QZONE 登录了 "+mTencent);
		}
		
		
	}
	
	/** Shares the text, with the local picture at path when it isn't null, to QZone. */
	public void sendMessage(String iMessage_Text, String path) {
		Bundle params = new Bundle();
		params.putString("summary", iMessage_Text);
		if (path != null) {
			params.putString("imageLocalUrl", path);
		}
		mTencent.shareToQzone((Activity) iContext, params, new IUiListener() {
			@Override
			public void onComplete(JSONObject response) {
				iShareBack.OnComplete(ShareType.QZONE, MegType.MES);
			}

			@Override
			public void onError(UiError e) {
				iShareBack.OnError(ShareType.QZONE, MegType.MES);
			}

			@Override
			public void onCancel() {
				System.out.println("onCancel");
			}
		});
	}

	/**
	 * Base listener whose onComplete runs the doComplete hook before reporting; subclasses
	 * override only the hook, so the LOGIN report can't be skipped.
	 */
	private class BaseUiListener implements IUiListener {

		@Override
		public void onComplete(JSONObject response) {
			doComplete(response);
			System.out.println("doComplete");
			iShareBack.OnComplete(ShareType.QZONE, MegType.LOGIN);
		}

		protected void doComplete(JSONObject values) {
			System.out.println("doComplete");
		}

		@Override
		public void onError(UiError e) {
			iShareBack.OnError(ShareType.QZONE, MegType.LOGIN);
			System.out.println("onError:" + "code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}

		@Override
		public void onCancel() {
			System.out.println("onCancel");
		}
	}


	public static Tencent getmTencent() {
		return mTencent;
	}


	/**
	 * Replaces the client that both Login and sendMessage use.
	 */
	public static void setmTencent(Tencent mTencent) {
		QZoneHelper.mTencent = mTencent;
	}
	
	
	
	
}
