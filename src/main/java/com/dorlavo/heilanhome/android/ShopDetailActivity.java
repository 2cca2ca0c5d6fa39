/*
 * Shows one shop's details and its place on a Baidu map, along with the user's own position.
 * onCreate sets up the location client and map first. It then reads the shop from the intent
 * extras to centre the map and add a marker, and finally starts a worker thread that fetches the
 * shop's details into shopDetailBean. The thread reports back through handler with FINISH or
 * EXCEPTION, and on FINISH the main thread fills the text views and wires the dial and route
 * buttons. mMapView doubles as a liveness flag: onDestroy sets it to null so that late location
 * callbacks and request results return early.
 */
package com.dorlavo.heilanhome.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMyLocationClickListener;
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
import com.baidu.mapapi.map.MyLocationConfiguration.LocationMode;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.dorlavo.heilanhome.android.bean.ShopBean;
import com.dorlavo.heilanhome.android.bean.ShopDetailBean;
import com.dorlavo.heilanhome.android.util.JsonUtils;
import com.dorlavo.heilanhome.android.util.NetUtil;
import com.dorlavo.heilanhome.android.util.SimpleClient;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ShopDetailActivity extends Activity {
	/**
	 * Message codes that GetShopDetailThread sends to handler; FINISH is sent only when the
	 * response code is 0.
	 */
	private static final int FINISH = 1;
	private static final int EXCEPTION = 2;
	
	// UI相关
	private MapView mMapView;
	/**
	 * Marker icon, created only when the intent carries a shop; onDestroy recycles it if it was
	 * set.
	 */
	private BitmapDescriptor bdA;
	private BaiduMap mBaiduMap;
	private TextView titleShopNameTv, shopNameTv, shopAddressTv, shopTelTv;
	private Button dialBtn, shareBtn, naviBtn;
	private ImageView backBtn;
	private ProgressDialog progressDialog;
	
	// 数据
	private ShopBean.ShopData.ShopDetail shop;
	/**
	 * Written on the worker thread before FINISH is sent, and read only by handler on the main
	 * thread after that message arrives.
	 */
	private ShopDetailBean shopDetailBean;
	
	// 定位相关
	private LocationClient mLocClient;
	/**
	 * Latest fix from MyLocationListenner, used by the my-location click listener to place its
	 * popup; it stays null until the first fix.
	 */
	private LatLng myLocation;
	private BDLocationListener myListener = new MyLocationListenner();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_detail);
		
		// Order matters: initViews calls setUpMapView, which needs mBaiduMap from initMap, and
		// requestData reads the shop id that initViews loads.
		initMap();
		initViews();
		requestData();
	}

	private void requestData() {
		String url = "https://www.shop-brand.example/api/app/appo2oinfo/get";
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		// The id goes in the POST body; the thread appends the signed query string to the url.
		params.add(new BasicNameValuePair("id", shop.getId()));
		new GetShopDetailThread(url, params).start();
		// The dialog is shown after the thread starts; handler dismisses it on either outcome.
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getString(R.string.loading));
		progressDialog.show();
	}

	/**
	 * Runs on the main thread; every message dismisses the loading dialog first, so both outcomes
	 * end it. A message that comes after onDestroy (mMapView is then null) is dropped, as its
	 * dialog's window is gone.
	 */
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (mMapView == null)
				return;
			progressDialog.dismiss();
			switch (msg.what) {
			case FINISH:
				// A second guard on the code; the thread already sends FINISH only for code 0.
				if (shopDetailBean.getCode() == 0) {
					setupViews();
				}
				break;
			case EXCEPTION:
				Toast.makeText(ShopDetailActivity.this, R.string.msg_no_net, Toast.LENGTH_SHORT).show();
				break;
			default:
				break;
			}
		};
	};

	private void initMap() {
		mLocClient = new LocationClient(getApplicationContext());
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms, but the listener stops the client after the first fix, so
		// each resume yields one position.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		
		mMapView = (MapView) findViewById(com.dorlavo.heilanhome.android.R.id.bmapView);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int h = dm.heightPixels;
		// The map takes one third of the screen height, e.g. 1920 px gives 640 px.
		mMapView.getLayoutParams().height = h / 3;
		mBaiduMap = mMapView.getMap();
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false); // 禁止俯视
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false); // 禁止旋转
		mBaiduMap.setMyLocationEnabled(true);
		MyLocationConfiguration mlc = new MyLocationConfiguration(LocationMode.NORMAL, false,
				BitmapDescriptorFactory.fromResource(R.drawable.my_position)); 
		mBaiduMap.setMyLocationConfigeration(mlc);
		// Hides the map view's built-in zoom controls and any RelativeLayout child so that only
		// the map surface shows.
		int count = mMapView.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = mMapView.getChildAt(i);
			if (child instanceof ZoomControls || child instanceof RelativeLayout) {
				child.setVisibility(View.INVISIBLE);
			}
		}
		mBaiduMap.setOnMyLocationClickListener(new OnMyLocationClickListener() {
			@Override
			public boolean onMyLocationClick() {
				TextView textView = new TextView(ShopDetailActivity.this);
				// A fixed label for the user's own position.
				textView.setText("\u93b4\u6220\u6b91\u6d63\u5d87\u7586");
				textView.setTextColor(Color.BLACK);
				textView.setBackgroundResource(R.drawable.popup);
				textView.setPadding(10, 0, 10, 0);
				
				Point p = mBaiduMap.getProjection().toScreenLocation(myLocation);
				// Moves the anchor 47 px up on screen and then converts it back to map
				// coordinates, so the popup sits above the icon instead of covering it.
				p.y -= 47;
				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
				InfoWindow mInfoWindow = new InfoWindow(textView, llInfo, 
						new OnInfoWindowClickListener() {
							public void onInfoWindowClick() {
							}
						});
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
		mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(final Marker marker) {
				TextView textView = new TextView(ShopDetailActivity.this);
				// Names longer than 8 characters are cut to their first 8 plus "...", e.g. a
				// 10-character name shows 8 characters then the dots.
				textView.setText(shop.getShop_name().length() > 8 ? (shop.getShop_name().substring(0, 8) + "...") : shop.getShop_name());
				textView.setTextColor(Color.BLACK);
				textView.setBackgroundResource(R.drawable.popup);
				textView.setPadding(10, 0, 10, 0);
				
				LatLng ll = marker.getPosition();
				Point p = mBaiduMap.getProjection().toScreenLocation(ll);
				p.y -= 47;
				LatLng llInfo = mBaiduMap.getProjection().fromScreenLocation(p);
				InfoWindow mInfoWindow = new InfoWindow(textView, llInfo, 
					new OnInfoWindowClickListener() {
						public void onInfoWindowClick() {
						}
					});
				mBaiduMap.showInfoWindow(mInfoWindow);
				return true;
			}
		});
		
		mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng arg0) {
				// A tap on empty map closes any open popup; returning false below leaves POI taps
				// unhandled here.
				mBaiduMap.hideInfoWindow();
			}
			
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
		});
	}
	
	private void setupViews() {
		// Same 8-character cut as the marker popup, applied to the name from the detail response.
		titleShopNameTv.setText(shopDetailBean.getMsg().getShop_name().length() > 8 ? (shopDetailBean.getMsg().getShop_name().substring(0, 8) + "...") : shopDetailBean.getMsg().getShop_name());
		shopNameTv.setText(shopDetailBean.getMsg().getShop_name());
		shopAddressTv.setText(shopDetailBean.getMsg().getAddress());
		shopTelTv.setText(shopDetailBean.getMsg().getTelephone());
		// Opens a confirm dialog that shows the number; only the confirm button starts the dialer.
		dialBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				final Dialog dialog = new Dialog(ShopDetailActivity.this);
				dialog.setContentView(R.layout.view_round_corner);
				dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
				dialog.show();
				((TextView) dialog.findViewById(R.id.tel_tv)).setText(shopDetailBean.getMsg().getTelephone());
				dialog.findViewById(R.id.confirm_btn).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + 
								shopDetailBean.getMsg().getTelephone().replace("-", "")));
						startActivity(intent);
					}
				});
				dialog.findViewById(R.id.cancel_btn).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
					}
				});
			}
		});
		shareBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		naviBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ShopDetailActivity.this, 
						RoutePlanActivity.class);
				// Route planning gets the shop object from the intent, not the detail bean.
				intent.putExtra("shop", shop);
				startActivity(intent);
			}
		});
		
	}

	private void initViews() {
		// The shop must be in the extras; its coordinates are strings, and parseDouble throws
		// NumberFormatException if they are not numeric.
		shop = (ShopBean.ShopData.ShopDetail) getIntent().getExtras().get("shop");
		if (shop != null) {
			LatLng ll = new LatLng(Double.parseDouble(shop.getBd_09_lat()), 
					Double.parseDouble(shop.getBd_09_lon()));
			setUpMapView(ll);
		}
		titleShopNameTv = (TextView) findViewById(R.id.title_shop_name_tv);
		shopNameTv = (TextView) findViewById(R.id.shop_name_tv);
		shopAddressTv = (TextView) findViewById(R.id.shop_address_tv);
		shopTelTv = (TextView) findViewById(R.id.shop_tel_tv);
		dialBtn = (Button) findViewById(R.id.dial_btn);
		shareBtn = (Button) findViewById(R.id.share_btn);
		shareBtn.setVisibility(View.GONE);
		naviBtn = (Button) findViewById(R.id.navi_btn);
		backBtn = (ImageView) findViewById(R.id.title_left_btn);
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	private void setUpMapView(LatLng ll) {
		bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.marker);
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
		mBaiduMap.setMapStatus(u);
		// zIndex 9 sets the marker's drawing order among the map overlays.
		OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA) .zIndex(9);
		mBaiduMap.addOverlay(ooA);
	}

	@Override
	protected void onPause() {
		// Stopping here pairs with the start in onResume, so location is only sought while the
		// screen is in front.
		mMapView.onPause();
		// onResume starts the client again.
		mLocClient.stop();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
		mLocClient.start();
	}

	@Override
	protected void onDestroy() {
		// Turns off the location layer before the map is destroyed. mMapView is then set to null
		// so late location callbacks and request results return early.
		mBaiduMap.setMyLocationEnabled(false);
		mMapView.onDestroy();
		mMapView = null;
		if (bdA != null)
			bdA.recycle();
		super.onDestroy();
	}

	/**
	 * Copies each fix into myLocation and the map's location layer, then stops the client, so
	 * repeated fixes do not keep arriving.
	 */
	public class MyLocationListenner implements BDLocationListener {
	
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null mMapView means onDestroy has run and the map must not be touched.
			if (location == null || mMapView == null)
				return;
			myLocation = new LatLng(location.getLatitude(), location.getLongitude());
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					.latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			mLocClient.stop();
		}
	
		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
	
	class GetShopDetailThread extends Thread {
		private String url;
		private List<NameValuePair> params;

		public GetShopDetailThread(String url, List<NameValuePair> params) {
			this.url = url;
			this.params = params;
		}

		@Override
		public void run() {
			String result;
			try {
				// Any failure here, including a null result or a parse error, falls into the catch
				// and is reported as EXCEPTION.
				result = NetUtil.executePostMethod(url + "?" + SimpleClient.getSignedGetParamsWithToken(), params);
				// Every null value becomes "" so the parser never sees JSON nulls; "null" inside a
				// string stays.
				shopDetailBean = JsonUtils.getShopDetailResponseBean(
						result.replaceAll(":\\s*null\\s*([,}])", ":\"\"$1"));

				if (shopDetailBean.getCode() == 0) {
					handler.sendEmptyMessage(FINISH);
				} else{
					// A non-zero code gets the same no-network toast as a failed request.
					handler.sendEmptyMessage(EXCEPTION);
				}

			} catch (Exception e) {
				// The exception is attached to the message, but handler reads only what.
				Message msg = handler.obtainMessage();
				msg.obj = e;
				msg.what = EXCEPTION;
				msg.sendToTarget();
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
}
