// Stand-in for the WeChat OpenSDK's SendAuth: the sign-in request (valid with a scope).
package com.tencent.mm.opensdk.modelmsg;

import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendAuth {

	public static class Req extends BaseReq {
		public String scope;
		public String state;

		@Override
		public boolean checkArgs() {
			return !TextUtils.isEmpty(scope);
		}
	}
}
