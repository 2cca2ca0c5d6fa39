// Stand-in for the Weibo SDK's IWeiboHandler: the activity-side receiver of share responses.
package com.sina.weibo.sdk.api;

public interface IWeiboHandler {

	interface Response {
		void onResponse(BaseResponse response);
	}
}
