package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

/**
 * Stand-in for the Baidu search SDK's RouteLine: one way from start to end, its points, length and
 * time.
 */
public class RouteLine {
	private final List<LatLng> points;
	private final int distance;
	private final int duration;

	RouteLine(List<LatLng> points, int distance, int duration) {
		this.points = points;
		this.distance = distance;
		this.duration = duration;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	/** Length in metres. */
	public int getDistance() {
		return distance;
	}

	/** Time in seconds. */
	public int getDuration() {
		return duration;
	}
}
