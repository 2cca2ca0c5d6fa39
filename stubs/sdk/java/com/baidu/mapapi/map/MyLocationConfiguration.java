package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's MyLocationConfiguration: how the position layer is shown (the
 * icon of the position).
 */
public class MyLocationConfiguration {
	final LocationMode locationMode;
	final boolean enableDirection;
	final BitmapDescriptor customMarker;

	/** NORMAL: the position is drawn and the map stays where it is. */
	public enum LocationMode {
		/**
		 * The SDK's LocationMode also has FOLLOWING and COMPASS.
		 */
		NORMAL
	}

	public MyLocationConfiguration(LocationMode mode, boolean enableDirection, BitmapDescriptor customMarker) {
		this.locationMode = mode;
		this.enableDirection = enableDirection;
		this.customMarker = customMarker;
	}
}
