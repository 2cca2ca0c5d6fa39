/*
 * Shows shops and the user's position on a full-screen Baidu map. Data comes from static fields of
 * AroundShopsActivity: the search results are used when non-empty, otherwise the nearby list, and
 * the position comes from its lat and lon. initMap centers the map, adds one marker per shop plus
 * a position marker, zooms to fit them all, and installs listeners that pop up an info window on
 * marker taps and hide it on map taps. The MapView's lifecycle is forwarded in onResume and
 * onDestroy.
 */
package com.dorlavo.heilanhome.android;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMap.OnMapClickListener;
import com.baidu.mapapi.map.BaiduMap.OnMarkerClickListener;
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
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.model.LatLngBounds.Builder;
import com.dorlavo.heilanhome.android.bean.ShopBean.ShopData.ShopDetail;

import java.util.List;

public class FullScreenMapActivity extends Activity {

	private MapView mMapView;
	private BaiduMap mBaiduMap;
	
	private List<ShopDetail> shops;
	private List<ShopDetail> searchShopList;
	private List<ShopDetail> aroundShopList;
	private Overlay locMarker;
	private LatLng location;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_screen_map);
		initViews();
		initMap();
	}
	
	private void initViews()
	{
		findViewById(R.id.title_left_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}
	
	/**
	 * 初始化地图
	 */
	private void initMap()
	{
		// 判断模式(即时搜索 或 附近门店)
		searchShopList = AroundShopsActivity.searchShopList;
		aroundShopList = AroundShopsActivity.aroundShopList;
		if(searchShopList!=null && searchShopList.size()!=0)
		{
			shops = searchShopList;
		}else
		{
			// If both lists are null or empty, shops stays null and only the position marker is
			// drawn.
			if(aroundShopList!=null && aroundShopList.size()!=0)
			{
				shops = aroundShopList;
			}
		}
		
		location = new LatLng(AroundShopsActivity.lat, AroundShopsActivity.lon);
		
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		
		//禁止俯视
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		//禁止旋转
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
		
		// 移动到某个位置
		MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(location);
		// This centering is superseded by the fit-to-bounds status that initMapMarkers sets next.
		mBaiduMap.setMapStatus(u);
		
		//添加覆盖物
		initMapMarkers(shops);
		
		int count = mMapView.getChildCount();  
	  	  // Hides any ZoomControls or RelativeLayout child views the MapView holds.
	  	  for (int i = 0; i < count; i++) {  
	  	   View child = mMapView.getChildAt(i);  
	  	   if (child instanceof ZoomControls || child instanceof RelativeLayout) {  
	  	    child.setVisibility(View.INVISIBLE);  
	  	   }  
	  	  }
	  	  
	  	
	  	  mBaiduMap.setOnMarkerClickListener(new OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(final Marker marker) {
				TextView textView=new TextView(FullScreenMapActivity.this);
				textView.setTextColor(Color.BLACK);
				textView.setBackgroundResource(R.drawable.popup);
				textView.setPadding(10,0,10,0);
				
				LatLng ll=marker.getPosition();
				Point p=mBaiduMap.getProjection().toScreenLocation(ll);
				// Moves the info window anchor 47 screen pixels above the marker position, then
				// converts back to map coordinates, so the popup sits above the icon rather than
				// over it.
				p.y-=47;
				LatLng llInfo=mBaiduMap.getProjection().fromScreenLocation(p);
				InfoWindow mInfoWindow;
				// locMarker is compared by identity. Shop markers carry their ShopDetail in the
				// extra-info Bundle under "shop", set in initMapMarkers, while no extra info is
				// set on the position marker here.
				if(marker!=locMarker)
				{
					textView.setText(((ShopDetail)marker.getExtraInfo().getSerializable("shop")).getShop_name());
					mInfoWindow=new InfoWindow(textView,llInfo,new OnInfoWindowClickListener() {
						
						@Override
						public void onInfoWindowClick() {
							Intent i=new Intent(FullScreenMapActivity.this,ShopDetailActivity.class);
							i.putExtra("shop", marker.getExtraInfo().getSerializable("shop"));
							startActivity(i);
						}
					});
				}else
				{
					textView.setText("\u93b4\u6220\u6b91\u6d63\u5d87\u7586");
					mInfoWindow=new InfoWindow(textView,llInfo,new OnInfoWindowClickListener() {
						
						@Override
						public void onInfoWindowClick() {
						}
					});
				}
				
				mBaiduMap.showInfoWindow(mInfoWindow);
				// Returning true marks the tap as handled.
				return true;
			}
		});
	  	
	  	mBaiduMap.setOnMapClickListener(new OnMapClickListener() {
			
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				return false;
			}
			
			@Override
			public void onMapClick(LatLng arg0) {
				mBaiduMap.hideInfoWindow();
			}
		});
	}
	
	/**
	 * 添加覆盖物
	 * @param shops
	 */
	private void initMapMarkers(List<ShopDetail> shops)
	{
		Builder builder = new LatLngBounds.Builder(); 		// 范围
		
		if(shops!=null && shops.size()!=0)
		{
			BitmapDescriptor bdA = BitmapDescriptorFactory.fromResource(R.drawable.marker);
			// Each shop's bd_09 lat and lon strings are parsed with Double.parseDouble, so a null
			// or non-numeric value throws and aborts map setup.
			for(ShopDetail shop:shops)
			{
				// 添加门店覆盖物
				LatLng ll = new LatLng(Double.parseDouble(shop.getBd_09_lat()), Double.parseDouble(shop.getBd_09_lon()));
				
				// 增加经纬度至边界
				builder.include(ll);
				
				// 小图标
				OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA).zIndex(9);
				Bundle b = new Bundle();
				b.putSerializable("shop", shop);
				// The Bundle attached here is what the marker-click listener reads back to name
				// the shop and to open ShopDetailActivity.
				mBaiduMap.addOverlay(ooA).setExtraInfo(b);
			}
		}
		
		BitmapDescriptor bdL = BitmapDescriptorFactory.fromResource(R.drawable.my_position);
		OverlayOptions ooL = new MarkerOptions().position(location).icon(bdL).zIndex(9);
		// Kept so the click listener can tell the position marker from shop markers. Because
		// location is also added to the bounds, the bounds always hold at least one point.
		locMarker = mBaiduMap.addOverlay(ooL);	// 当前位置图标
		
		// 增加经纬度至边界
		builder.include(location);
		
		// 设置缩放等级
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(builder.build()));
	}
	
	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// The MapView is destroyed before super.onDestroy and then released.
		mMapView.onDestroy();
		mMapView = null;
		super.onDestroy();
	}
}
