/*
 * Plans a route from the user's position to the shop passed in the "shop" extra, and draws it on
 * the map. onCreate parses the shop's coordinates, wires the mode and locate buttons, and creates
 * the map, route search and location client. onResume starts locating; the first fix stops the
 * client and searches in the chosen mode. The search result replaces the overlays with the route
 * line and a length-and-time text. Picking another mode searches again from the stored position.
 * mMapView is set to null in onDestroy, which makes late callbacks return early.
 */
package com.dorlavo.heilanhome.android;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RouteLine;
import com.baidu.mapapi.search.route.RoutePlanOption;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.RouteResult;
import com.dorlavo.heilanhome.android.bean.ShopBean;

/**
 * Shows the way from the current position to the shop of the "shop" extra, by bus, car or on foot,
 * from the map SDK's route search.
 */
public class RoutePlanActivity extends Activity implements OnClickListener {
	// UI相关
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private BitmapDescriptor bdA;
	private TextView routeInfoTv;

	// 数据
	private ShopBean.ShopData.ShopDetail shop;
	private LatLng shopLocation;
	/**
	 * Holds the view id of the selected mode button; any id other than drive or walk searches by
	 * transit.
	 */
	private int mode = R.id.bus; // 出行方式: bus, drive 或 walk
	private RoutePlanSearch routeSearch;

	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Null until the first location callback; searchRoute and the locate button do nothing before
	 * then.
	 */
	private LatLng myLocation;
	private BDLocationListener myListener = new MyLocationListenner();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_routeplan);
		// The extra is required, and its coordinate strings must parse as doubles, or onCreate
		// throws.
		shop = (ShopBean.ShopData.ShopDetail) getIntent().getSerializableExtra("shop");
		shopLocation = new LatLng(Double.parseDouble(shop.getBd_09_lat()),
				Double.parseDouble(shop.getBd_09_lon()));

		initViews();
		initMap();
	}

	private void initViews() {
		String name = shop.getShop_name();
		((TextView) findViewById(R.id.title_shop_name_tv)).setText(name.length() > 8 ? (name.substring(0, 8) + "...") : name);
		routeInfoTv = (TextView) findViewById(R.id.title_tv);
		int[] ids = { R.id.title_left_btn, R.id.bus, R.id.drive, R.id.walk, R.id.locate };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
		// Dims the unselected modes at start, with bus selected by default.
		showMode();
	}

	private void initMap() {
		mMapView = (MapView) findViewById(R.id.map);
		mBaiduMap = mMapView.getMap();
		mBaiduMap.setMyLocationEnabled(true);
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(LocationMode.NORMAL, false,
				BitmapDescriptorFactory.fromResource(R.drawable.my_position)));
		bdA = BitmapDescriptorFactory.fromResource(R.drawable.marker);
		// showRoute clears the map and adds this marker back with the same icon and zIndex.
		mBaiduMap.addOverlay(new MarkerOptions().position(shopLocation).icon(bdA).zIndex(9));
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(shopLocation));

		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
			@Override
			public void onGetRouteResult(RouteResult result) {
				// Ignores a result that arrives after onDestroy has set mMapView to null.
				if (mMapView == null)
					return;
				// Any search error shows the no_result toast and leaves the previous route on the
				// map.
				if (result.error != SearchResult.ERRORNO.NO_ERROR) {
					Toast.makeText(RoutePlanActivity.this, R.string.no_result, Toast.LENGTH_SHORT).show();
				} else {
					showRoute(result.getRouteLine());
				}
			}
		});

		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		// bd09ll matches the shop's bd_09 coordinates, so both ends of the route use one system.
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms, but the listener stops the client after the first fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn:
			onBackPressed();
			break;
		case R.id.locate:
			if (myLocation != null) {
				// Recenters on the last fix without changing the zoom.
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(myLocation));
			}
			break;
		// The default branch covers bus, drive and walk.
		default: // bus, drive, walk
			// The clicked id becomes the mode; the other buttons are then dimmed and the route is
			// searched again.
			mode = v.getId();
			showMode();
			searchRoute();
			break;
		}
	}

	private void showMode() {
		findViewById(R.id.bus).setAlpha(mode == R.id.bus ? 1f : 0.4f);
		findViewById(R.id.drive).setAlpha(mode == R.id.drive ? 1f : 0.4f);
		findViewById(R.id.walk).setAlpha(mode == R.id.walk ? 1f : 0.4f);
	}

	private void searchRoute() {
		// With no position yet the search waits; the location callback calls this again once a fix
		// arrives.
		if (myLocation == null)
			return;
		RoutePlanOption option = new RoutePlanOption().from(myLocation).to(shopLocation);
		if (mode == R.id.drive) {
			routeSearch.drivingSearch(option);
		} else if (mode == R.id.walk) {
			routeSearch.walkingSearch(option);
		} else {
			routeSearch.transitSearch(option);
		}
	}

	/**
	 * Draws the route over the shop marker and zooms the map to it; the text gives its length and
	 * time, e.g. "1.5km 23分钟".
	 */
	private void showRoute(RouteLine route) {
		// Clearing also removes the shop marker, so the marker is added back.
		mBaiduMap.clear();
		mBaiduMap.addOverlay(new MarkerOptions().position(shopLocation).icon(bdA).zIndex(9));
		mBaiduMap.addOverlay(new PolylineOptions().points(route.getPoints()).color(0xAA1E88E5).width(8));
		// Bounds are built from every route point so the zoom fits the whole route.
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (LatLng ll : route.getPoints()) {
			builder.include(ll);
		}
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
		// Above 1000 m the distance is shown in km with one decimal, e.g. 1534 gives "1.5km"; 1000
		// and below are shown in metres, e.g. "1000m".
		String distance = route.getDistance() > 1000 ? String.format("%.1fkm", route.getDistance() / 1000.0)
				: route.getDistance() + "m";
		// The duration is divided by 60 and rounded, with a minimum of 1; for example, 1380 gives
		// 23 and 20 gives 1.
		routeInfoTv.setText(distance + " " + Math.max(1, Math.round(route.getDuration() / 60f)) + "分钟");
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// Stops locating while hidden; onResume restarts it only when no position was kept.
		if (mLocClient.isStarted())
			mLocClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		// 只在还没有位置时定位
		if (myLocation == null) {
			mLocClient.start();
		}
	}

	@Override
	protected void onDestroy() {
		// Releases the search before the map view; mMapView set to null then tells callbacks to
		// return.
		routeSearch.destroy();
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// Frees the marker bitmap created in initMap.
		bdA.recycle();
		super.onDestroy();
	}

	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// Ignores callbacks after onDestroy.
			if (location == null || mMapView == null)
				return;
			// 没有定位结果时用附近门店页保存的位置
			if (location.getLatitude() != Double.MIN_VALUE || location.getLongitude() != Double.MIN_VALUE) {
				// Taken unless both coordinates equal Double.MIN_VALUE; one real coordinate is
				// enough to use the fix.
				myLocation = new LatLng(location.getLatitude(), location.getLongitude());
			} else {
				// Fallback from AroundShopsActivity's static fields.
				myLocation = new LatLng(AroundShopsActivity.lat, AroundShopsActivity.lon);
			}
			// The accuracy radius comes from the callback even when the fallback position is used.
			mBaiduMap.setMyLocationData(new MyLocationData.Builder().accuracy(location.getRadius())
					.latitude(myLocation.latitude).longitude(myLocation.longitude).build());
			// One fix is enough, so the client stops and the search runs at once.
			mLocClient.stop();
			searchRoute();
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
