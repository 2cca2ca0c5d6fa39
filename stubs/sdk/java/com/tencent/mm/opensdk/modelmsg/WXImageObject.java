// Stand-in for the WeChat OpenSDK's WXImageObject: a picture given by its file path (valid when
// the file exists).
package com.tencent.mm.opensdk.modelmsg;

import java.io.File;

public class WXImageObject implements WXMediaMessage.IMediaObject {
	public String imagePath;

	public boolean checkArgs() {
		return imagePath != null && new File(imagePath).isFile();
	}
}
