// Stand-in for the WeChat OpenSDK's WXTextObject: text content (valid when non-empty).
package com.tencent.mm.opensdk.modelmsg;

import android.text.TextUtils;

public class WXTextObject implements WXMediaMessage.IMediaObject {
	public String text;

	public boolean checkArgs() {
		return !TextUtils.isEmpty(text);
	}
}
