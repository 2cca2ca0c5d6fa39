// Stand-in for the Tencent Weibo SDK's (app-modified) WeiboWebCallback: told when the web sign-in
// (Authorize) has completed.
package com.tencent.weibo.sdk.android.component.self;

public interface WeiboWebCallback {

	void OnComplete();
}
