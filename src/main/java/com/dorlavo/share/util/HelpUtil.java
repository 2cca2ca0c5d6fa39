package com.dorlavo.share.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 读取 AndroidManifest.xml 中 application 的 meta-data 配置
 */
public class HelpUtil {

	/**
	 * @return the meta-data value as text (numbers included), or null when the manifest has none
	 */
	public static String getDebugValue(Context iContext, String iKey) {
		try {
			ApplicationInfo info = iContext.getPackageManager().getApplicationInfo(
					iContext.getPackageName(), PackageManager.GET_META_DATA);
			// A missing bundle and a missing key both give null; numbers and booleans come back as
			// text, e.g. true as "true".
			Object value = info.metaData == null ? null : info.metaData.get(iKey);
			return value == null ? null : String.valueOf(value);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
