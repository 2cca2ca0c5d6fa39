/*
 * Names the four platforms that Facade4Share dispatches login and share calls to.
 */
package com.dorlavo.share.config;

/**
 * 分享类型的枚举
 */
public enum ShareType {
	SINAWEIBO, WECHAT, TECENTWEIBO, QZONE
}
