// Stand-in for the Weibo SDK's BaseResponse: the answer to a share request (errCode 0 = sent,
// 2 = failed) with the request's transaction.
package com.sina.weibo.sdk.api;

public class BaseResponse {
	public int errCode;
	public String transaction;
}
