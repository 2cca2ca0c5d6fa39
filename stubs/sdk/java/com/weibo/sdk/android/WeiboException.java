// Stand-in for the Weibo SDK's WeiboException: an error answered by a Weibo API call.
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
