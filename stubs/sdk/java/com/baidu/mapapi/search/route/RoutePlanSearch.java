package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.Arrays;

/**
 * Stand-in for the Baidu search SDK's RoutePlanSearch (no routing server): a transit, driving or
 * walking search answers, later on the main thread, the straight line from start to end, its time
 * from a speed for each way of going. A missing point or one without a fix (Double.MIN_VALUE) gets
 * RESULT_NOT_FOUND.
 */
public class RoutePlanSearch {
	private static final double TRANSIT_SPEED = 20 / 3.6, DRIVING_SPEED = 40 / 3.6, WALKING_SPEED = 5 / 3.6; // m/s

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetRoutePlanResultListener listener;

	private RoutePlanSearch() {
	}

	public static RoutePlanSearch newInstance() {
		return new RoutePlanSearch();
	}

	public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
		this.listener = listener;
	}

	public boolean transitSearch(RoutePlanOption option) {
		return search(option, TRANSIT_SPEED);
	}

	public boolean drivingSearch(RoutePlanOption option) {
		return search(option, DRIVING_SPEED);
	}

	public boolean walkingSearch(RoutePlanOption option) {
		return search(option, WALKING_SPEED);
	}

	/** Drops the listener: answers of searches still running are not delivered. */
	public void destroy() {
		listener = null;
	}

	private boolean search(final RoutePlanOption option, final double speed) {
		handler.post(() -> {
			RouteLine line = null;
			if (valid(option.from) && valid(option.to)) {
				double d = DistanceUtil.getDistance(option.from, option.to);
				line = new RouteLine(Arrays.asList(option.from, option.to), (int) Math.round(d),
						(int) Math.round(d / speed));
			}
			if (listener != null) {
				listener.onGetRouteResult(new RouteResult(line));
			}
		});
		return true;
	}

	private static boolean valid(LatLng p) {
		return p != null && p.latitude != Double.MIN_VALUE && p.longitude != Double.MIN_VALUE;
	}
}
