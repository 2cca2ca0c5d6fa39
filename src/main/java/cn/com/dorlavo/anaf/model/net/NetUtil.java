/*
 * Holds a shared, changeable charset name for decoding network replies.
 */
package cn.com.dorlavo.anaf.model.net;

public class NetUtil {
	/** 网络返回内容的编码 */
	public static String charSet = "UTF-8";
}
