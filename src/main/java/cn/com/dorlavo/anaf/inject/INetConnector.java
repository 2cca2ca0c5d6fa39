package cn.com.dorlavo.anaf.inject;

import android.content.Context;

import cn.com.dorlavo.anaf.model.bean.MyBean;

/**
 * 网络连接,由程序实现并交给FPortBusiness
 */
public interface INetConnector {
	/** 按参数发出请求,返回服务器的应答内容 */
	String openUrl(MyBean param, Context context) throws Exception;
}
