/*
 * Callback through which a caller passes a changed URL string.
 */
package com.dorlavo.heilanhome.android;

public interface IOnUrlChangeListener {
	void onUrlChange(String url);
}
