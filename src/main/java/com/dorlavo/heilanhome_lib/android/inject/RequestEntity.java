/*
 * Prepares each request before it is sent. It adds device type, app version and screen size, then
 * serializes the parameters under "p" and optionally DES-encrypts that string. Last it sets
 * "_@url"; "p" and "_@url" are the two keys NetConnector.openUrl reads.
 */
package com.dorlavo.heilanhome_lib.android.inject;

import android.content.Context;
import android.util.Log;

import cn.com.dorlavo.anaf.inject.FRequestEntity;
import cn.com.dorlavo.anaf.util.LogUtil;

import com.dorlavo.heilanhome_lib.android.UrlConst;
import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.utils.DESUtil;
import com.dorlavo.heilanhome_lib.android.utils.ScreenPreference;

public class RequestEntity extends FRequestEntity<EBusinessType> {
	

	private int urlType = 0;
	private Context context;
	private boolean isDES = false;
	public RequestEntity(EBusinessType businessType, IBusinessHandle busiessHandle) {
		super(businessType, busiessHandle);
	}

	public RequestEntity(EBusinessType businessType, IBusinessHandle busiessHandle, ListRequestParams param) {
		super(businessType, busiessHandle, param);
	}

	public static final int SEARCH = 1;

	public void setUrlType(int urlType) {
		this.urlType = urlType;
	}

	public void setDES(boolean isDES) {
		this.isDES = isDES;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public static final String jsonParamKey = "p";

	public static final String key = "YOUR_DES_KEY";

	@Override
	public void onStartBusiness() {
		// Removes the cache type entry only when a list request already has a previous response.
		if (listRequestParams != null && listRequestParams.lastRsponse != null) {
			requestParam.remove("_@cacheType");
		}
		
		requestParam.put("devicetype", 1);
		requestParam.put("v", LocalBusiness.getInstance().getAppVersionCode(getContext())+ "");
		Log.i("sssssssssssssss", "new");
		// Screen data is joined with underscores as width_height_inches.
		requestParam.put("pixel", ScreenPreference.getScreenWidth(getContext())+"_"+ScreenPreference.getScreenHeight(getContext())+"_"+ScreenPreference.getScreenInches(getContext()));
		buildRequest(requestParam,jsonParamKey);
		if (LogUtil.isShowLog) {
			LogUtil.d("net", "param = " + requestParam.getString(jsonParamKey));// 一般使用json才用这个
		}
		// Encryption replaces the "p" value after it has been logged. The flag is then cleared, so
		// it applies to one start only, and callers must call setDES(true) again for the next
		// request.
		if (isDES) {
			requestParam.put(jsonParamKey, DESUtil.doEncrypt(key, requestParam.getString(jsonParamKey)));
			isDES = false;
		}
		// SEARCH uses the search prefix, and any other urlType, including the default 0, uses the
		// port URL. Both append the business type and the URL suffix.
		switch (urlType) {
		case SEARCH:
			requestParam.put("_@url", UrlConst.SEARCH_PREFIX + businessType + UrlConst.getUrlSuffix());
			break;
		default:
			requestParam.put("_@url", UrlConst.getPortUrl() + businessType + UrlConst.getUrlSuffix());
			break;
		}
	}

}
