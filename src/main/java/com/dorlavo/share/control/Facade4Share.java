/*
 * Routes login, login-check, logout and share requests to one of four platform helpers, chosen by
 * a ShareType value. One lazily created instance keeps the most recently built helper for each
 * platform in its fields. Most calls build a new helper from the caller's Context and
 * ShareCallBack before using it, so the getters return whatever the last call left there. The
 * facade's share methods return nothing; results reach the caller through the ShareCallBack handed
 * to the helpers. A ShareType with no matching branch does nothing, except that isLogin then
 * returns true.
 */
package com.dorlavo.share.control;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorlavo.share.config.ShareType;
import com.dorlavo.share.control.qzone.QZoneHelper;
import com.dorlavo.share.control.sina.SinaHelper;
import com.dorlavo.share.control.te.TeWeiboHelper;
import com.dorlavo.share.control.wechat.WeChatHelper;

import java.io.FileNotFoundException;

public class Facade4Share {
	/**
	 * Each helper field holds the last helper built or set for that platform and stays null until
	 * then.
	 */
	private QZoneHelper iQZoneHelper;
	private static Facade4Share instance;
	private SinaHelper iSinahelper;
	private WeChatHelper iWeChatHelper;
	// 腾讯微博
	private TeWeiboHelper iteTeWeiboHelper;

	/**
	 * These getters and setters expose or replace the stored helpers; a later login or share call
	 * for that platform overwrites whatever was set.
	 */
	public QZoneHelper getiQZoneHelper() {
		return iQZoneHelper;
	}

	public void setiQZoneHelper(QZoneHelper iQZoneHelper) {
		this.iQZoneHelper = iQZoneHelper;
	}

	public SinaHelper getiSinahelper() {
		return iSinahelper;
	}

	public void setiSinahelper(SinaHelper iSinahelper) {
		this.iSinahelper = iSinahelper;
	}

	public TeWeiboHelper getIteTeWeiboHelper() {
		return iteTeWeiboHelper;
	}

