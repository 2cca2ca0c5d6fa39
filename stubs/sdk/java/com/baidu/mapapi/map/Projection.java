package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu map SDK's Projection: converts between LatLng and view pixels with a
 * linear projection around the map centre, at 2^(18 - zoom) metres a pixel.
 */
public class Projection {
	static final double METRES_PER_DEGREE = 111320;

	private final BaiduMap map;

	Projection(BaiduMap map) {
		this.map = map;
	}

	private double metresPerPixel() {
		return Math.pow(2, 18 - map.zoom);
	}

	private double lonScale() {
		return METRES_PER_DEGREE * Math.cos(Math.toRadians(map.center.latitude));
	}

	public Point toScreenLocation(LatLng ll) {
		double mpp = metresPerPixel();
		double x = map.getView().getWidth() / 2.0 + (ll.longitude - map.center.longitude) * lonScale() / mpp;
		double y = map.getView().getHeight() / 2.0 - (ll.latitude - map.center.latitude) * METRES_PER_DEGREE / mpp;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point p) {
		double mpp = metresPerPixel();
		double lon = map.center.longitude + (p.x - map.getView().getWidth() / 2.0) * mpp / lonScale();
		double lat = map.center.latitude - (p.y - map.getView().getHeight() / 2.0) * mpp / METRES_PER_DEGREE;
		return new LatLng(lat, lon);
	}
}
