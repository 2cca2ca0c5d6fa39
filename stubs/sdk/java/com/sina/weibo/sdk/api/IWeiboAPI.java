// Stand-in for the Weibo SDK's IWeiboAPI: registration, client support check and share requests
// (implemented in the WeiboSDK stand-in).
package com.sina.weibo.sdk.api;

import android.app.Activity;

public interface IWeiboAPI {

	boolean registerApp();

	boolean isWeiboAppSupportAPI();

	boolean sendRequest(Activity activity, SendMultiMessageToWeiboRequest req);
}
