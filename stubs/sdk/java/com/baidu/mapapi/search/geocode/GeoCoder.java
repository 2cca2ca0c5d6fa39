package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Baidu search SDK's GeoCoder (no geocoding server): reverseGeoCode answers, later
 * on the main thread, the nearest city of a table of city centres (lines "name,lat,lon" in the file
 * named by the system property baidu.cities, else stubs/sdk/cities.txt under the working
 * directory). A point more than 300 km from every city, or a point without a fix, gets
 * RESULT_NOT_FOUND.
 */
public class GeoCoder {
	private static final double MAX_DISTANCE = 300000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private OnGetGeoCoderResultListener listener;

	private GeoCoder() {
	}

	public static GeoCoder newInstance() {
		return new GeoCoder();
	}

	public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
		this.listener = listener;
	}

	public boolean reverseGeoCode(final ReverseGeoCodeOption option) {
		if (option == null || option.location == null) {
			return false;
		}
		handler.post(() -> {
			ReverseGeoCodeResult result = new ReverseGeoCodeResult();
			result.getAddressDetail().city = nearestCity(option.location);
			if (result.getAddressDetail().city == null) {
				result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
			}
			if (listener != null) {
				listener.onGetReverseGeoCodeResult(result);
			}
		});
		return true;
	}

	/** Drops the listener: answers of searches still running are not delivered. */
	public void destroy() {
		listener = null;
	}

	private static String nearestCity(LatLng point) {
		if (point.latitude == Double.MIN_VALUE || point.longitude == Double.MIN_VALUE) {
			return null;
		}
		String path = System.getProperty("baidu.cities", "stubs/sdk/cities.txt");
		String nearest = null;
		double best = MAX_DISTANCE;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(path), StandardCharsets.UTF_8))) {
			String line;
			while ((line = in.readLine()) != null) {
				String[] f = line.trim().split(",");
				if (f.length < 3) {
					continue;
				}
				double d = DistanceUtil.getDistance(point,
						new LatLng(Double.parseDouble(f[1]), Double.parseDouble(f[2])));
				if (d <= best) {
					best = d;
					nearest = f[0];
				}
			}
		} catch (IOException e) { // no table: no city found
			return null;
		}
		return nearest;
	}
}
