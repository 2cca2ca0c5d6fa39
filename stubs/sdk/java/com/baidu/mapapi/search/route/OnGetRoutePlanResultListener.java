package com.baidu.mapapi.search.route;

/**
 * Stand-in for the Baidu search SDK's OnGetRoutePlanResultListener: receives RoutePlanSearch's
 * answers.
 */
public interface OnGetRoutePlanResultListener {
	/**
	 * One callback serves every kind of search; the SDK's listener has one for each kind.
	 */
	void onGetRouteResult(RouteResult result);
}
