package com.baidu.mapapi.map;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Marker: an icon at a point, shown as an ImageView whose tap goes
 * to the map's OnMarkerClickListener.
 */
public class Marker extends Overlay {
	private final LatLng position;
	private final BitmapDescriptor icon;

	Marker(LatLng position, BitmapDescriptor icon, int zIndex) {
		this.position = position;
		this.icon = icon;
		this.zIndex = zIndex;
	}

	public LatLng getPosition() {
		return position;
	}

	@Override
	View createView(Context context) {
		ImageView image = new ImageView(context);
		if (icon != null && icon.resId != 0) {
			image.setImageResource(icon.resId);
		}
		image.setOnClickListener(v -> map.onMarkerClick(this));
		return image;
	}

	@Override
	LatLng anchor() {
		return position;
	}
}
