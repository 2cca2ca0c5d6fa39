/*
 * Shows shops near the device on a Baidu map that fills a third of the screen, and in a list, with
 * a search panel to filter them by keyword and city. initMap shows a progress dialog and
 * configures the location client, and onResume starts that client while the static lat and lon are
 * both zero. The first location fix, handled in MyLocationListenner, stores the coordinates,
 * reverse-geocodes the city and calls requestData, whose worker thread posts FINISH or EXCEPTION
 * to handler. searchShop follows the same path with GetSearchShopThread and SEARCH, and handler
 * dismisses the dialog and redraws both the list and the markers from whichever result arrived.
 * Double-tapping the mask over the map opens FullScreenMapActivity when either static shop list
 * has entries.
 */
package com.dorlavo.heilanhome.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.InfoWindow.OnInfoWindowClickListener;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlavo.heilanhome.android.adapter.ShopListAdapter;
import com.dorlavo.heilanhome.android.bean.SearchShopBean;
import com.dorlavo.heilanhome.android.bean.ShopBean;
import com.dorlavo.heilanhome.android.bean.ShopBean.ShopData.ShopDetail;
import com.dorlavo.heilanhome.android.util.ALLSTATE;
import com.dorlavo.heilanhome.android.util.JsonUtils;
import com.dorlavo.heilanhome.android.util.NetUtil;
import com.dorlavo.heilanhome.android.util.SimpleClient;
import com.dorlavo.heilanhome.android.widget.MaskLayout;
import com.dorlavo.heilanhome_lib.android.util.log.BaseLog;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AroundShopsActivity extends Activity {
	private ListView shopList;

	/**
	 * FINISH, EXCEPTION and SEARCH are the message codes the worker threads send to handler.
	 */
	private static final int FINISH = 1;

	private static final int EXCEPTION = 2;

	private static final int SEARCH = 3;

	/**
	 * LAT, LON and RADIUS are keys in this activity's preferences, which hold the last fix as a
	 * fallback for a failed one.
	 */
	private static final String LAT = "lat";

	private static final String LON = "lon";

	private static final String RADIUS = "radius";

	private ProgressDialog progressDialog;

	/**
	 * Set on FINISH, nulled on SEARCH and in onDestroy; the double-tap check reads it alongside
	 * searchShopList.
	 */
	public static List<ShopBean.ShopData.ShopDetail> aroundShopList;

	private ShopBean shopBean;

	/**
	 * Written by GetSearchShopThread on its worker thread before it sends SEARCH, then read by
	 * handler on the main thread.
	 */
	public SearchShopBean searchShopBean;

	public static List<ShopBean.ShopData.ShopDetail> searchShopList;

	private LinearLayout searchBigLayout;

	private TextView textView;

	/**
	 * Static, so the coordinates outlive this instance; onResume starts locating only while both
	 * lat and lon are still zero.
	 */
	public static double lat;

	public static double lon;

	/**
	 * Accuracy from the fix or from preferences, passed to MyLocationData.accuracy and saved under
	 * RADIUS.
	 */
	public float radius;

	private LocationClient mLocClient;

	private BDLocationListener myListener = new MyLocationListenner();

	private MapView mMapView;
	private BaiduMap mBaiduMap;

	// UI相关
	private Button selectCity; // 选择城市
	private ImageView clearCity; // 清除城市名
	private TextView hideUp;
	private EditText searchNameEt;   //搜索的名称
	private Button searchBtn;
	// 定位相关
	private BitmapDescriptor bdA;
	/**
	 * Makes the reverse geocode and the nearby-shop request run only on the first fix of this
	 * instance.
	 */
	private boolean isFirst = true;
	private GeoCoder searchModel = null;

	/**
	 * Overlay sized like the map; its touches feed gd rather than the map.
	 */
	private MaskLayout mask;
	
	// 手势相关
	GestureDetector gd = new GestureDetector(getApplication(), new DoubleTapListener());

	/**
	 * A no-argument Handler binds to the looper of the thread that builds the activity, so
	 * handleMessage runs on the main thread and may touch views.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// A result that arrives after onDestroy (mMapView is then null) is dropped: its dialog's
			// window and the map are gone.
			if (mMapView == null) {
				return;
			}
			// Every other message path dismisses the dialog first, so each request must send exactly
			// one message; initMap and searchShop each create a new dialog that this dismiss closes.
			progressDialog.dismiss();

			switch (msg.what) {

			case FINISH:
				// shopBean was set by GetAroundShopThread before it sent FINISH.
				aroundShopList = shopBean
						.getMsg().getList();
				initListView(aroundShopList);
				initMapMarkers(aroundShopList);

				break;

			case EXCEPTION:
				Toast.makeText(AroundShopsActivity.this, R.string.msg_no_net,
						Toast.LENGTH_SHORT).show();

				break;
			case SEARCH:
				// A search result closes the panel and nulls aroundShopList, so only
				// searchShopList counts in the double-tap check.
				searchBigLayout.setVisibility(View.INVISIBLE);
				searchShopList = searchShopBean
						.getMsg().getList();

				aroundShopList = null;
				// A result of 100 or more entries only adds a toast; every entry is still listed
				// and marked.
				if (searchShopList.size()>=100) {
					Toast.makeText(AroundShopsActivity.this,
							R.string.too_many_result, Toast.LENGTH_SHORT).show();
				}
				
				initListView(searchShopList);
				initMapMarkers(searchShopList);
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_around_shops);

		// initMap must run first: it creates mLocClient and finds mask, which onResume then uses.
		initMap();
		initViews();
	}

	private void initViews() {

		shopList = (ListView) findViewById(R.id.listView);
		searchBigLayout = (LinearLayout) findViewById(R.id.search_big_layout);

		textView = (TextView) findViewById(R.id.textView);
		textView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The panel opens from here and closes via hideUp or after a SEARCH result.
				searchBigLayout.setVisibility(View.VISIBLE);
			}
		});

		searchNameEt = (EditText) searchBigLayout.findViewById(R.id.search_name_et);
		selectCity = (Button) searchBigLayout.findViewById(R.id.select_city);
		clearCity = (ImageView) searchBigLayout.findViewById(R.id.clear_city);
		searchBtn = (Button) searchBigLayout.findViewById(R.id.search_btn);
		hideUp = (TextView) searchBigLayout.findViewById(R.id.hideUp);

		// Touching the field's right compound drawable clears the text; the event is turned into a
		// cancel and false is returned, so the EditText still receives it but as a cancel.
		searchNameEt.setOnTouchListener(new RightDrawableOnTouchListener(
				searchNameEt) {
			@Override
			public boolean onDrawableTouch(MotionEvent event) {
				searchNameEt.setText("");
				event.setAction(MotionEvent.ACTION_CANCEL);
				return false;
			}
		});
		selectCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Request code 1 is matched in onActivityResult to read the chosen city.
				startActivityForResult(new Intent(AroundShopsActivity.this,
						SelectCityActivity.class), 1);
			}
		});

		clearCity.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// After clearing, searchShop sends an empty city string.
				selectCity.setText("");
				clearCity.setVisibility(View.GONE);
			}
		});

		searchBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchShop();
				hideKeyboard();
			}
		});

		hideUp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				searchBigLayout.setVisibility(View.INVISIBLE);
				hideKeyboard();
			}
		});
	}
	
	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides the soft keyboard using the decor view's window token, whichever view has focus.
		if (imm.isActive()) {
			imm.hideSoftInputFromWindow(getWindow().getDecorView()
					.getWindowToken(), 0);
		}
	}

	private void searchShop() {
		// Replaces progressDialog; handler dismisses whichever dialog was created last.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();

		String url = "https://www.storefront.example/api/app/appo2olist/get";
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		// Uses the static coordinates, which stay 0 until a fix or the saved fallback sets them.
		params.add(new BasicNameValuePair("bd_09_lon", String.valueOf(lon)));
		params.add(new BasicNameValuePair("bd_09_lat", String.valueOf(lat)));
		// Keyword and city are sent as typed, empty strings included.
		params.add(new BasicNameValuePair("keyStr", searchNameEt.getText().toString()));
		params.add(new BasicNameValuePair("city", selectCity.getText().toString()));

		new GetSearchShopThread(url, params).start();
		
	}

	private void initMap() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();
		
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener); // 注册监听函数

		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true); // 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// Requests a fix every 1000 ms, but the listener stops the client after each fix, so one
		// start gives one fix.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);

		searchModel = GeoCoder.newInstance();
		searchModel.setOnGetGeoCodeResultListener(new MySearchListener());

		// 初始化地图
		mMapView = (MapView) findViewById(R.id.bmapView);

		// 计算MapView的高度
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int h = dm.heightPixels;
		// Map and mask each get one third of the display height, so the mask covers the whole map.
		mMapView.getLayoutParams().height = h / 3;
		mask = (MaskLayout) findViewById(R.id.mask);
		mask.getLayoutParams().height = h / 3;
		mBaiduMap = mMapView.getMap();
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // 设置禁止俯视图角
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false); // 设置不允许地图旋转
		mBaiduMap.setMyLocationEnabled(true);
		MyLocationConfiguration mlc = new MyLocationConfiguration(
				MyLocationConfiguration.LocationMode.NORMAL, false,
				BitmapDescriptorFactory
						.fromResource(R.drawable.my_position));
		mBaiduMap.setMyLocationConfigeration(mlc);
		// 隐藏地图上的logo
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof RelativeLayout) {
				child.setVisibility(View.INVISIBLE);
			}
		}

		mBaiduMap
				.setOnMyLocationClickListener(new BaiduMap.OnMyLocationClickListener() {

					@Override
					public boolean onMyLocationClick() {

						TextView textView = new TextView(AroundShopsActivity.this);
						textView.setText("\u93b4\u6220\u6b91\u6d63\u5d87\u7586");
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundResource(R.drawable.popup);
						textView.setPadding(10, 0, 10, 0);
						// Anchors the popup above the user's position: project to screen pixels,
						// move up 47 pixels, project back to a LatLng.
						Point p = mBaiduMap.getProjection().toScreenLocation(
								new LatLng(lat, lon));
						p.y -= 47;
						LatLng llInfo = mBaiduMap.getProjection()
								.fromScreenLocation(p);

						// 为弹出的InfoWindow添加点击事件
						InfoWindow mInfoWindow = new InfoWindow(textView,
								llInfo, new OnInfoWindowClickListener() {
									@Override
									public void onInfoWindowClick() {
									}
								});

						mBaiduMap.showInfoWindow(mInfoWindow);
						return true;
					}

				});

		mBaiduMap
				.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {

					@Override
					public boolean onMarkerClick(final Marker marker) {

						TextView textView = new TextView(AroundShopsActivity.this);
						// The "shop" extra is attached to every marker in initMapMarkers; names
						// longer than 8 characters are cut, so a 10-character name shows its first
						// 8 plus "...".
						String name = ((ShopBean.ShopData.ShopDetail) marker
								.getExtraInfo().getSerializable("shop"))
								.getShop_name();
						if (name.length() > 8) {
							name = name.substring(0, 8) + "...";
						}
						textView.setText(name);
						textView.setTextColor(Color.BLACK);
						textView.setBackgroundResource(R.drawable.popup);
						textView.setPadding(10, 0, 10, 0);
						LatLng ll = marker.getPosition();
						Point p = mBaiduMap.getProjection().toScreenLocation(ll);
						p.y -= 47;
						LatLng llInfo = mBaiduMap.getProjection()
								.fromScreenLocation(p);

						// 为弹出的InfoWindow添加点击事件
						InfoWindow mInfoWindow = new InfoWindow(textView,
								llInfo, new OnInfoWindowClickListener() {
									@Override
									public void onInfoWindowClick() {
										Intent i = new Intent(
												AroundShopsActivity.this,
												ShopDetailActivity.class);
										// Passes on the same serialized ShopDetail the marker
										// carries.
										i.putExtra("shop", marker
												.getExtraInfo().getSerializable(
														"shop"));
										startActivity(i);
									}
								});

						mBaiduMap.showInfoWindow(mInfoWindow);
						return true;
					}

				});

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {

			@Override
			public boolean onMapPoiClick(MapPoi mapPoi) {
				return false;
			}

			@Override
			public void onMapClick(LatLng latLng) {
				// A tap on an empty part of the map closes any open info window.
				mBaiduMap.hideInfoWindow();
			}
		});

		// 对mask的手势进行分析
		mask.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning the detector's result lets the mask consume the gestures it
				// recognizes.
				return gd.onTouchEvent(event);
			}
		});
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		// Stops location updates while paused; onResume restarts them only if no coordinates are
		// known.
		if (mLocClient.isStarted())
			mLocClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		// Reset on every resume so the mask keeps intercepting touches without acting as a click
		// target.
		mask.setVisibility(View.VISIBLE);
		mask.setClickable(false);
		
		if (lat == 0 && lon ==0) {
			mLocClient.start();
		}
		
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Static lists are cleared so a later instance does not start with stale shops.
		searchShopList = null;
		aroundShopList = null;
		// Turning off the location layer before destroying the map view; mMapView is then nulled
		// so the location listener ignores later fixes and the handler later results.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		// bdA stays null when initMapMarkers never reached a non-empty list.
		if (bdA != null) {
			bdA.recycle();
		}
		searchModel.destroy();
		super.onDestroy();
	}

	private void requestData() {
		// Same endpoint as searchShop, but sends only the coordinates, with no keyword or city.
		String url = "https://www.storefront.example/api/app/appo2olist/get";

		List<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("bd_09_lon", String.valueOf(lon)));
		params.add(new BasicNameValuePair("bd_09_lat", String.valueOf(lat)));

		new GetAroundShopThread(url, params).start();
	}

	private void initListView(final List<ShopDetail> list) {

		// A null list leaves the previous adapter and click listener in place.
		if (list != null) {

			ShopListAdapter adapter = new ShopListAdapter(this,
					R.layout.item_shop_list, list);
			shopList.setAdapter(adapter);

			shopList.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

					// The list is captured final, so a position maps to the same entry the adapter
					// shows.
					startActivity(new Intent(AroundShopsActivity.this,
							ShopDetailActivity.class).putExtra("shop",
							list.get(position)));
				}
			});
		}
	}

	private void initMapMarkers(List<ShopDetail> list) {
		// Removes the previous markers before any early return, so a null or empty result leaves
		// the map bare.
		mBaiduMap.clear();
		// A null list only clears; an empty list also zooms out to level 4.
		if (list == null || list.size() == 0) {
			if (list != null && list.size() == 0) {
				mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(4.0f));
				
			}			
			return;
		}
		bdA = BitmapDescriptorFactory.fromResource(R.drawable.marker);
		LatLngBounds.Builder builder = new LatLngBounds.Builder();
		for (ShopDetail shop : list) {
			// Coordinates arrive as strings; a non-numeric value makes parseDouble throw on the
			// main thread.
			LatLng ll = new LatLng(Double.parseDouble(shop.getBd_09_lat()),
					Double.parseDouble(shop.getBd_09_lon()));
			builder.include(ll);
			OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA)
					.zIndex(9);
			Marker mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
			Bundle bundle = new Bundle();
			bundle.putSerializable("shop", shop);
			mMarkerA.setExtraInfo(bundle);
		}
		
		// 将地图缩放到可看到[所有坐标]
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(19.0f));
		// Zoom 19 is applied first, then the view is fitted to the bounds of all included markers.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder
				.build()));
	}

	class GetAroundShopThread extends Thread {
		private String url;
		private List<NameValuePair> params;

		public GetAroundShopThread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			try {
				// The query string from SimpleClient.getSignedGetParamsWithToken goes after "?",
				// and params form the POST body.
				String jsonString = NetUtil.executePostMethod(url + "?"
						+ SimpleClient.getSignedGetParamsWithToken(), params);
				// Code 0 gives FINISH and any other code EXCEPTION; anything thrown by the request
				// or parsing lands in the catch, which also sends EXCEPTION.
				shopBean = JsonUtils.getShopResponseBean(jsonString);

				if (shopBean.getCode() == 0) {
					handler.sendEmptyMessage(FINISH);
				} else {
					handler.sendEmptyMessage(EXCEPTION);
				}

			} catch (Exception e) {
				// The exception rides in msg.obj, but handler reacts only to msg.what.
				Message msg = handler.obtainMessage();
				msg.obj = e;
				msg.what = EXCEPTION;
				msg.sendToTarget();
				e.printStackTrace();
			}
		}
	}

	class GetSearchShopThread extends Thread {
		private String url;
		private List<NameValuePair> params;

		public GetSearchShopThread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			try {
				String jsonString = NetUtil.executePostMethod(url + "?"
						+ SimpleClient.getSignedGetParamsWithToken(), params);
				System.out.println(jsonString);
				// Stored before SEARCH is sent, since handler reads searchShopBean when that
				// message arrives.
				searchShopBean = JsonUtils.getSearchShopResponseBean(jsonString);

				if (searchShopBean.getCode() == 0) {
					handler.sendEmptyMessage(SEARCH);
				} else {
					handler.sendEmptyMessage(EXCEPTION);
				}

			} catch (Exception e) {
				Message msg = handler.obtainMessage();
				msg.obj = e;
				msg.what = EXCEPTION;
				msg.sendToTarget();
				e.printStackTrace();
			}
		}
	}

	/**
	 * 监听函数，定位结果返回
	 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			// map view 销毁后不在处理新接收的位置
			if (location != null) {
				Log.d("Location", "Location info:  Longitude" + location.getLongitude() + " &  Latitude: " + location.getLatitude());
			}
			if (mMapView == null) {
				return;
			} else {
				// The fix is used unless both coordinates equal Double.MIN_VALUE; otherwise the
				// saved values are used, or the built-in default coordinates if none were saved.
				if (location != null
						&& (location.getLatitude() != Double.MIN_VALUE || location
								.getLongitude() != Double.MIN_VALUE)) {
					AroundShopsActivity.lat = location.getLatitude();
					AroundShopsActivity.lon = location.getLongitude();
					radius = location.getRadius();
				} else { // 如果获取不到定位数据则使用保存的数据
					AroundShopsActivity.lat = Double.parseDouble(getPreferences(MODE_PRIVATE)
							.getString(LAT, "39.9151680000"));
					AroundShopsActivity.lon = Double.parseDouble(getPreferences(MODE_PRIVATE)
							.getString(LON, "116.4038750000"));
					// Radius falls back to 1 when none was saved.
					radius = getPreferences(MODE_PRIVATE).getFloat(RADIUS, 1);
				}
				MyLocationData locData = new MyLocationData.Builder()
						.accuracy(radius)
						.latitude(lat)
						.longitude(lon).build();
				mBaiduMap.setMyLocationData(locData);
				// Only the first fix of this instance reverse-geocodes and requests nearby shops;
				// later fixes just move the map and save.
				if (isFirst) {
					isFirst = false;
					// 根据坐标获取城市
					searchModel.reverseGeoCode(new ReverseGeoCodeOption()
							.location(new LatLng(lat, lon)));

					requestData();
				}

				// 移动地图至自己的坐标
				LatLng ll = new LatLng(lat, lon);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.setMapStatus(u);
				
				// Stops after each fix and saves it with commit, so the next failed fix falls back
				// to this one.
				mLocClient.stop();
				getPreferences(MODE_PRIVATE).edit().putString(LAT, String.valueOf(lat))
						.putString(LON, String.valueOf(lon)).putFloat(RADIUS, radius)
						.commit();
			}
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}

	private class MySearchListener implements OnGetGeoCoderResultListener {

		@Override
		public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
		}

		@Override
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			// A null result or any error shows a toast; otherwise the city name is stored in
			// ALLSTATE.MyLocation.
			if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(AroundShopsActivity.this, R.string.geoError,
						Toast.LENGTH_LONG).show();
			} else {
				BaseLog.print("result= " + result.getAddressDetail().city);
				ALLSTATE.MyLocation = result.getAddressDetail().city;
			}
		}
	}

	/**
	 * 接受activity的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled; request code 1 is the city picker, whose "city" extra fills
		// the button and reveals the clear icon.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				selectCity.setText(data.getStringExtra("city"));
				clearCity.setVisibility(View.VISIBLE);
				break;
			}
		}
	}

	class DoubleTapListener extends SimpleOnGestureListener {

		// 双击的第二下Touch down时触发
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			// Opens the full-screen map only when at least one of the static lists has entries;
			// true is returned either way, so the double tap is consumed.
			if ((searchShopList == null || searchShopList.size() == 0)
					&& (aroundShopList == null || aroundShopList.size() == 0)) {

			} else {
				Intent intent = new Intent(AroundShopsActivity.this,
						FullScreenMapActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
			}

			return true;
		}
	}
	
	/**
	 * Subclasses supply onDrawableTouch, called when a press lands on the view's right compound
	 * drawable.
	 */
	public abstract class RightDrawableOnTouchListener implements
			OnTouchListener {
		Drawable drawable;
		private int fuzz = 10;

		public RightDrawableOnTouchListener(TextView view) {
			super();
			final Drawable[] drawables = view.getCompoundDrawables();
			// getCompoundDrawables returns left, top, right, bottom, so index 2 is the right
			// drawable; it may be null.
			if (drawables != null && drawables.length == 4)
				this.drawable = drawables[2];
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN && drawable != null) {
				final int x = (int) event.getX();
				final Rect bounds = drawable.getBounds();
				// The hit zone is the drawable's width plus the 10-pixel fuzz from the right edge:
				// a 600-pixel view with a 40-pixel drawable reacts to x of 550 or more.
				if (x >= (v.getWidth() - bounds.width() - fuzz)) {
					return onDrawableTouch(event);
				}
			}
			return false;
		}

		public abstract boolean onDrawableTouch(final MotionEvent event);
	}
}
