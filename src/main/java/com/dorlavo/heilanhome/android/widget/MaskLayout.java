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
		gd = new GestureDetector(context, new DoubleTapListener());
		this.context = context;
	}

	GestureDetector	gd;
	private OnTouchListener	touchListener;

	/** The listener hears every touch on the mask, the ones the map under it takes included. */
	@Override
	public void setOnTouchListener(OnTouchListener l) {
		touchListener = l;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (touchListener != null) {
			// The return value is ignored, so the listener can only watch events and cannot
			// consume them.
			touchListener.onTouch(this, ev);
		}
		// When the detector reports a double tap, the event stops here and child views never
		// receive it. All other events go on to the children as usual.
		if (gd.onTouchEvent(ev)) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}

	/** dispatchTouchEvent has already given the event to the detector. */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return super.onInterceptTouchEvent(ev);
	}

	/** 拦截双击事件 */
	class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return true;
		}
	}
}
