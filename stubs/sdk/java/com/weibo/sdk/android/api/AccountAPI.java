// Stand-in for the Weibo SDK's AccountAPI (account/get_uid). No Weibo server here: a valid token
// gets {"uid":N}, N a number derived from the token, so one token always has the same user; an
// invalid token gets onError.
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class AccountAPI {
	private final Oauth2AccessToken token;

	public AccountAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void getUid(RequestListener listener) {
		if (token == null || !token.isSessionValid()) {
			listener.onError(new WeiboException("invalid access token"));
			return;
		}
		listener.onComplete("{\"uid\":" + (token.getToken().hashCode() & 0xffffffffL) + "}");
	}
}
