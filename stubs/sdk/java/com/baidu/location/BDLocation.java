package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation: one position fix. Without a fix both
 * coordinates are Double.MIN_VALUE, as the SDK reports it.
 */
public class BDLocation {
	private double latitude = Double.MIN_VALUE;
	private double longitude = Double.MIN_VALUE;
	private float radius;

	BDLocation() {
	}

	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	/** Accuracy of the fix in metres. */
	public float getRadius() {
		return radius;
	}
}
