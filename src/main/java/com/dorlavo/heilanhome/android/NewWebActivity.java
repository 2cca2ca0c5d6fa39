/*
 * Shows the page from the "url" extra in a JavaScript-enabled WebView with a plain client, and a
 * title-bar button closes the activity.
 */
package com.dorlavo.heilanhome.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 商品页：网页显示"url"，左上角返回
 */
public class NewWebActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_web);
		View backBtn = findViewById(R.id.title_left_btn);
		// Made visible here because this screen offers a back button.
		backBtn.setVisibility(View.VISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		WebView webView = new WebView(this);
		((ViewGroup) findViewById(R.id.web_layout)).addView(webView,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link clicks inside this WebView. Unlike WebActivity, it sets
		// no tab switching and no JavaScript bridge.
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(getIntent().getStringExtra("url"));
	}
}
