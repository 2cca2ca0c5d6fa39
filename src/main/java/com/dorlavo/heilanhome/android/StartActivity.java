/*
 * Splash screen that saves the screen metrics, then after five seconds opens the guide on first
 * run or the main page otherwise. The first-run flag lives in private SharedPreferences and is
 * cleared once the guide page is requested. Back is swallowed while the splash shows, and
 * onDestroy drops any pending navigation message.
 */
package com.dorlavo.heilanhome.android;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;

import cn.com.dorlavo.anaf.manage.PageManage;
import cn.com.dorlavo.anaf.util.LogUtil;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.utils.ScreenPreference;
import com.dorlavo.heilanhome_lib.android.utils.Util;

import org.json.JSONObject;

public class StartActivity extends BaseActivity {
	private static final String TAG = "StartActivity";
	private static final String SHAREDPREFERENCES_NAME = "startup_data";
	private static final String KEY_OF_FIRST_IN = "isFirstIn";
	private static final int GO_HOME = 1;
	private static final int GO_GUIDE = 0;
	/**
	 * Delay in milliseconds before either page opens.
	 */
	private static final int SPLASH_DELAYED_TIME = 5000;

	private Handler handler;
	private SharedPreferences preferences;
	private boolean isFirstIn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		ScreenPreference.saveScreenInfo(this, Util.getScreenWidth(this), Util
				.getScreenHeight(this), (float) Util.getScreenInches(this));
		init();
	}

	private void init() {
		handler = new MyHandler();
		preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
				MODE_PRIVATE);
		// Defaults to true, so a fresh install, with no stored flag, counts as the first run.
		isFirstIn = preferences.getBoolean(KEY_OF_FIRST_IN, true);
		if (isFirstIn) {
			handler.sendEmptyMessageDelayed(GO_GUIDE, SPLASH_DELAYED_TIME);
		} else {
			handler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAYED_TIME);
		}
	}

	private void setIsFirstIn(boolean isFirstIn) {
		preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
				MODE_PRIVATE);
		Editor editor = preferences.edit();
		editor.putBoolean(KEY_OF_FIRST_IN, isFirstIn);
		// commit writes synchronously and returns only after the flag is stored.
		editor.commit();
	}

	@SuppressLint("HandlerLeak")
	private class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case GO_HOME:
				// Forwards the launching intent to the main page.
				PageManage.toPage(MainActivity.class.getName(), getIntent());
				break;
			case GO_GUIDE:
				PageManage.toPage(GuideActivity.class.getName());
				// The flag is cleared only when the guide is actually opened, so leaving during
				// the delay keeps the next launch a first run.
				setIsFirstIn(false);
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A splash that is gone opens no page.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject content, Object session) {
		super.onSucceed(businessType, isCache, content, session);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isDisabled = false;
		switch (keyCode) {
		// Back is consumed by returning true, so the splash cannot be closed with it.
		case KeyEvent.KEYCODE_BACK:
			LogUtil.d(TAG, TAG + "\u6d93\ue15e\u7746\u9484\u501f\u7e51\u9365\u70ba\u656d");
			isDisabled = true;
			break;
		default:
			// Every other key goes to the base class, which decides if it is handled.
			isDisabled = super.onKeyDown(keyCode, event);
			break;
		}
		return isDisabled;
	}

	@Override
	protected View getTopView() {
		// The splash uses neither a top nor a centre view from the base class.
		return null;
	}

	@Override
	protected View getCenterView() {
		return null;
	}

}
