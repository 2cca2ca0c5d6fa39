// Stand-in for the WeChat OpenSDK's SendMessageToWX: the share request (valid with a valid message).
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {

	public static class Req extends BaseReq {
		public WXMediaMessage message;

		@Override
		public boolean checkArgs() {
			return message != null && message.mediaObject != null && message.mediaObject.checkArgs();
		}
	}
}
