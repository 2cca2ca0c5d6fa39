package com.baidu.mapapi.map;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Overlay: something BaiduMap.addOverlay put on the map, shown as
 * a child view of the MapView, with the extra data the code attaches to it.
 */
public abstract class Overlay {
	BaiduMap map;
	View view;
	int zIndex;
	private Bundle extraInfo;

	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	public Bundle getExtraInfo() {
		return extraInfo;
	}

	abstract View createView(Context context);

	/** The map point the view stands on, or null for a view covering the whole map. */
	abstract LatLng anchor();
}
