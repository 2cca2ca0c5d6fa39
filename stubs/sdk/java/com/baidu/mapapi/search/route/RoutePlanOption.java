package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for the Baidu search SDK's route plan options: where a route search starts and ends.
 */
public class RoutePlanOption {
	LatLng from;
	LatLng to;

	public RoutePlanOption from(LatLng from) {
		this.from = from;
		return this;
	}

	public RoutePlanOption to(LatLng to) {
		this.to = to;
		return this;
	}
}
