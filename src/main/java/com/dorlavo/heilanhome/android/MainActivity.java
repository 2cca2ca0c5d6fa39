/*
 * Hosts the app's bottom tab bar as an ActivityGroup. Each tab button, or a URL that maps to a
 * tab, swaps one child activity into the container layout, highlights that button and tells the
 * child which URL to load. onCreate starts a location request; its first fix is reverse geocoded
 * into a city name stored in ALLSTATE.MyLocation. onCreate also starts a background update check
 * that may show a forced-update dialog; accepting it downloads a package with progress in
 * m_pDialog and opens the installer only when the package's signatures match this app's. Static
 * fields (instance, message_txt, screen size) let other classes reach this activity and the cart
 * badge, and exit() needs two back presses within two seconds to quit.
 */
package com.dorlavo.heilanhome.android;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.com.dorlavo.anaf.manage.PageManage;
import cn.com.dorlavo.anaf.util.DialogUtils;
import cn.com.dorlavo.anaf.util.LogUtil;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.dorlavo.heilanhome.android.bean.HttpBean;
import com.dorlavo.heilanhome.android.util.ALLSTATE;
import com.dorlavo.heilanhome.android.util.SimpleClient;
import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.inject.IBusinessHandle;
import com.dorlavo.heilanhome_lib.android.model.login.LoginHelper;
import com.dorlavo.heilanhome_lib.android.model.shop.ShopCartManger;
import com.dorlavo.heilanhome_lib.android.util.log.BaseLog;
import com.dorlavo.heilanhome_lib.android.utils.PushPreference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

import org.json.JSONObject;

