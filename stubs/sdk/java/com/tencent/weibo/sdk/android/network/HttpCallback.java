// Stand-in for the Tencent Weibo SDK's HttpCallback: receives an API call's result.
package com.tencent.weibo.sdk.android.network;

public interface HttpCallback {

	void onResult(Object object);
}
