package com.dorlavo.heilanhome.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MaskLayout extends FrameLayout {
	private Context	context;

	public MaskLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		gd = new GestureDetector(context, new MyTest());
		this.context = context;
	}

	GestureDetector	gd;

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {

		if (gd.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (gd.onTouchEvent(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	/** 拦截双击事件 */
	class MyTest extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
	}
}
