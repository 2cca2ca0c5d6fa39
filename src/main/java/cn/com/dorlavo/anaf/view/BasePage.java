/*
 * Activity base that keeps a LayoutInflater for subclasses and logs the id of any clicked view it
 * is registered on. Subclasses override onClick for real handling.
 */
package cn.com.dorlavo.anaf.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.com.dorlavo.anaf.util.LogUtil;

/**
 * 页面基类,由PageManage在页面间跳转
 */
public class BasePage extends Activity implements View.OnClickListener {

	protected LayoutInflater inflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assigned in onCreate, so it is null until this onCreate has run.
		inflater = getLayoutInflater();
	}

	@Override
	public void onClick(View v) {
		LogUtil.d(getClass().getSimpleName(), "onClick id=" + v.getId());
	}
}
