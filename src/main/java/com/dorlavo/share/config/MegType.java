/*
 * Tells a callback whether the result came from a login or from a sent message.
 */
package com.dorlavo.share.config;

/**
 * 回调的消息类型：登录，或发送消息
 */
public enum MegType {
	LOGIN, MES
}
