/*
 * Sends login and share requests to WeChat through its open SDK and reports each send to a
 * ShareCallBack. The constructor creates the API and registers it with the configured app id. Each
 * public method builds a request and passes it to sendReq, which calls OnComplete if the SDK
 * accepted the request and OnError otherwise. The callback therefore fires at send time, not when
 * WeChat later answers.
 */
package com.dorlavo.share.control.wechat;

import android.content.Context;

import com.dorlavo.share.config.Config;
import com.dorlavo.share.config.MegType;
import com.dorlavo.share.config.ShareType;
import com.dorlavo.share.control.ShareCallBack;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信登录与分享：请求交给微信后，按是否发出回调 OnComplete 或 OnError
 */
public class WeChatHelper {

	private IWXAPI api;

	private ShareCallBack iShareBack;

	public WeChatHelper(Context iContext, ShareCallBack iShareBack) {
		super();
		this.iShareBack = iShareBack;
		api = WXAPIFactory.createWXAPI(iContext, Config.APP_ID);
		api.registerApp(Config.APP_ID);
	}

	public void loginWeChat() {
		SendAuth.Req req = new SendAuth.Req();
		// Asks for the user-info scope; the state is the current millisecond time, sent along with
		// the request.
		req.scope = "snsapi_userinfo";
		req.state = String.valueOf(System.currentTimeMillis());
		sendReq(req, MegType.LOGIN);
	}

	public void send_Text_Message(String iMessage_Text) {
		WXTextObject textObject = new WXTextObject();
		textObject.text = iMessage_Text;
		sendMessage(new WXMediaMessage(textObject), iMessage_Text);
	}

	public void send_Imag_Message(String iMessage_Text, String path) {
		WXImageObject imageObject = new WXImageObject();
		imageObject.imagePath = path;
		sendMessage(new WXMediaMessage(imageObject), iMessage_Text);
	}

	private void sendMessage(WXMediaMessage msg, String iMessage_Text) {
		// The text is copied into the description, so an image share carries the text as well.
		msg.description = iMessage_Text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The transaction is the current millisecond time, so two sends within the same
		// millisecond share it.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		sendReq(req, MegType.MES);
	}

	private void sendReq(BaseReq req, MegType iMegType) {
		if (api.sendReq(req)) {
			iShareBack.OnComplete(ShareType.WECHAT, iMegType);
		} else {
			iShareBack.OnError(ShareType.WECHAT, iMegType);
		}
	}
}
