/*
 * Holds platform settings in static strings that start as placeholders and are replaced from
 * HelpUtil.getDebugValue when setConfig runs, so setConfig must be called with a Context before
 * anything reads them.
 */
package com.dorlavo.share.config;

import android.content.Context;

import com.dorlavo.share.util.BaseLog;
import com.dorlavo.share.util.HelpUtil;

/**
 * 读取配置文件
 */
public class Config {

	// 新浪微博
	public static String CONSUMER_KEY = "defalut";
	public static String REDIRECT_URL = "defalut";
	// 微信
	public static String APP_ID = "defalut";
	// 腾讯微博的
	public static String oauthConsumeKey = "defalut";
	public static String oauthConsumerSecret = "defalut";

	// QZone APPID
	public static String QZONE_APP_ID = "222222";

	/**
	 * Private constructor, so the class is used only through its static members.
	 */
	private Config() {
	}

	/**
	 * 加载配置动作
	 * 
	 * @param iContext
	 *            上下文
	 */
	public static void setConfig(Context iContext) {
		// Logs five of the six values before assigning them; oauthConsumerSecret is read but not
		// logged. QZONE_APP_ID is read under the key "QZONEAPPID", not its field name.
		BaseLog.print(HelpUtil.getDebugValue(iContext, "CONSUMER_KEY"));
		BaseLog.print(HelpUtil.getDebugValue(iContext, "REDIRECT_URL"));
		BaseLog.print(HelpUtil.getDebugValue(iContext, "APP_ID"));
		BaseLog.print(HelpUtil.getDebugValue(iContext, "oauthConsumeKey"));
		BaseLog.print(HelpUtil.getDebugValue(iContext, "QZONEAPPID"));
		CONSUMER_KEY = HelpUtil.getDebugValue(iContext, "CONSUMER_KEY");
		REDIRECT_URL = HelpUtil.getDebugValue(iContext, "REDIRECT_URL");
		APP_ID = HelpUtil.getDebugValue(iContext, "APP_ID");
		oauthConsumeKey = HelpUtil.getDebugValue(iContext, "oauthConsumeKey");
		oauthConsumerSecret = HelpUtil.getDebugValue(iContext,
				"oauthConsumerSecret");
		QZONE_APP_ID = HelpUtil.getDebugValue(iContext, "QZONEAPPID");
	}
}
