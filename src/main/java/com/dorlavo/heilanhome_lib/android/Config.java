package com.dorlavo.heilanhome_lib.android;

/**
 * 配置信息
 */
public final class Config {
	/** 是否为手机客户端 */
	public final boolean IS_MOBILE = true;
}
