// Stand-in for the Tencent Weibo SDK's Authorize activity (the OAuth 2.0 web sign-in page). No
// server here: on creation it grants a token made from the registered APP_KEY and the time, saves
// it through Util like the SDK (ACCESS_TOKEN, EXPIRES_IN, OPEN_ID, CLIENT_ID, AUTHORIZETIME), tells
// WEIBOWEBSTATE's callback and closes. With no app key registered it just closes.
package com.tencent.weibo.sdk.android.component;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.self.WEIBOWEBSTATE;

public class Authorize extends Activity {
	private static final String EXPIRES_IN = "604800";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String appKey = Util.getConfig().getProperty("APP_KEY", "");
		if (appKey.length() > 0) {
			long now = System.currentTimeMillis();
			String token = appKey + "." + Long.toHexString(now);
			Util.saveSharePersistent(this, "ACCESS_TOKEN", token);
			Util.saveSharePersistent(this, "EXPIRES_IN", EXPIRES_IN);
			Util.saveSharePersistent(this, "OPEN_ID", String.format("%08X", token.hashCode()));
			Util.saveSharePersistent(this, "CLIENT_ID", appKey);
			Util.saveSharePersistent(this, "AUTHORIZETIME", String.valueOf(now / 1000));
			if (WEIBOWEBSTATE.iWeiboWebCallback != null) {
				WEIBOWEBSTATE.iWeiboWebCallback.OnComplete();
			}
		}
		finish();
	}
}
