/*
 * Connects the app to Sina Weibo: it logs in through SSO, keeps the OAuth2 token through
 * AccessTokenKeeper, and posts text or text with a picture through the Weibo client's share API.
 * The constructor reads any saved token and registers the app before the other methods run. The
 * stored Context must be an Activity for login and sending. The hosting Activity has to forward
 * its onActivityResult here, because authorization finishes only in the SSO handler's
 * authorizeCallBack. Login outcomes reach the ShareCallBack as SINAWEIBO LOGIN results. Sends
 * report nothing here, except that a client without share support turns each send into a LOGIN
 * error.
 */
package com.dorlavo.share.control.sina;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.dorlavo.share.config.Config;
import com.dorlavo.share.config.MegType;
import com.dorlavo.share.config.ShareType;
import com.dorlavo.share.control.ShareCallBack;
import com.sina.weibo.sdk.WeiboSDK;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.sso.SsoHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SinaHelper {
	
	IWeiboAPI weiboAPI = null;
	
	/**
	 * Comma-separated permission list handed to Weibo.getInstance and requested during
	 * authorization.
	 */
	public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
			+ "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
			+ "follow_app_official_microblog";
	
	/**
	 * Static, so it is shared by all instances. The constructor and isLogin overwrite it from
	 * storage, a successful login replaces it, and cancleLogin sets it to null.
	 */
	public static Oauth2AccessToken accessToken;
	
	private  Weibo mWeibo=Weibo.getInstance(Config.CONSUMER_KEY,Config.REDIRECT_URL,SCOPE);;
	
	private SsoHandler mSsoHandler;

	private Context iContext;

	private ShareCallBack iShareBack;

	public SinaHelper(Context iContext, ShareCallBack iShareBack) {
		super();
		
		//sso 显示微博客户端
        weiboAPI = WeiboSDK.createWeiboAPI(iContext, Config.CONSUMER_KEY);// 添加微博sso需要
		this.iContext = iContext;
		accessToken=AccessTokenKeeper.readAccessToken(iContext);
		this.iShareBack = iShareBack;
		
		weiboAPI.registerApp();
		
		Log.e("fan", "SinaHelper init");
		Log.e("fan", "SinaHelper init"+accessToken.getExpiresTime());
	}
	
	public void Login(){
		
		Log.e("face", "sinaHelper login ");
		
		AuthDialogListener iAuthDialogListener=new AuthDialogListener();
		// onError is passed null here. It re-checks isSupportApi, takes the branch that shows the
		// install toast, and so never reads its argument.
		if(!isSupportApi()){
			iAuthDialogListener.onError(null);
		}else{
			mSsoHandler = new SsoHandler((Activity) iContext, mWeibo);
			Log.e("face", "新浪微博登录时 获取本应用程序 的包名"+iContext.getPackageName());
			// The app's package name goes with the SSO request; the result comes back through
			// onActivityResult.
			mSsoHandler.authorize(iAuthDialogListener,iContext.getPackageName());
		}
		
		
		
	}
	
	
	public boolean isLogin(){
		// Rereads storage on each call, so a token saved or cleared by another instance is seen.
		// The method returns true only for a non-null token that the SDK reports as still valid.
		accessToken=AccessTokenKeeper.readAccessToken(iContext);
		
		if(accessToken!=null&&accessToken.isSessionValid())
		{
			return true;
		}else{
			return false;
		}
	}
	
	
	public void cancleLogin(Context iContext){
		// CookieSyncManager.getInstance requires createInstance to have run first. Removing the
		// WebView cookies drops the web login session along with the stored token.
		CookieSyncManager.createInstance(iContext);
		CookieSyncManager.getInstance().startSync();
		CookieManager.getInstance().removeAllCookie();
		AccessTokenKeeper.clear(iContext);
		accessToken=null;
	}
	
	
	public void Send_Text_Message(String iMessage_Text){
		if (!isSupportApi()) {
			iShareBack.OnError(ShareType.SINAWEIBO, MegType.LOGIN);
		} else {
			reqMultiMsg(true, false, iMessage_Text, null);
		}
	}
	
	public void send_Imag_Url_Message(final String status, final String imageUrl) {
		if (!isSupportApi()) {
			iShareBack.OnError(ShareType.SINAWEIBO, MegType.LOGIN);
		} else {
			// The picture is fetched on a new thread because Android forbids network access on the
			// main thread. reqMultiMsg is then called from that thread.
			new Thread() {
				public void run() {
					// A picture that can't be fetched is passed on as a null bitmap, as in
					// send_Imag_Message.
					Bitmap bmp = null;
					try {
						InputStream in = new URL(imageUrl).openStream();
						bmp = BitmapFactory.decodeStream(in);
						in.close();
					} catch (IOException e) {
						Log.e("fan", "send_Imag_Url_Message " + e);
					}
					reqMultiMsg(true, true, status, bmp);
				}
			}.start();
		}
	}
	
	
	
	public void send_Imag_Message(String iMessage_Text,String path){
		
		if (!isSupportApi()) {
			iShareBack.OnError(ShareType.SINAWEIBO, MegType.LOGIN);
		} else {
			// decodeFile returns null for a path that can't be read or decoded, and the message is
			// still sent with that null bitmap.
			Bitmap bmp = BitmapFactory.decodeFile(path);
			reqMultiMsg(true, true, iMessage_Text, bmp);
		}
		
	}
	
	
		/**
		 * Builds a multi-message from whichever parts are flagged and hands it to the Weibo client
		 * app. Its answer doesn't come back to this class.
		 */
		private void reqMultiMsg(boolean hasText, boolean hasImage,
				String iMessage_Text, Bitmap bitmap) {

			WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
			if (hasText) {
				weiboMessage.textObject = getTextObj(iMessage_Text);
			}
			if (hasImage) {
				weiboMessage.imageObject = getImageObj(bitmap);
			}
			SendMultiMessageToWeiboRequest req = new SendMultiMessageToWeiboRequest();
			// The current time in milliseconds serves as the request's transaction id.
			req.transaction = String.valueOf(System.currentTimeMillis());
			req.multiMessage = weiboMessage;
			weiboAPI.sendRequest((Activity) iContext, req);
		}

		
		/**
		 * 创建文本消息对象。
		 * @param iMessage_Text 文本内容
		 * @return 文本消息对象。
		 */
		private TextObject getTextObj(String iMessage_Text) {
			TextObject textObject = new TextObject();
			textObject.text = iMessage_Text;
			return textObject;
		}

		/**
		 * 创建图片消息对象。
		 * @return 图片消息对象。
		 */
		private ImageObject getImageObj(Bitmap bitmap) {
			ImageObject imageObject = new ImageObject();
			imageObject.setImageObject(bitmap);
			return imageObject;
		}
		
		
		/**
		 * mSsoHandler stays null until Login has run with a supported client, so earlier activity
		 * results are ignored.
		 */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			
	        /**
	         * 登录回调
	         */
	        if (mSsoHandler != null) {
	            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
	        }

		}
		
		

		public IWeiboAPI getWeiboAPI() {
			return weiboAPI;
		}

		public void setWeiboAPI(IWeiboAPI weiboAPI) {
			this.weiboAPI = weiboAPI;
		}

		public boolean isSupportApi(){
			return weiboAPI.isWeiboAppSupportAPI();// 当前应用是否支持调用微博的分享功能。
		}

		class AuthDialogListener implements WeiboAuthListener {

			
			@Override
			public void onComplete(Bundle values) {
				String token = values.getString("access_token");
				String expires_in = values.getString("expires_in");
				Log.e("face ", "AuthDialogListener onComplete " + "expires_in"+expires_in);

				// If building the token throws, accessToken keeps its previous value, and the
				// validity check below runs on that value.
				try {
					accessToken = new Oauth2AccessToken(token, expires_in);// 接收授权
				} catch (Exception e) {
					
				}

				// Only a valid token is saved and reported. An invalid one produces no callback at
				// all.
				if (accessToken.isSessionValid()) {
					SimpleDateFormat format = new SimpleDateFormat(
							"yyyy/MM/dd HH:mm:ss");
					String date = format.format(new Date(accessToken
							.getExpiresTime()));

					try {
						// A missing class is only printed; the token is saved and reported either
						// way.
						Class.forName("com.weibo.sdk.android.api.WeiboAPI");
					} catch (Exception e) {
						System.err.println("com.weibo.sdk.android.api.WeiboAPI not found"+e.toString());
					}
					
					//使用 shareprecoder 持久化Oauth2AccessToken对象
					AccessTokenKeeper.keepAccessToken(iContext, accessToken);
					
					iShareBack.OnComplete(ShareType.SINAWEIBO, MegType.LOGIN);
				}
			}

			@Override
			public void onError(WeiboDialogError e) {
				
				if(!isSupportApi()){
					System.err.println("当前微博版本不支持SDK分享");
					Toast.makeText(iContext, "请安装最新版本的新浪微博", Toast.LENGTH_LONG).show();
					iShareBack.OnError(ShareType.SINAWEIBO, MegType.LOGIN);
					
				}else{
					Toast.makeText(iContext,
							"Auth error : " + e.getMessage(), Toast.LENGTH_LONG).show();
					Log.e("face ", "Auth error : " + e.getMessage());
					
					iShareBack.OnError(ShareType.SINAWEIBO, MegType.LOGIN);
				}
			}

			
			@Override
			public void onCancel() {
				System.err.println("取消绑定");
				iShareBack.OnError(ShareType.SINAWEIBO, MegType.LOGIN);
			}

			@Override
			public void onWeiboException(WeiboException e) {
				Toast.makeText(iContext,
						"登录异常 : " + e.getMessage(), Toast.LENGTH_LONG).show();
				iShareBack.OnError(ShareType.SINAWEIBO, MegType.LOGIN);
			}

		}
		

	
	
}
