// Stand-in for the WeChat OpenSDK's WXAPIFactory. No WeChat client here: registerApp accepts a
// non-empty app id, and sendReq hands a request over (answers true) when the app is registered and
// the request's arguments are valid (text non-empty, image file present, sign-in scope given).
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new WXAPI(appId);
	}

	private static class WXAPI implements IWXAPI {
		private final String appId;
		private boolean registered;

		WXAPI(String appId) {
			this.appId = appId;
		}

		public boolean registerApp(String appId) {
			registered = !TextUtils.isEmpty(appId) && appId.equals(this.appId);
			return registered;
		}

		public boolean sendReq(BaseReq req) {
			return registered && req.checkArgs();
		}
	}
}
