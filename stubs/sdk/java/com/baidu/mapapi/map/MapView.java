package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Baidu map SDK's MapView: a plain FrameLayout usable in layouts that keeps a
 * BaiduMap (overlays, info window, map state). No tiles are drawn; each marker, the position icon
 * and the info window are child views placed at their map point through the map's Projection, so a
 * tap on them reaches the listener the code registered, and a tap elsewhere is a map click.
 */
public class MapView extends FrameLayout {
	private final BaiduMap map;
	private final Map<View, LatLng> anchors = new HashMap<View, LatLng>();
	private final Map<View, Integer> layers = new HashMap<View, Integer>();
	private boolean paused;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public MapView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setBackgroundColor(0xFFF2EFE9);
		map = new BaiduMap(this);
	}

	public BaiduMap getMap() {
		return map;
	}

	/** Stops redrawing the overlays; the map keeps what the code sets meanwhile. */
	public void onPause() {
		paused = true;
	}

	public void onResume() {
		paused = false;
		refresh();
	}

	public void onDestroy() {
		map.clear();
		map.setMyLocationEnabled(false);
		removeAllViews();
		anchors.clear();
		layers.clear();
	}

	/** Adds a view above the views of lower layers; at null means it covers the whole map. */
	void place(View v, LatLng at, int layer) {
		if (layers.containsKey(v)) {
			anchors.put(v, at);
			refresh();
			return;
		}
		int index = 0;
		while (index < getChildCount() && layerOf(getChildAt(index)) <= layer) {
			index++;
		}
		layers.put(v, layer);
		if (at != null) {
			anchors.put(v, at);
		}
		int size = at == null ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
		addView(v, index, new LayoutParams(size, size));
	}

	void remove(View v) {
		anchors.remove(v);
		layers.remove(v);
		removeView(v);
	}

	void refresh() {
		if (paused) {
			return;
		}
		requestLayout();
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).invalidate();
		}
	}

	private int layerOf(View v) {
		Integer layer = layers.get(v);
		return layer == null ? 0 : layer;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		map.applyPendingBounds();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		// 每个覆盖物的底边中点对准它的坐标
		for (Map.Entry<View, LatLng> e : anchors.entrySet()) {
			View v = e.getKey();
			Point p = map.getProjection().toScreenLocation(e.getValue());
			int w = v.getMeasuredWidth(), h = v.getMeasuredHeight();
			v.layout(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Only a tap is handled. Unlike the SDK's MapView, this map cannot be panned or pinched.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			map.onMapClick(new Point((int) event.getX(), (int) event.getY()));
		}
		return true;
	}
}
