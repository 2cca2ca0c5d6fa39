/*
 * Receives the outcome of a login or share, with the platform and whether it was a login or a
 * message.
 */
package com.dorlavo.share.control;

import com.dorlavo.share.config.MegType;
import com.dorlavo.share.config.ShareType;

/**
 * 登录、分享结果的回调接口
 */
public interface ShareCallBack {

	int OnComplete(ShareType iShareType, MegType iMegType);

	int OnError(ShareType iShareType, MegType iMegType);
}
