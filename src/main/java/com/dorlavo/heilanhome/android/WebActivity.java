/*
 * Shows the "url" extra under the "title" extra in a WebView, and holds the WebView helpers shared
 * with NewHomeActivity. initWebView adds a JavaScript-enabled WebView to R.id.web_layout with the
 * "android" bridge. TabWebViewClient hands tab urls to MainActivity. goBack steps back through the
 * web history on the back key.
 */
package com.dorlavo.heilanhome.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorlavo.heilanhome.android.util.WebViewInterface;

/**
 * 商城、购物车、我的衣柜：网页显示"url"，标题为"title"
 */
public class WebActivity extends Activity {

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
		((TextView) findViewById(R.id.title_content)).setText(getIntent().getStringExtra("title"));
		webView = initWebView(this, new TabWebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// 购物车页面完成后清除历史
				if (MainActivity.instance != null
						&& MainActivity.instance.isClearHistoryInCart(url)) {
					// Runs after each page finishes whose url MainActivity picks, so back cannot
					// return to pages loaded before it.
					view.clearHistory();
				}
			}
		});
		// Must follow initWebView, which sets the webView field used here.
		loadDefaultUrl(getIntent().getStringExtra("url"));
	}

	public void loadDefaultUrl(String url) {
		webView.loadUrl(url);
	}

	public boolean isCanGoBack(KeyEvent event) {
		return goBack(webView, event);
	}

	/**
	 * 在web_layout中放入网页：JS接口WebViewInterface，其他标签页的地址交给MainActivity切换
	 */
	static WebView initWebView(final Activity activity, WebViewClient client) {
		// Final so the bridge callback below can reload this same view.
		final WebView webView = new WebView(activity);
		((ViewGroup) activity.findViewById(R.id.web_layout)).addView(webView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		// 网页登录后刷新本页
		webView.addJavascriptInterface(new WebViewInterface(activity, new Runnable() {
			@Override
			public void run() {
				// JavaScript bridge calls may arrive off the UI thread, so the reload is posted to
				// the view.
				webView.post(new Runnable() {
					@Override
					public void run() {
						webView.reload();
					}
				});
			}
		}), "android");
		// Set after the bridge; the caller's client decides which urls stay in this view.
		webView.setWebViewClient(client);
		return webView;
	}

	/**
	 * 属于其他标签页的地址由MainActivity切换标签页打开
	 */
	static class TabWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops this WebView from loading the url itself; without a
			// MainActivity, every url loads here.
			return MainActivity.instance != null
					&& MainActivity.instance.jumpToWithNewUrl(url);
		}
	}

	static boolean goBack(WebView webView, KeyEvent event) {
		// Consumes only the back key, and only when there is history; anything else returns false.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return false;
	}
}
