/*
 * Builds a two-page guide pager from inflated layouts, then hands the views and this activity to
 * ViewPagerAdapter.
 */
package com.dorlavo.heilanhome.android;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.dorlavo.heilanhome.android.adapter.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页：跳过与开始都由ViewPagerAdapter进入主页
 */
public class GuideActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, after which window features can no longer be requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_guide);
		LayoutInflater inflater = LayoutInflater.from(this);
		List<View> views = new ArrayList<View>();
		// The list order is the page order: the first guide page, then the last one.
		views.add(inflater.inflate(R.layout.activity_guide_one, null));
		views.add(inflater.inflate(R.layout.activity_guide_last, null));
		((ViewPager) findViewById(R.id.viewpager)).setAdapter(new ViewPagerAdapter(views, this));
	}
}
