// Stand-in for the WeChat OpenSDK's WXMediaMessage: a shared message, its content and description.
package com.tencent.mm.opensdk.modelmsg;

public class WXMediaMessage {
	public IMediaObject mediaObject;
	public String description;

	public WXMediaMessage(IMediaObject mediaObject) {
		this.mediaObject = mediaObject;
	}

	public interface IMediaObject {
		boolean checkArgs();
	}
}
