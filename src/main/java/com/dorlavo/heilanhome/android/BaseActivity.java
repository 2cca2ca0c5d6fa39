/*
 * Provides a shared screen skeleton. onCreate hides the window title, loads the main layout with a
 * top and a center container, then fills them from the subclass's getTopView and getCenterView.
 * When a subclass supplies no top view, a default title bar is inflated, and its title text and
 * left and right buttons are bound to public fields for subclasses to use. The IBusinessHandle
 * callbacks are implemented empty, so subclasses override only the ones they need.
 */
package com.dorlavo.heilanhome.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.dorlavo.anaf.view.BasePage;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.inject.IBusinessHandle;
import com.dorlavo.heilanhome_lib.android.util.log.BaseLog;

import org.json.JSONObject;

public abstract class BaseActivity extends BasePage implements IBusinessHandle{

	public View topView ;
	public View centerView ;
	protected LinearLayout heilan_top_lay;
	protected LinearLayout heilan_center_lay;

	
	public Button title_right_btn;
	public Button title_left_btn;
	public TextView title_content;
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
	}
	
	protected abstract View getTopView();
	protected abstract View getCenterView();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseLog.print("onCreate");
		// requestWindowFeature must run before setContentView, because Android rejects window
		// features requested after the content is set.
		controlTitle();
		setContentView(R.layout.main);
		doBusiness();
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 控制标题
	 */
	protected void controlTitle()
	{
		// 隐藏系统的标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
	
	/**
	 * 初始化View
	 */
	public void initView(){
		// Runs from onCreate after setContentView, so top_lay and center_lay already exist. The
		// title fields are bound only on the default-title path, so with a custom top view they
		// stay null.
		BaseLog.print("initView");
		heilan_top_lay=(LinearLayout) findViewById(R.id.top_lay);
		heilan_center_lay=(LinearLayout) findViewById(R.id.center_lay);
		topView=getTopView();
		centerView=getCenterView();
		if(topView!=null)
		{
			heilan_top_lay.removeAllViews();
			heilan_top_lay.addView(topView, new ViewPager.LayoutParams());
		}else
		{
			heilan_top_lay.removeAllViews();
			// setTopView inflates the default title into topView and binds the title fields
			// through setTopBusiness, which subclasses may override.
			setTopView();
			heilan_top_lay.addView(topView, new ViewPager.LayoutParams());
		}
		
		// With no center view, the center container keeps whatever the main layout already holds.
		if(centerView!=null)
		{
			heilan_center_lay.removeAllViews();
			heilan_center_lay.addView(centerView, new ViewPager.LayoutParams());
		}
	}
	
	/**
	 * 设置是否显示顶部头
	 */
	public void SetTopViewVisibility(boolean visible)
	{
		heilan_top_lay.setVisibility(visible?View.VISIBLE:View.GONE);
	}
	
	/**
	 * 业务逻辑-设置顶部
	 */
	public void setTopBusiness()
	{
		title_content=(TextView) topView.findViewById(R.id.title_content);
		title_left_btn=(Button) topView.findViewById(R.id.title_left_btn);
		title_right_btn=(Button) topView.findViewById(R.id.title_right_btn);
	}
	
	/**
	 * 设置顶部
	 */
	private void setTopView(){
		// 设置顶部
		if(topView==null) 
		{
			topView=inflater.inflate(R.layout.view_title, null);
		}
		setTopBusiness();
	}
	
	/**
	 * 设置中间的内容
	 */
	public void setCenterView(int res)
	{
		centerView=inflater.inflate(res, null);
	}
	
	/**
	 * 业务逻辑
	 */
	private void doBusiness() {
		initView();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public Context getContext() {
		return this;
	}

	@Override
	public void onSucceed(EBusinessType type, boolean isCache, JSONObject data,
			Object session) {
		
	}

	@Override
	public void onErrorResult(EBusinessType type, String code,
			String msg, Object session) {
		
	}

	@Override
	public void onCancel(EBusinessType type, Object session) {
		
	}
	
}
