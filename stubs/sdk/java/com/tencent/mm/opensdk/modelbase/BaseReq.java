// Stand-in for the WeChat OpenSDK's BaseReq: a request to WeChat, checked before it is sent.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
	public String transaction;

	public abstract boolean checkArgs();
}
