// Stand-in for the Tencent Weibo SDK's (app-modified) WEIBOWEBSTATE: the callback that Authorize
// tells when the web sign-in has completed.
package com.tencent.weibo.sdk.android.component.self;

public class WEIBOWEBSTATE {
	public static WeiboWebCallback iWeiboWebCallback;
}
