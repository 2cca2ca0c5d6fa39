/*
 * Handles Tencent Weibo login and posting. Login goes through the SDK's AuthHelper SSO and falls
 * back to the Authorize web activity when the client app is missing or too old; posting sends text
 * or a picture through WeiboAPI. The token and its expiry are kept in the SDK's shared-preference
 * store under ACCESS_TOKEN and EXPIRES_IN and mirrored in the static fields that isLogin checks.
 * The web login reports back through the static WEIBOWEBSTATE callback set by the constructor, so
 * the newest helper receives it. Post answers arrive in onResult, which maps them to MES outcomes
 * on the ShareCallBack.
 */
package com.dorlavo.share.control.te;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.dorlavo.share.config.Config;
import com.dorlavo.share.config.MegType;
import com.dorlavo.share.config.ShareType;
import com.dorlavo.share.control.ShareCallBack;
import com.dorlavo.share.util.APrefernces;
import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.Authorize;
import com.tencent.weibo.sdk.android.component.self.WEIBOWEBSTATE;
import com.tencent.weibo.sdk.android.component.self.WeiboWebCallback;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.component.sso.OnAuthListener;
import com.tencent.weibo.sdk.android.component.sso.WeiboToken;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class TeWeiboHelper implements HttpCallback{
	
	Context iContext;


	APrefernces iAPrefernces ;
	
	private WeiboAPI api;
	
	/**
	 * Static, so all helper instances share the last loaded, granted or cleared token.
	 */
	public static String token;
	/**
	 * Holds the EXPIRES_IN value as text, not a secret; isLogin needs it non-empty as well as
	 * token.
	 */
	public static String token_secret;
	private ShareCallBack iShareBack;
	
	private String oauthCallback = "null";
	
	/**
	 * Fired when the web authorization flow finishes. OnComplete carries no values, so both fields
	 * are reloaded from the preference store.
	 */
	private WeiboWebCallback iWeiboWebCallback=new WeiboWebCallback() {
		
		@Override
		public void OnComplete() {
			
			token=Util.getSharePersistent(iContext, "ACCESS_TOKEN");
			token_secret=Util.getSharePersistent(iContext, "EXPIRES_IN");
			iShareBack.OnComplete(ShareType.TECENTWEIBO, MegType.LOGIN);	
			
		}
	};
	

	public TeWeiboHelper(Context iContext,ShareCallBack iShareBack) {
		super();
		this.iContext = iContext;
		iAPrefernces=APrefernces.getInstance(iContext);
		token=Util.getSharePersistent(iContext, "ACCESS_TOKEN");
		token_secret=Util.getSharePersistent(iContext, "EXPIRES_IN");
		
		this.iShareBack=iShareBack;
		
		// Static, so a later instance replaces the receiver of web login results.
		WEIBOWEBSTATE.iWeiboWebCallback=iWeiboWebCallback;
		
	}
	
	//登录
		public void loginTeWeibo() {
			
			 final Context context = iContext;
		        
		        Log.e("fan", "Long.valueOf(Config.oauthConsumeKey)"+Long.valueOf(Config.oauthConsumeKey));
		        // Config.oauthConsumeKey must parse as a long, otherwise Long.valueOf throws
		        // before registration.
		        AuthHelper.register(context, Long.valueOf(Config.oauthConsumeKey), Config.oauthConsumerSecret, new OnAuthListener() {
		            @Override
		            public void onWeiBoNotInstalled() {
		            	Log.e("fan", "onWeiBoNotInstalled");
		                // Without a usable client, login falls back to the OAuth 2.0 web page,
		                // whose result comes back through iWeiboWebCallback.
		                Intent i = new Intent(context, Authorize.class);  //使用oauth2.0方式
		                context.startActivity(i);
		            }
		            @Override
		            public void onWeiboVersionMisMatch() {
		            	Log.e("fan", "onWeiboVersionMisMatch");
		                Intent i = new Intent(context, Authorize.class);  //使用oauth2.0方式
		                context.startActivity(i);
		            }
		            @Override
		            public void onAuthFail(int result, String err) {
		                Toast.makeText(context, "result : " + result, 1000).show();
		                Log.e("fan", "onAuthFail"+"result : " + result);
		                iShareBack.OnError(ShareType.TECENTWEIBO, MegType.LOGIN);
		            }
		            
		            @Override
		            public void onAuthPassed(String name, WeiboToken token) {
		                Toast.makeText(context, "passed", 1000).show();
		                // These preference writes must come before the callback, because the send
		                // methods read ACCESS_TOKEN from the store rather than from the static
		                // field.
		                Util.saveSharePersistent(context, "ACCESS_TOKEN",token.accessToken);
	                    Util.saveSharePersistent(context, "EXPIRES_IN", String.valueOf(token.expiresIn));
	                    TeWeiboHelper.token=token.accessToken;
	                    TeWeiboHelper.token_secret=String.valueOf(token.expiresIn);
	                    Util.saveSharePersistent(context, "OPEN_ID", token.openID);
	                    Util.saveSharePersistent(context, "REFRESH_TOKEN", "");
	                    Util.saveSharePersistent(context,"CLIENT_ID", Util.getConfig().getProperty("APP_KEY"));
	                    // The time is stored in seconds; for example, 5000 ms divided by 1000
	                    // gives 5.
	                    Util.saveSharePersistent(context, "AUTHORIZETIME", String.valueOf(System.currentTimeMillis()/1000l));
	                    
	                    Log.e("fan", "onAuthPassed"+"result  ---------------------pass: ");
	                    iShareBack.OnComplete(ShareType.TECENTWEIBO, MegType.LOGIN);
	                    
		            }
		        });
		        // Registration has to come first so the listener is in place when auth answers.
		        AuthHelper.auth(context, "");
		        
		}
		
		public boolean isLogin(){
			
			System.err.println("token______________"+"token_secret"+token_secret);
			// A null or empty value in either field counts as logged out, even when the other
			// field is set.
			if(token==null||token.equals("")||token_secret==null||token_secret.equals("")){
				System.err.println("false");
				return false;
			}else{
				System.err.println("true");
				return true;
			}
			
		}
		
		public void cancleLogin(Context context){
			iAPrefernces= APrefernces.getInstance(iContext);
			token=null;
			token_secret=null;
			// Clears the store through the passed context, so the send methods then find no stored
			// token.
			Util.clearSharePersistent(context);
		}
		
		
		public void sendMessage_Text(Activity iContext,String message){
			String accessToken=Util.getSharePersistent(iContext, "ACCESS_TOKEN");
			// Posts only when the stored token is non-empty; otherwise nothing is sent and no
			// callback fires.
			if(!accessToken.isEmpty()){
				AccountModel account = new AccountModel(accessToken);
				api = new WeiboAPI(account);
				// Passing this as the callback routes the server's answer to onResult.
				api.addWeibo(iContext, message, "json", 0.0, 0.0, 0, 0, this, null, 4);
			}
		}
		
		
		@SuppressLint("NewApi")
		public void sendMessage_Imag(Activity iContext, String message,
				String filePath) throws FileNotFoundException {
			
			String accessToken=Util.getSharePersistent(iContext, "ACCESS_TOKEN");
			if(!accessToken.isEmpty()){
				AccountModel account = new AccountModel(accessToken);
				api = new WeiboAPI(account);
				
				// A missing file throws FileNotFoundException to the caller before anything is
				// posted.
				FileInputStream fileInputStream = new FileInputStream(
						filePath);
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = false;
				options.inSampleSize = 0;
				
				Bitmap bitmap = BitmapFactory.decodeStream(fileInputStream,
						null, options);
				try {
					fileInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				// A file that is no picture decodes to null; the post then goes without a picture
				// and is answered as failed.
				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				}
				

				
				// The decoded bitmap itself is what gets posted.
				api.addPic(iContext, message, "json", 0.0, 0.0, bitmap, 0, 0,
						this, null, 4);
			}
			

		}
		
		/**
		 * A null answer is ignored without any callback. An expired token is reported as an error
		 * before isSuccess is checked.
		 */
		public void onResult(Object object) {
			// 发表微博页面，返回结果
			if (object != null) {
				ModelResult result = (ModelResult) object;
				// 检查是否成功
				if (result.isExpires()) {
					iShareBack.OnError(ShareType.TECENTWEIBO, MegType.MES);
					Log.e("fan", "ShareType.TECENTWEIBO 发送失败"+result.getError_message());
				} else {
					if (result.isSuccess()) {
						Log.e("fan", "ShareType.TECENTWEIBO 发送成功"+object.toString());
						iShareBack.OnComplete(ShareType.TECENTWEIBO, MegType.MES);
					} else {
						iShareBack.OnError(ShareType.TECENTWEIBO, MegType.MES);
						Log.e("fan", "ShareType.TECENTWEIBO 发送失败"+result.getError_message());
					}
				}
			}

		}


}
