package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

/**
 * Stand-in for the Baidu search SDK's route results (transit, driving, walking): the way found, or
 * an error with no route.
 */
public class RouteResult extends SearchResult {
	private final RouteLine routeLine;

	RouteResult(RouteLine routeLine) {
		this.routeLine = routeLine;
		if (routeLine == null) {
			error = ERRORNO.RESULT_NOT_FOUND;
		}
	}

	public RouteLine getRouteLine() {
		return routeLine;
	}
}