	public void setIteTeWeiboHelper(TeWeiboHelper iteTeWeiboHelper) {
		this.iteTeWeiboHelper = iteTeWeiboHelper;
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private Facade4Share() {
	}

	/**
	 * Creates the instance on the first call and returns the same one afterwards.
	 */
	public static Facade4Share getInstance() {

		if (instance == null) {
			instance = new Facade4Share();
		}
		return instance;
	}

	/**
	 * 分享登陆的方法
	 * 
	 * @param iContext
	 */
	public void login(Context iContext, ShareType iShareType,
			ShareCallBack iShareBack) {
		Log.e("fan", "我擦 啊 这是什么登录啊   我干你啊 " + iShareType + "iContext"
				+ iContext);
		// Every helper is rebuilt on every call with the new context and callback.
		if (iShareType == ShareType.SINAWEIBO) {
			// 暂时以新浪为例
			iSinahelper = new SinaHelper(iContext, iShareBack);
			iSinahelper.Login();
		} else if (iShareType == ShareType.WECHAT) {
			iWeChatHelper = new WeChatHelper(iContext, iShareBack);
			iWeChatHelper.loginWeChat();
		} else if (iShareType == ShareType.TECENTWEIBO) {
			System.err.println("腾讯微博登录69行");
			iteTeWeiboHelper = new TeWeiboHelper(iContext, iShareBack);
			iteTeWeiboHelper.loginTeWeibo();
			new Thread() {
				public void run() {

				}
			}.start();
		} else if (iShareType == ShareType.QZONE) {
			Log.e("fan", "我擦 啊 这是什么登录啊   我干你啊  qzone  登录");
			iQZoneHelper = new QZoneHelper(iContext, iShareBack);
			iQZoneHelper.Login();
		}
	}

	/** 判断是否曾经登录过 **/
	public boolean isLogin(Context iContext, ShareType iShareType,
			ShareCallBack iShareBack) {
		// Starts true and changes only for Sina and Tencent; WECHAT only ensures a helper exists,
		// and QZONE or an unmatched type reports true without any check.
		boolean isLogin = true;
		if (iShareType == ShareType.SINAWEIBO) {
			// 暂时以新浪为例
			iSinahelper = new SinaHelper(iContext, iShareBack);
			isLogin = iSinahelper.isLogin();
		} else if (iShareType == ShareType.WECHAT) {
			if (iWeChatHelper == null) {
				iWeChatHelper = new WeChatHelper(iContext, iShareBack);
			}
		} else if (iShareType == ShareType.TECENTWEIBO) {
			iteTeWeiboHelper = new TeWeiboHelper(iContext, iShareBack);
			isLogin = iteTeWeiboHelper.isLogin();
		}

		return isLogin;

	}

	/**
	 * 注销账号
	 */
	public void cancleLogin(Context iContext, ShareType iShareType,
			ShareCallBack iShareBack) {
		if (iShareType == ShareType.SINAWEIBO) {
			iSinahelper = new SinaHelper(iContext, iShareBack);
			iSinahelper.cancleLogin(iContext);
		} else if (iShareType == ShareType.WECHAT) {
			// No logout happens for WeChat here; a helper is only created if none exists.
			if (iWeChatHelper == null) {
				iWeChatHelper = new WeChatHelper(iContext, iShareBack);
			}
		} else if (iShareType == ShareType.TECENTWEIBO) {
			iteTeWeiboHelper = new TeWeiboHelper(iContext, iShareBack);
			iteTeWeiboHelper.cancleLogin(iContext);
		} else if (iShareType == ShareType.QZONE) {
			// The QZoneHelper is constructed first, then logout goes through the static
			// getmTencent() accessor rather than through the new instance.
			iQZoneHelper = new QZoneHelper(iContext, iShareBack);
			QZoneHelper.getmTencent().logout(iContext);
		}

	}

	/**
	 * Lazily creates the WeChat helper; once one exists, the given context and callback are
	 * ignored and the stored helper is returned.
	 */
	public WeChatHelper getiWeChatHelper(Context iContext,
			ShareCallBack iShareBack) {
		if (iWeChatHelper == null) {
			iWeChatHelper = new WeChatHelper(iContext, iShareBack);
		}
		return iWeChatHelper;
	}

	public void setiWeChatHelper(WeChatHelper iWeChatHelper) {
		this.iWeChatHelper = iWeChatHelper;
	}

	/**
	 * 发送文字的方法
	 * 
	 * @param iContext
	 *            上下文
	 * @param iMessage_Text
	 *            文件中的文字
	 * @param iShareType
	 *            分享的平台
	 * @param iShareBack
	 *            回调的接口
	 */
	public void Send_Text_Mess(Activity iContext, String iMessage_Text,
			ShareType iShareType, ShareCallBack iShareBack) {
		if (iShareType == ShareType.SINAWEIBO) {
			iSinahelper = new SinaHelper(iContext, iShareBack);
			iSinahelper.Send_Text_Message(iMessage_Text);
		} else if (iShareType == ShareType.WECHAT) {
			iWeChatHelper = new WeChatHelper(iContext, iShareBack);
			iWeChatHelper.send_Text_Message(iMessage_Text);
		} else if (iShareType == ShareType.TECENTWEIBO) {
			iteTeWeiboHelper = new TeWeiboHelper(iContext, iShareBack);
			iteTeWeiboHelper.sendMessage_Text(iContext, iMessage_Text);
		} else if (iShareType == ShareType.QZONE) {
			iQZoneHelper = new QZoneHelper(iContext, iShareBack);
			// QZone shares text through the same sendMessage call it uses for images, passing a
			// null file path.
			iQZoneHelper.sendMessage(iMessage_Text, null);
		}
		new Thread() {
			public void run() {

			}
		}.start();
	}

	/**
	 * 分享图片到相应平台
	 * 
	 * @param iContext
	 *            上下文
	 * @param iMessage_Text
	 *            文字
	 * @param filePath
	 *            文件的路径
	 * @param iShareType
	 *            分享的类型
	 * @param iShareBack
	 *            回调接口
	 */
	public void Send_Imag_Mess(Activity iContext, String iMessage_Text,
			String filePath, ShareType iShareType, ShareCallBack iShareBack) {
		if (iShareType == ShareType.SINAWEIBO) {
			iSinahelper = new SinaHelper(iContext, iShareBack);
			iSinahelper.send_Imag_Message(iMessage_Text, filePath);
		} else if (iShareType == ShareType.WECHAT) {
			iWeChatHelper = new WeChatHelper(iContext, iShareBack);
			iWeChatHelper.send_Imag_Message(iMessage_Text, filePath);
		} else if (iShareType == ShareType.TECENTWEIBO) {
			iteTeWeiboHelper = new TeWeiboHelper(iContext, iShareBack);
			// A missing image file for Tencent is only printed, and this method does not call the
			// callback itself.
			try {
				iteTeWeiboHelper.sendMessage_Imag(iContext, iMessage_Text,
						filePath);
			} catch (FileNotFoundException e) {

				e.printStackTrace();
			}
		} else if (iShareType == ShareType.QZONE) {
			iQZoneHelper = new QZoneHelper(iContext, iShareBack);
			iQZoneHelper.sendMessage(iMessage_Text, filePath);
		}
		new Thread() {
			public void run() {

			}
		}.start();
	}

	/**
	 * 方法执行的选择
	 * 
	 * @param iContext
	 *            上下文
	 * @param iMessage_Text
	 *            文本信息
	 * @param filePath
	 *            本地图片路径
	 * @param iShareType
	 *            分享类型
	 * @param iShareBack
	 *            回调接口
	 */
	public void SendMethed(Activity iContext, String iMessage_Text,
			String filePath, ShareType iShareType, ShareCallBack iShareBack) {
		// Any non-null filePath, even an empty string, takes the image route; only null sends text
		// alone.
		if (filePath != null) {
			Send_Imag_Mess(iContext, iMessage_Text, filePath, iShareType,
					iShareBack);
		} else if (filePath == null) {
			Send_Text_Mess(iContext, iMessage_Text, iShareType, iShareBack);
		}

	}

	/**
	 * 通过新浪微博发送带图片链接的消息
	 * 
	 * @param iContext
	 *            上下文
	 * @param iMessage_Text
	 *            分享的消息
	 * @param iUrl
	 *            图片url
	 * @param iShareBack
	 *            回调接口
	 */
	public void Send_Imag_Url_Mess(Context iContext, String iMessage_Text,
			String iUrl, ShareCallBack iShareBack) {
		// Always goes through Sina, because this method takes no ShareType.
		iSinahelper = new SinaHelper(iContext, iShareBack);
		iSinahelper.send_Imag_Url_Message(iMessage_Text, iUrl);

	}
}
