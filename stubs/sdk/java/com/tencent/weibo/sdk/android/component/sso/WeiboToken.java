// Stand-in for the Tencent Weibo SDK's WeiboToken: a granted token, its lifetime (s) and openid.
package com.tencent.weibo.sdk.android.component.sso;

public class WeiboToken {
	public String accessToken;
	public long expiresIn;
	public String openID;
}
