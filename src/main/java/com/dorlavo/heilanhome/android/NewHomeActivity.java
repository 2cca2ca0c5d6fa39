/*
 * Home screen. A WebView loads the home url and passes tab links to WebActivity.TabWebViewClient,
 * while the scan button opens ScanActivity through PageManage.
 */
package com.dorlavo.heilanhome.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import cn.com.dorlavo.anaf.manage.PageManage;

import com.dorlavo.heilanhome.android.bean.HttpBean;
/**
 * 首页：网页显示HttpBean.URL_HOME，标题栏的扫描按钮打开扫码
 */
public class NewHomeActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_new_home);
		findViewById(R.id.scan).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PageManage.toPage(ScanActivity.class.getName());
			}
		});
		// initWebView adds the view to R.id.web_layout, so it needs the content view set above.
		webView = WebActivity.initWebView(this, new WebActivity.TabWebViewClient());
		loadDefaultUrl();
	}

	public void loadDefaultUrl() {
		webView.loadUrl(HttpBean.URL_HOME);
	}

	/**
	 * 网页能后退时后退并返回true
	 */
	public boolean isCanGoBack(KeyEvent event) {
		// Only the back key with web history steps back; other keys, or an empty history, return
		// false so the caller can handle them.
		return WebActivity.goBack(webView, event);
	}
}
