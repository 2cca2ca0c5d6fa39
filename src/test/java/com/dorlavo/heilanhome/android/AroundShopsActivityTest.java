/*
 * Robolectric tests of the nearby-stores screen. They cover where it takes its position (a
 * simulated GPS fix, else the saved preferences, else a default), the store list and map markers
 * it fills from ShopServer, keyword and city search, the double tap that opens the full-screen
 * map, and how ShopListAdapter formats distances and names. They also cover the no-network case
 * and results that arrive after the screen is gone. Store requests run on background threads, so
 * each test polls a condition while idling the main looper. forgetPosition clears the activity's
 * static position and lists before every test.
 */
package com.dorlavo.heilanhome.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.dorlavo.heilanhome.android.adapter.ShopListAdapter;
import com.dorlavo.heilanhome.android.bean.ShopBean.ShopData.ShopDetail;
import com.dorlavo.heilanhome.android.util.ALLSTATE;
import com.dorlavo.heilanhome.android.util.TokenUtility;
import com.dorlavo.heilanhome.android.util.TokenUtilityTest;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class AroundShopsActivityTest {

	/** The store requests reach the server over https alone; the next class starts it anew. */
	@BeforeClass
	public static void startServer() {
		ShopServer.start();
		TokenUtilityTest.httpsOnly();
	}

	@AfterClass
	public static void stopServer() {
		ShopServer.stop();
	}

	@Before
	public void forgetPosition() {
		// AroundShopsActivity keeps its position, its lists and the located city in static fields
		// that outlive any one activity. Resetting them here keeps one test's position or list out
		// of the next. A test can also call this by hand, as the saved-position test does, to drop
		// the position a first launch stored.
		AroundShopsActivity.lat = AroundShopsActivity.lon = 0;
		AroundShopsActivity.aroundShopList = AroundShopsActivity.searchShopList = null;
		ALLSTATE.MyLocation = "";
	}

	static void setFix(double lat, double lon) {
		// The fix gets a current timestamp and an accuracy of 30 m. The shadow LocationManager
		// delivers it to registered listeners and keeps it as the last known location, so an
		// activity started afterwards still finds it.
		Location l = new Location(LocationManager.GPS_PROVIDER);
		l.setLatitude(lat);
		l.setLongitude(lon);
		l.setAccuracy(30);
		l.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(l);
	}

	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// The condition is checked before each 50 ms sleep, so one that is already true costs
		// nothing. The longest wait is 200 rounds, about 10 s. Idling the main looper runs the
		// callbacks that background requests posted; without it the adapter would never be set.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Fails the test when the condition still does not hold after the last round.
		assertTrue(done.getAsBoolean());
	}

	/** Waits for the running requests of the activity (threads of its nested classes). */
	static void joinRequests(Class<? extends Activity> activity) throws InterruptedException {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// A thread matches only if its own class is nested in the activity, for example a
			// Thread subclass named AroundShopsActivity$1. Each matching thread gets at most 10 s
			// to end, and one still running after that is not reported.
			if (t.getClass().getName().startsWith(activity.getName() + "$")) {
				t.join(10000);
			}
		}
	}

	static Intent nextStarted() {
		// getNextStartedActivity removes the intent it returns, so successive calls yield
		// successive launches, and a call with none pending gives null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	private static String row(ListView list, int position, int id) {
		// Passing null as the convert view makes the adapter inflate a new row, so the row can be
		// read without the ListView ever being laid out.
		View v = list.getAdapter().getView(position, null, list);
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static AroundShopsActivity nearby() throws InterruptedException {
		// setup runs create, start and resume. The list only gets an adapter once the store
		// request has answered, so returning after the wait means the stores are shown.
		AroundShopsActivity a = Robolectric.buildActivity(AroundShopsActivity.class).setup().get();
		ListView list = a.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null);
		return a;
	}

	@Test
	public void thirdTabListsAndMarksTheStoresNearThePosition() throws Exception {
		setFix(23.1291, 113.2644);
		// Opening the screen through the main screen's third tab also tests the tab hosting. The
		// wait below needs both the list and the located city name.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.search_lay).performClick();
		AroundShopsActivity a = (AroundShopsActivity) main.getCurrentActivity();
		ListView list = a.findViewById(R.id.listView);
		waitFor(() -> list.getAdapter() != null && "广州市".equals(ALLSTATE.MyLocation));
		assertEquals(20, list.getAdapter().getCount());
		assertEquals("北京路店", row(list, 0, R.id.shop_name_tv));
		assertEquals("1.3km", row(list, 0, R.id.distance_tv));
		assertEquals(23.1291, AroundShopsActivity.lat, 1e-9);

		MapView map = a.findViewById(R.id.bmapView);
		assertEquals(20 + 1, map.getChildCount()); // the stores and the position
		// The first marker child belongs to the first store. Clicking it adds an info view as the
		// map's last child, and clicking that view opens the detail page for the same store.
		map.getChildAt(0).performClick();
		TextView info = (TextView) map.getChildAt(map.getChildCount() - 1);
		assertEquals("北京路店", info.getText().toString());
		info.performClick();
		Intent detail = nextStarted();
		assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("202", ((ShopDetail) detail.getSerializableExtra("shop")).getId());

		// A tap on list row 1 must pass exactly the adapter's item 1 to the detail page.
		list.performItemClick(null, 1, 1);
		assertEquals(list.getAdapter().getItem(1), nextStarted().getSerializableExtra("shop"));
	}

	@Test
	public void searchReplacesListAndMarkersAndWarnsOfTooManyResults() throws Exception {
		setFix(39.915168, 116.403875);
		AroundShopsActivity a = nearby();
		ListView list = a.findViewById(R.id.listView);
		MapView map = a.findViewById(R.id.bmapView);
		View panel = a.findViewById(R.id.search_big_layout);
		EditText keyword = a.findViewById(R.id.search_name_et);
		TextView city = a.findViewById(R.id.select_city);
		View clearCity = a.findViewById(R.id.clear_city);

		// This view opens the search panel, which the search button hides again.
		a.findViewById(R.id.textView).performClick();
		assertEquals(View.VISIBLE, panel.getVisibility());
		keyword.setText("上海");
		ListAdapter before = list.getAdapter();
		a.findViewById(R.id.search_btn).performClick();
		// Each search installs a new adapter instance, so the wait compares identity with the
		// adapter it replaces.
		waitFor(() -> list.getAdapter() != before);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		// With 120 results every store still gets a marker (120 plus the position marker), and the
		// too-many-results toast is shown as well.
		assertEquals(120, list.getAdapter().getCount());
		assertEquals(120 + 1, map.getChildCount());
		assertEquals(a.getString(R.string.too_many_result), ShadowToast.getTextOfLatestToast());

		// the right-hand icon of the keyword field clears it
		keyword.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, keyword.getWidth() - 2, 5, 0));
		assertEquals("", keyword.getText().toString());

		// the city picker's answer fills the city; a search in it without keyword finds its stores
		city.performClick();
		Intent pick = nextStarted();
		assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
		// receiveResult hands the picker's OK result with its city extra to the activity's
		// onActivityResult, as if the picker had finished.
		shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("city", "广州市"));
		assertEquals("广州市", city.getText().toString());
		assertEquals(View.VISIBLE, clearCity.getVisibility());
		// Resetting the toasts makes the null check below prove that this 5-store search showed no
		// toast at all.
		ShadowToast.reset();
		ListAdapter many = list.getAdapter();
		a.findViewById(R.id.search_btn).performClick();
		waitFor(() -> list.getAdapter() != many);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals(null, ShadowToast.getTextOfLatestToast());

		// no result: an empty list and the map zoomed far out (a degree of latitude is a few pixels)
		keyword.setText("没有这家店");
		ListAdapter five = list.getAdapter();
		a.findViewById(R.id.search_btn).performClick();
		waitFor(() -> list.getAdapter() != five);
		assertEquals(0, list.getAdapter().getCount());
		assertEquals(1, map.getChildCount());
		int y1 = map.getMap().getProjection().toScreenLocation(new LatLng(39, 116)).y;
		int y2 = map.getMap().getProjection().toScreenLocation(new LatLng(40, 116)).y;
		// Screen y grows downward, so latitude 40 lies above 39 and y1 - y2 is the pixel height of
		// one degree. Under 10 px means the map is zoomed far out.
		assertTrue(y1 - y2 < 10);

		// Clearing the city empties the field and hides the clear button itself.
		clearCity.performClick();
		assertEquals("", city.getText().toString());
		assertEquals(View.GONE, clearCity.getVisibility());
		a.findViewById(R.id.textView).performClick();
		// The panel is reopened first so that hideUp has something to hide.
		a.findViewById(R.id.hideUp).performClick();
		assertEquals(View.INVISIBLE, panel.getVisibility());
	}

	@Test
	public void doubleTapOnTheMapOpensTheFullScreenMap() throws Exception {
		setFix(39.915168, 116.403875);
		AroundShopsActivity a = nearby();
		int[] at = new int[2];
		a.findViewById(R.id.mask).getLocationInWindow(at);
		long t = SystemClock.uptimeMillis();
		for (int[] e : new int[][] { { 0, MotionEvent.ACTION_DOWN }, { 60, MotionEvent.ACTION_UP },
				{ 150, MotionEvent.ACTION_DOWN }, { 210, MotionEvent.ACTION_UP } }) {
			// Rows 0 and 60 ms take t as their down time, and rows 150 and 210 ms take t + 150.
			// That makes two separate taps 100 px inside the mask view, with the second down 90 ms
			// after the first up.
			a.dispatchTouchEvent(MotionEvent.obtain(t + (e[0] < 150 ? 0 : 150), t + e[0], e[1], at[0] + 100, at[1] + 100, 0));
		}
		Intent full = nextStarted();
		assertEquals(FullScreenMapActivity.class.getName(), full.getComponent().getClassName());

		// Building the full-screen activity from the captured intent gives it the same extras the
		// double tap sent.
		FullScreenMapActivity f = Robolectric.buildActivity(FullScreenMapActivity.class, full).setup().get();
		MapView map = f.findViewById(R.id.bmapView);
		assertEquals(20 + 1, map.getChildCount()); // the stores and the position marker
		map.getChildAt(0).performClick();
		TextView info = (TextView) map.getChildAt(map.getChildCount() - 1);
		assertEquals("王府井大街旗舰店", info.getText().toString());
		info.performClick();
		assertEquals("101", ((ShopDetail) nextStarted().getSerializableExtra("shop")).getId());
	}

	@Test
	public void listShowsDistancesInMetresOrKilometresAndCutsLongNames() {
		ShopDetail[] shops = new ShopDetail[4];
		String[] names = { "前门店", "王府井大街旗舰店", "王府井大街旗舰店二楼", "x" };
		// Distances are in metres. 850.7 must show as 850m (cut, not rounded), 1000 stays in
		// metres, 1500 gives 1.5km, and 23456 gives 23.5km (one decimal, rounded).
		double[] scopes = { 850.7, 1000, 1500, 23456 };
		for (int i = 0; i < shops.length; i++) {
			shops[i] = new ShopDetail();
			shops[i].setShop_name(names[i]);
			shops[i].setScope(scopes[i]);
		}
		Context c = RuntimeEnvironment.getApplication();
		ListView list = new ListView(c);
		list.setAdapter(new ShopListAdapter(c, R.layout.item_shop_list, Arrays.asList(shops)));
		assertEquals("前门店", row(list, 0, R.id.shop_name_tv));
		assertEquals("王府井大街旗舰店", row(list, 1, R.id.shop_name_tv));
		// The 8-character name is kept whole. The 10-character one is cut to its first 8
		// characters and followed by "...".
		assertEquals("王府井大街旗舰店...", row(list, 2, R.id.shop_name_tv));
		assertEquals("850m", row(list, 0, R.id.distance_tv));
		assertEquals("1000m", row(list, 1, R.id.distance_tv));
		assertEquals("1.5km", row(list, 2, R.id.distance_tv));
		assertEquals("23.5km", row(list, 3, R.id.distance_tv));
	}

	@Test
	public void withoutFixTheSavedPositionOrElseTheDefaultIsUsed() throws Exception {
		// No fix is simulated here, so the first launch falls back to the default position, whose
		// latitude equals the fix the other tests use.
		AroundShopsActivity a = nearby();
		ListView list = a.findViewById(R.id.listView);
		assertEquals("王府井大街旗舰店", row(list, 0, R.id.shop_name_tv));
		assertEquals("592m", row(list, 0, R.id.distance_tv));
		assertEquals(39.915168, AroundShopsActivity.lat, 1e-9);

		// The position is saved as two strings in the preferences file the activity reads. commit
		// writes synchronously, before the next launch reads it.
		RuntimeEnvironment.getApplication().getSharedPreferences("AroundShopsActivity", Context.MODE_PRIVATE).edit()
				.putString("lat", "31.2304").putString("lon", "121.4737").commit();
		// Without clearing the static lat and lon left by the first launch, the saved position
		// would never be consulted.
		forgetPosition();
		ListView again = nearby().findViewById(R.id.listView);
		assertTrue(row(again, 0, R.id.shop_name_tv).startsWith("上海"));
		assertEquals(31.2304, AroundShopsActivity.lat, 1e-9);
	}

	@Test
	public void failedRequestShowsNoNetwork() throws Exception {
		setFix(39.915168, 116.403875);
		// The server is stopped before the launch, so the very first store request fails. The
		// finally block brings the server back for the tests that follow.
		ShopServer.stop();
		try {
			AroundShopsActivity a = Robolectric.buildActivity(AroundShopsActivity.class).setup().get();
			String noNet = a.getString(R.string.msg_no_net);
			waitFor(() -> noNet.equals(ShadowToast.getTextOfLatestToast()));
			assertEquals(null, ((ListView) a.findViewById(R.id.listView)).getAdapter());
		} finally {
			ShopServer.start();
			TokenUtilityTest.httpsOnly();
			TokenUtility.requestNewToken(); // the new server knows no token issued before
		}
	}

	@Test
	public void storesArrivingAfterTheUserLeftAreDropped() throws Exception {
		setFix(39.915168, 116.403875);
		ActivityController<AroundShopsActivity> c = Robolectric.buildActivity(AroundShopsActivity.class).setup();
		MapView map = c.get().findViewById(R.id.bmapView);
		c.pause().stop().destroy(); // the request for the stores near the fix is still running
		// destroy does not stop the request. Joining its thread and then idling the looper lets
		// its result be posted and handled after the screen is gone.
		joinRequests(AroundShopsActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		// No markers and a still-null static list show that the late result was dropped.
		assertEquals(0, map.getChildCount());
		assertNull(AroundShopsActivity.aroundShopList);
	}
}
