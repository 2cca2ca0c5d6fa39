package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's BitmapDescriptor: the image of a marker, here a drawable
 * resource. After recycle() it holds no image.
 */
public class BitmapDescriptor {
	int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}

	public void recycle() {
		resId = 0;
	}
}
