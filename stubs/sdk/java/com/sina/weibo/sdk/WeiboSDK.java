// Stand-in for the Weibo SDK's WeiboSDK factory: hands out an IWeiboAPI for an app key. There is no
// Weibo client here; the API counts as supported once registered with a non-empty app key, and a
// share request is answered to the sending activity (if it is an IWeiboHandler.Response) on the
// main thread: errCode 0 when the message is valid (text non-empty, image decoded), 2 otherwise.
package com.sina.weibo.sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class WeiboSDK {

	public static IWeiboAPI createWeiboAPI(Context context, String appKey) {
		return new WeiboAPI(appKey);
	}

	private static class WeiboAPI implements IWeiboAPI {
		private final String appKey;
		private boolean registered;

		WeiboAPI(String appKey) {
			this.appKey = appKey;
		}

		public boolean registerApp() {
			registered = !TextUtils.isEmpty(appKey);
			return registered;
		}

		public boolean isWeiboAppSupportAPI() {
			return registered;
		}

		public boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest req) {
			WeiboMultiMessage msg = req.multiMessage;
			boolean ok = registered && msg != null && msg.textObject != null
					&& !TextUtils.isEmpty(msg.textObject.text)
					&& (msg.imageObject == null || msg.imageObject.imageData != null);
			if (activity instanceof IWeiboHandler.Response) {
				final IWeiboHandler.Response handler = (IWeiboHandler.Response) activity;
				final BaseResponse resp = new BaseResponse();
				resp.transaction = req.transaction;
				resp.errCode = ok ? 0 : 2;
				new Handler(Looper.getMainLooper()).post(() -> handler.onResponse(resp));
			}
			return ok;
		}
	}
}