public class MainActivity extends ActivityGroup implements View.OnClickListener,
		IBusinessHandle, IOnUrlChangeListener {

	/**
	 * Screen size in pixels, read from the default display in onCreate; both stay 0 until the
	 * first onCreate runs.
	 */
	public static int screenWidth;
	public static int screenHeight;

	public static final int SWIDT540 = 540;
	public static final int SWIDT480 = 480;
	public static final int SWIDT320 = 320;
	public static final int SWIDT720 = 720;
	public static final int SWIDT1024 = 1024;
	public static final int SWIDT800 = 800;
	public static final int SWIDT1280 = 1280;

	// 定位服务
	private LocationClient mLocClient;
	// 定位监听
	private BDLocationListener mLocationListener = new BDLocationListener() {
		@Override
		public void onReceivePoi(BDLocation poiLocation) {
		}

		// A null fix is ignored, so the client keeps scanning. The first non-null fix goes to
		// searchModel for reverse geocoding, then the listener is removed and the client stopped,
		// so scanning ends after that fix.
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				LatLng point = new LatLng((float) location.getLatitude(),
						(float) location.getLongitude());
				searchModel.reverseGeoCode(new ReverseGeoCodeOption()
						.location(point));
				// Because the listener is removed here, onResume registers it again before
				// restarting the client, which it does only while no city is stored.
				mLocClient.unRegisterLocationListener(mLocationListener);
				mLocClient.stop();
			}
		}
	};

	/**
	 * Reverse geocoder created in onCreate; its results arrive in MySearchListener.
	 */
	private GeoCoder searchModel;

	private class MySearchListener implements OnGetGeoCoderResultListener {
		public void onGetGeoCodeResult(GeoCodeResult result) {

		}

		/**
		 * On a null or failed result the user sees a toast and ALLSTATE.MyLocation keeps its old
		 * value, so a later onResume retries if it is still empty. On success the city is written
		 * to that shared field.
		 */
		public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(MainActivity.this, R.string.geoError,
						Toast.LENGTH_LONG).show();
			} else {
				BaseLog.print("result= " + result.getAddressDetail().city);

				ALLSTATE.MyLocation = result.getAddressDetail().city;
			}
		}

	}

	/**
	 * 注册定位
	 */
	private void registerLocationListener() {
		mLocClient = new LocationClient(this); // 声明LocationClient类
		mLocClient.registerLocationListener(mLocationListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		// Fixes are requested in bd09ll coordinates, the form passed unchanged to the geocoder.
		option.setCoorType("bd09ll");
		// Asks for a fix every 1000 ms until onReceiveLocation stops the client.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerLocationListener();
		searchModel = GeoCoder.newInstance();// 创建搜索模块
		// onReceiveLocation dereferences searchModel, which is assigned on the line above, after
		// the location client was started.
		searchModel.setOnGetGeoCodeResultListener(new MySearchListener());

		// Set before the views are looked up so static helpers such as refeshShopCarView can reach
		// this activity.
		instance = this;
		// Android requires requestWindowFeature before setContentView, so these two lines keep
		// this order.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题
		setContentView(R.layout.activity_main);

		layout_main = (LinearLayout) findViewById(R.id.layout_main);

		container = (LinearLayout) findViewById(R.id.containerBody);
		message_txt = (TextView) findViewById(R.id.message_txt);
		message_txt_chest = (TextView) findViewById(R.id.message_txt_chest);
		btnModule1 = (RelativeLayout) findViewById(R.id.home_lay);
		btnModule1.setOnClickListener(this);

		btnModule2 = (RelativeLayout) findViewById(R.id.shop_lay);
		btnModule2.setOnClickListener(this);

		btnModule3 = (RelativeLayout) findViewById(R.id.search_lay);
		btnModule3.setOnClickListener(this);

		btnModule4 = (RelativeLayout) findViewById(R.id.car_lay);
		btnModule4.setOnClickListener(this);

		btnModule5 = (RelativeLayout) findViewById(R.id.mychest_lay);
		btnModule5.setOnClickListener(this);

		container.removeAllViews();
		// The launching intent is reused and retargeted at NewHomeActivity, so the home child gets
		// this activity's extras. The id Module1 is the same one setContentTab uses for the home
		// tab.
		getIntent().setClass(MainActivity.this, NewHomeActivity.class);
		container.addView(getLocalActivityManager()
				.startActivity("Module1", getIntent().addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
				.getDecorView());
		
		 screenWidth = getWindowManager().getDefaultDisplay().getWidth();
		 screenHeight = getWindowManager().getDefaultDisplay().getHeight();
		 
		 BaseLog.print("screenWidth" + screenWidth + "----" +
		 screenHeight);

		//检查强制更新
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					String pkName = getPackageName();
					// The installed versionCode is sent as a string; a null reply means no update
					// prompt.
					int versionCode = getPackageManager().getPackageInfo(
							pkName, 0).versionCode;
					JSONObject json = SimpleClient.checkAppUpdate(String
							.valueOf(versionCode));
					if (null != json) {
						// doForcedUpdate builds dialogs, so it is posted to the UI thread.
						// Exceptions here and in the network call are swallowed, so a failed check
						// leaves the app running with no prompt.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								try {
									doForcedUpdate(json);
								} catch (Exception e) {

								}
							}
						});
					}
				} catch (Exception e) {

				}
			}
		}).start();
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// For a back key press, the event goes to the current child first and this method never
		// calls super. When the child's isCanGoBack is true the method returns false. Otherwise
		// exit() runs, and the method still returns false. Other keys and back key releases go to
		// super.
		boolean isHandle = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			Activity activity = getCurrentActivity();
			if (activity instanceof NewHomeActivity) {
				NewHomeActivity homeActivity = (NewHomeActivity) activity;
				if(!homeActivity.isCanGoBack(event)){
					exit();
				}else{
					return isHandle;
				}
			}else if(activity instanceof WebActivity){
				WebActivity webActivity = (WebActivity) activity;
				if(!webActivity.isCanGoBack(event)){
					exit();
				}else{
					return isHandle;
				}
			}else{
				// Any other child, such as the AroundShopsActivity tab, goes straight to exit().
				exit();
			}

		} else {
			isHandle = super.dispatchKeyEvent(event);
		}
		return isHandle;
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("onResume", "MainActivity");
		if (tag == 1) {
			tag = 0;
		}
		if (MyApplication.isOutOfOperatingTime()) {
			MyApplication.reLogin();
		}
		// Passing 0 stores a count of 0 through ShopCartManger and hides the badge on every
		// resume.
		refeshShopCarView(0);
		// The location request is restarted, with its listener, only while no city has been
		// resolved yet.
		if (TextUtils.isEmpty(ALLSTATE.MyLocation)) {
			mLocClient.registerLocationListener(mLocationListener);
			mLocClient.start();
		}
	}

	private LinearLayout layout_main;
	/**
	 * Static so refeshShopCarView can update the badge without an instance; assigned in onCreate.
	 */
	public static TextView message_txt;
	public static TextView message_txt_chest;
	private LinearLayout container = null;
	public static String userIcon;
	RelativeLayout btnModule1, btnModule2, btnModule4, btnModule5;
	public RelativeLayout btnModule3;
	/**
	 * null until onCreate; refeshShopCarView checks it before use.
	 */
	public static MainActivity instance;

	public static int tag = 0;

	/**
	 * Stores num through ShopCartManger when an instance exists, then updates the badge. 0 hides
	 * it, 1 to 99 show the number, and anything above 99 shows 99+ at text size 5 (e.g. 150 gives
	 * 99+). A negative value such as -3 is shown as -3.
	 */
	public static void refeshShopCarView(int num) {
		if (null != instance) {
			ShopCartManger.setShopCartNum(instance, num);
		}
		if (null != message_txt) {
			if (0 == num) {
				message_txt.setVisibility(View.GONE);
			} else {
				message_txt.setVisibility(View.VISIBLE);
				if (num > 99) {
					message_txt.setTextSize(5);
					message_txt.setText(99 + "+");
				} else
					message_txt.setText(num + "");
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the client only if running; onResume restarts it only while no city is stored.
		if (mLocClient.isStarted()) {
			mLocClient.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is registered in the first onStart and unregistered here. These calls must
		// stay paired so that no receiver is left registered.
		unregisterReceiver(mReceiver);
	}
	
	protected void onStart() {
		super.onStart();
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		// The null check limits registration to once per activity instance, although onStart runs
		// each time the activity returns to the foreground.
		if (mReceiver == null) {
			mReceiver = new SDKReceiver();
			registerReceiver(mReceiver, iFilter);
		}
	};

	/**
	 * True only while the cart tab (currentTab 2) is showing and HttpBean classifies url as a cart
	 * page.
	 */
	public boolean isClearHistoryInCart(String url) {
		if (currentTab != 2) {
			return false;
		} else {
			return HttpBean.isKindOfCart(url);
		}
	}
	
	/**
	 * Maps a URL to a tab index by prefix: the home index path gives 0, category, search and goods
	 * give 1, cart, order and pay give 2, member and login center give 4, and anything else gives
	 * -1. Tab 3 is never returned, so no URL switches to the nearby-shops tab. A null url throws.
	 */
	public int getNewTab(String url) {
		if(url.startsWith("http://m.shop.example/home/appindex"))
			return 0;
		else if(url.startsWith("http://m.shop.example/cate") || url.startsWith("http://m.shop.example/search") || url.startsWith("http://m.shop.example/goods"))
			return 1;
		else if(url.startsWith("http://m.shop.example/cart") || url.startsWith("http://m.shop.example/order") || url.startsWith("http://m.shop.example/pay"))
			return 2;
		else if(url.startsWith("http://m.shop.example/member") || url.startsWith("http://m.shop.example/logincenter"))
			return 4;
		else
			return -1;
	}
	
	/**
	 * Returns true only when the URL maps to a known tab other than currentTab; that tab's child
	 * is then started with newUrl, except the home tab, which loads its default. The same tab or
	 * -1 returns false and changes nothing. For example, with currentTab 1, a cart URL gives
	 * targetTab 2, shows Module4 and returns true.
	 */
	public boolean jumpToWithNewUrl(String newUrl) {
		boolean isChange = true;
		int targetTab = getNewTab(newUrl);
		if(currentTab == targetTab) {
			isChange = false;
		} else {
			switch (targetTab) {
			case 0:
				currentTab = 0;
				setContentTab("Module1", NewHomeActivity.class, 1, null,"");
				break;
			case 1:
				currentTab = 1;
				setContentTab("Module2", WebActivity.class, 2, newUrl,"商城");
				break;
			case 2:
				currentTab = 2;
				setContentTab("Module4", WebActivity.class, 4, newUrl,"购物车");
				break;
			case 4:
				currentTab = 4;
				setContentTab("Module5", WebActivity.class, 5, newUrl,"我的衣柜");
				break;
			default:
				isChange = false;
				break;
			}
		}
		return isChange;
	}
	
	/**
	 * Shows the cart's default page but leaves currentTab unchanged, so later jumpToWithNewUrl and
	 * isClearHistoryInCart calls still see the previous tab.
	 */
	public void jumpToCart() {
		setContentTab("Module4", WebActivity.class, 4, "http://m.shop.example/cart/appindex", "购物车");
	}

	/**
	 * Clears the container, starts the child registered under tabStr with url and title extras,
	 * and adds its window. LocalActivityManager keys children by id, so loadDefaultUrl is then
	 * called on whichever child is current. tag is the 1-based button index for setBackGround and
	 * differs from currentTab; for example, the cart is currentTab 2 but tag 4.
	 */
	private void setContentTab(String tabStr, Class<?> cls, int tag, String url, String title) {
		container.removeAllViews();
		Intent intent = new Intent(this, cls);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		container
				.addView(getLocalActivityManager()
						.startActivity(tabStr,
								intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
						.getDecorView());
		Activity activity = getCurrentActivity();
		if (activity instanceof NewHomeActivity) {
			NewHomeActivity homeActivity = (NewHomeActivity) activity;
			homeActivity.loadDefaultUrl();
		}else if(activity instanceof WebActivity){
			WebActivity webActivity = (WebActivity) activity;
			webActivity.loadDefaultUrl(url);
		}
		setBackGround(tag);
	}
	
	/**
	 * Tab index 0 to 4 as used by getNewTab and onClick; starts at 0 for the home child created in
	 * onCreate.
	 */
	private int currentTab = 0;
	/**
	 * Names of the two SharedPreferences files that exit() deletes on the second back press.
	 */
	public static final String SHAREDPREFERENCES_NAME1 = "selected_card_money_ticket";
	public static final String SHAREDPREFERENCES_NAME2= "selected_card_trade_ticket";

	/**
	 * Gives button tag 1 to 5 the selected drawable and makes every other button transparent; any
	 * other value changes no background.
	 */
	private void setBackGround(int tag) {
		switch (tag) {
		case 1:
			btnModule1.setBackgroundResource(R.drawable.tab_bar_sel_bg);
			btnModule2.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule3.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule4.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule5.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			break;
		case 2:
			btnModule1.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule2.setBackgroundResource(R.drawable.tab_bar_sel_bg);
			btnModule3.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule4.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule5.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			break;
		case 3:
			btnModule1.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule2.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule3.setBackgroundResource(R.drawable.tab_bar_sel_bg);
			btnModule4.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule5.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			break;
		case 4:
			btnModule1.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule2.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule3.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule4.setBackgroundResource(R.drawable.tab_bar_sel_bg);
			btnModule5.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			break;
		case 5:
			btnModule1.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule2.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule3.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule4.setBackgroundColor(getResources().getColor(
					R.color.transparent));
			btnModule5.setBackgroundResource(R.drawable.tab_bar_sel_bg);
			break;
		}
	}

	/**
	 * Each button sets currentTab and then shows its child. search_lay is the only button that
	 * uses tab 3, and it opens AroundShopsActivity with an empty url and title.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.home_lay:
			currentTab = 0;
			setContentTab("Module1", NewHomeActivity.class, 1, null,"");
			break;
		case R.id.shop_lay:
			currentTab = 1;
			setContentTab("Module2", WebActivity.class, 2, "http://m.shop.example/cate/appindex","商城");
			break;
		case R.id.car_lay:
			currentTab = 2;
			setContentTab("Module4",  WebActivity.class,4, "http://m.shop.example/cart/appindex","购物车");
			break;
		case R.id.search_lay:
			currentTab = 3;
			setContentTab("Module3", AroundShopsActivity.class, 3,"","");
			break;
		case R.id.mychest_lay:
			currentTab = 4;
			setContentTab("Module5",  WebActivity.class, 5,"http://m.shop.example/member/appindex","我的衣柜");
			break;
		default:
			break;
		}
	}

	/**
	 * null until the first onStart registers it.
	 */
	private SDKReceiver mReceiver;

	/**
	 * Receives only the two actions registered in onStart: network error shows a toast and
	 * permission check error is ignored.
	 */
	public class SDKReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("permission check error")) {
			} else if (action.equals("network error")) {
				Toast.makeText(MainActivity.this, R.string.msg_no_net, Toast.LENGTH_LONG).show();
			}
		}

	}

	private static final String TAG = "MainActivity";

	// 是否已按过一次返回键
	private boolean isExit;
	/**
	 * Clears isExit when the delayed message from exit() arrives, which ends the two-second window
	 * for a second back press.
	 */
	Handler handler = new Handler() {
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			isExit = false;
		}
	};

	/**
	 * The first call sets isExit, shows a toast, schedules the reset after 2000 ms, and logs out a
	 * user with login type 1 who has not chosen auto login. A second call within that window
	 * deletes the two SharedPreferences files, marks the app as not loaded and quits through
	 * PageManage. For example, back at 0 s shows the toast, back at 1.5 s quits, and back at 2.5 s
	 * only shows the toast again.
	 */
	public void exit() {
		if (!isExit) {
			isExit = true;
			DialogUtils.showToast(this, R.string.msg_quit);
			handler.sendEmptyMessageDelayed(0, 2000);

			LoginHelper iLoginHelper = new LoginHelper();
			if (LocalBusiness.getUserLoginType().equals("1")&&!iLoginHelper.isAutoLogin(this)) {
				iLoginHelper.logout(this);
			}
		} else {
			LocalBusiness.deleteSharedPrefsFile(this,SHAREDPREFERENCES_NAME1);
			LocalBusiness.deleteSharedPrefsFile(this,SHAREDPREFERENCES_NAME2);
			PushPreference.setAppLoad(this, false);
			PageManage.quit();
		}

	}

	@Override
	public void onUrlChange(String url) {
		if (!TextUtils.isEmpty(url)) {

		}
	}

	@Override
	public Context getContext() {
		return MainActivity.this;
	}

	@Override
	public void onCancel(EBusinessType type, Object object) {

	}

	@Override
	public void onErrorResult(EBusinessType type, String error, String msg,
			Object object) {

	}

	@Override
	public void onSucceed(EBusinessType businessType, boolean fromCahce,
			JSONObject result, Object obj) {

	}
	
	/**
	 * 处理强制更新
	 */
	private void doForcedUpdate(JSONObject json) {
		// Only a forcedupdate value of 1 shows a dialog, and a missing key defaults to 0. The
		// summary is rendered as HTML. The dialog has a single download button and cannot be
		// cancelled, so closing it always starts a download.
		int forceupdate = json.optInt("forcedupdate", 0);
		String summary = json.optString("summary");
		final String downloadUrl = json.optString("downloadurl");
		
		if(1 == forceupdate) {
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);  
			alertDialogBuilder.setTitle("检查更新");  
			alertDialogBuilder.setMessage(Html.fromHtml(summary));
			alertDialogBuilder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// The counters are reset and the progress dialog is made before the download
					// thread starts, which sets its progress, so a second download starts again from zero.
					currentLength = 0;
					totalLength = 0;
					createProgressBar();
					// The download runs off the UI thread; progress and dialog calls are made from
					// that thread.
					new Thread(){
						@Override
						public void run() {
							downLoadFile(downloadUrl);
						};
					}.start();
					dialog.dismiss();
				}
			});
			alertDialogBuilder.setCancelable(false);
			alertDialogBuilder.show();
		}
	}

	/**
	 * Bytes received so far and the reported Content-Length of the current download; both are
	 * reset before each download starts.
	 */
	int currentLength = 0;
	int totalLength = 0;

	private final static int MSG_DOWNLOADING = 0;
	private final static int MSG_DOWNLOADED = 1;
	private final static int MSG_DOWNLOAD_ERROR = 2;
	/**
	 * Created on the UI thread, so its messages are handled there. MSG_DOWNLOAD_ERROR shows a
	 * toast, MSG_DOWNLOADING creates a fresh progress dialog, and MSG_DOWNLOADED falls to default
	 * and does nothing.
	 */
	private Handler downloadHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_DOWNLOADING:
				createProgressBar();
				break;
			case MSG_DOWNLOAD_ERROR:
				DialogUtils.showToast(MainActivity.this, "下载出错，请重新下载");
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Downloads the update into a fixed file, replacing any earlier copy. The file is returned
	 * whether or not the download succeeded. Failures are logged; a failed read or write, and a file
	 * not fit to install, also close the progress dialog and are sent to downloadHandler as an
	 * error message.
	 */
	private File downLoadFile(String downloadUrl) {
		File tmpFile = new File("/sdcard/sampleshop/update");
		if (!tmpFile.exists()) {
			tmpFile.mkdirs();
		}
		// Any earlier package file is deleted first so the file holds only this download's bytes.
		final File file = new File("/sdcard/sampleshop/update/" + "sampleshop.apk");
		if (file.exists()) {
			file.delete();
		}
		try {
			URL url = new URL(downloadUrl);
			try {
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				InputStream is = conn.getInputStream();
				totalLength = conn.getContentLength();
				// A length of -1 means the server did not report one, so the URL is opened again
				// and the length read once more. If it is still -1, the data is still copied, but
				// at the end an error is reported instead of opening the file.
				if (totalLength == -1) {
					conn = (HttpURLConnection) url.openConnection();
					is = conn.getInputStream();
					totalLength = conn.getContentLength();
				}
				LogUtil.d(TAG, "@@@@@@@@@@@@@@totalLength-->" + totalLength);
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buf = new byte[256];
				conn.connect();
				double count = 0;
				// A status of 400 or above shows a toast and skips the copy, which leaves an empty
				// file because the output stream was already opened.
				if (conn.getResponseCode() >= 400) {
					DialogUtils.showToast(this, "连接超时");
				} else {
					while (count <= 100) {
						if (is != null) {
							int numRead = is.read(buf);
							// A read of -1 marks the end of the stream. The bar is set to
							// totalLength and the dialog closed, and the file is opened only if
							// the length was known and isSignedLikeThisApp accepts it.
							if (numRead <= 0) {
								m_pDialog.setProgress(totalLength);
								m_pDialog.dismiss();
								LogUtil.d(TAG, "下载完毕-->" + numRead);
								if (totalLength != -1 && isSignedLikeThisApp(file))
									openFile(file);
								else
									downloadHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
								break;
							} else {
								if (currentLength != totalLength) {
									currentLength += numRead;
								}
								// The progress is a percentage of the dialog's default maximum of
								// 100; for example, 512 of 2048 bytes gives (512 / 2048) * 100 =
								// 25. currentLength stops growing once it equals totalLength.
								int progressLength = (int) (((double) currentLength / (double) totalLength) * 100);
								m_pDialog.setProgress(progressLength);
							}
							fos.write(buf, 0, numRead);
						} else {
							break;
						}
					}
				}
				conn.disconnect();
				fos.close();
				is.close();
			} catch (IOException e) {
				LogUtil.d(TAG, "IOException-->" + e);
				m_pDialog.dismiss();
				downloadHandler.sendEmptyMessage(MSG_DOWNLOAD_ERROR);
			}
		} catch (MalformedURLException e) {
			LogUtil.d(TAG, "MalformedURLException-->" + e);
		}

		return file;
	}

	/**
	 * Returns true only when the archive's package name equals this app's, the archive has at
	 * least one signature, the installed signatures are non-null, and Arrays.equals finds both
	 * arrays equal element by element in the same order. Any exception, such as an unreadable
	 * archive, gives false.
	 */
	private boolean isSignedLikeThisApp(File file) {
		try {
			PackageManager pm = getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || !getPackageName().equals(archive.packageName)) {
				return false;
			}
			Signature[] archiveSigs = archive.signatures;
			Signature[] installedSigs = installed.signatures;
			if (archiveSigs == null || archiveSigs.length == 0 || installedSigs == null) {
				return false;
			}
			return Arrays.equals(archiveSigs, installedSigs);
		} catch (Exception e) {
			LogUtil.d(TAG, "Signature check-->" + e);
			return false;
		}
	}

	/**
	 * Called from the download thread after the copy ends; it asks the system to view the file as
	 * an Android package archive through a file URI.
	 */
	private void openFile(File file) {
		LogUtil.d(TAG, "OpenFile-->" + file.getName() + ",totalLength-->" + totalLength + ",currentLength-->" + currentLength);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}

	ProgressDialog m_pDialog;

	/**
	 * Replaces m_pDialog with a new horizontal dialog, so the download thread updates whichever
	 * dialog was created last. Back cancels the dialog only; no listener stops the download.
	 */
	private void createProgressBar() {
		m_pDialog = new ProgressDialog(this);

		// 设置进度条风格，风格为长形，有刻度的
		m_pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

		// 设置ProgressDialog 标题
		m_pDialog.setTitle("更新示例商城APK");

		// 设置ProgressDialog 提示信息
		m_pDialog.setMessage("下载中...");

		// 设置ProgressDialog 进度条进度
		m_pDialog.setProgress(100);

		// 设置ProgressDialog 的进度条是否不明确
		m_pDialog.setIndeterminate(false);

		// 设置ProgressDialog 是否可以按退回按键取消
		m_pDialog.setCancelable(true);

		// 让ProgressDialog显示
		m_pDialog.show();

	}

}
