/*
 * Returns the server address that UrlConst.getPortUrl supplies.
 */
package com.dorlavo.heilanhome.android.util;

import com.dorlavo.heilanhome_lib.android.UrlConst;

public class Config {

	
	public static String getServer() {
		return UrlConst.getPortUrl();
		
	}
}
