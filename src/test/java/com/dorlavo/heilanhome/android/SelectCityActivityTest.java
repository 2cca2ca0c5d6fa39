/*
 * Tests for the city picker: the first open fetches the list from ShopServer on a background
 * thread and saves it in the city table, later opens read the table, a failed request shows a
 * toast and saves nothing, rows are ordered and grouped, the side bar moves the list, and the
 * chosen city returns to AroundShopsActivity. A default ProxySelector installed before each test
 * records every URI the app connects to and, while offline is set, routes connections to a dead
 * local port. After each test the system selector and ALLSTATE.MyLocation are restored. cities()
 * waits for the list to fill, and rows() renders each row as text for comparison.
 */
package com.dorlavo.heilanhome.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlavo.heilanhome.android.util.ALLSTATE;
import com.dorlavo.heilanhome.android.widget.SideBar;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.locks.LockSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

	/**
	 * Matches the recorded form scheme + ":" + path: scheme "https" plus a path beginning with "/"
	 * gives the single slash.
	 */
	private static final String CITY_LIST = "https:/api/app/O2ocitylist/get";

	/** the schemes and paths of the app's HTTP requests; with offline set, every connection is refused */
	private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	/**
	 * Volatile because the request thread reads it while the test thread sets it.
	 */
	private volatile boolean offline;
	private ProxySelector system;

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	@Before
	public void watchNetwork() {
		system = ProxySelector.getDefault();
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				requests.add(uri.getScheme() + ":" + uri.getPath());
				// NO_PROXY connects directly when online; the offline proxy points at port 1 on
				// the loopback address.
				return Collections.singletonList(offline
						? new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)) : Proxy.NO_PROXY);
			}

			@Override
			public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
			}
		});
	}

	@After
	public void restore() {
		ProxySelector.setDefault(system);
		// ALLSTATE.MyLocation is static and would otherwise carry one test's current city into the
		// next.
		ALLSTATE.MyLocation = "";
	}

	private static SelectCityActivity open(Intent intent) {
		return Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
	}

	/** the city list once it has its adapter (the first open fills it from a background thread) */
	private static ListView cities(Activity picker) {
		ListView list = picker.findViewById(R.id.city_list);
		// Up to 100 rounds of 100 ms of looper time plus a 50 ms real pause, about 15 s of looper
		// time at most, before the assertion fails.
		for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LockSupport.parkNanos(50000000L); // the request's thread runs in real time
		}
		assertNotNull(list.getAdapter());
		return list;
	}

	/** each row as "section title|city", the title empty where it is hidden */
	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getCount(); i++) {
			// A null convertView makes the adapter build a fresh row for each index.
			View row = list.getAdapter().getView(i, null, list);
			TextView title = row.findViewById(R.id.title_tv);
			// A hidden title counts as empty, so a row without a section header reads, for
			// example, "|北京市".
			rows.add((title.getVisibility() == View.VISIBLE ? title.getText() : "") + "|"
					+ ((TextView) row.findViewById(R.id.city_name_tv)).getText());
		}
		return rows;
	}

	@Test
	public void firstOpenFetchesAndSavesTheCitiesLaterOpensReadTheTable() {
		// Created only, not set up, so the side bar is touched while the list has no adapter yet;
		// the touch must not break the later load.
		SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class).create().get();
		touch(picker.findViewById(R.id.sidrbar), MotionEvent.ACTION_DOWN, "S"); // while the list loads
		List<String> first = rows(cities(picker));
		assertTrue(requests.contains(CITY_LIST));
		assertEquals(6, first.size());
		// The six fetched rows are also six rows in the city table.
		assertEquals(6, DatabaseUtils.queryNumEntries(MyApplication.getInstance().database, "city"));

		requests.clear();
		// Offline, a network fetch would fail, so rows read straight after open (without waiting
		// in cities) must come from the table.
		offline = true;
		SelectCityActivity second = open(null);
		assertEquals(first, rows((ListView) second.findViewById(R.id.city_list)));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(requests.contains(CITY_LIST));
		// No toast within a second confirms that no request was tried and failed.
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void failedRequestShowsNoNetAndSavesNothing() {
		offline = true;
		SelectCityActivity picker = open(null);
		ListView list = picker.findViewById(R.id.city_list);
		for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			LockSupport.parkNanos(50000000L); // the request's thread runs in real time
		}
		assertEquals(picker.getString(R.string.msg_no_net), ShadowToast.getTextOfLatestToast());
		// The failed fetch leaves no adapter and an empty city table.
		assertNull(list.getAdapter());
		assertEquals(0, DatabaseUtils.queryNumEntries(MyApplication.getInstance().database, "city"));
	}

	@Test
	public void currentCityFirstThenPinyinOrderUnderSectionLetters() {
		ALLSTATE.MyLocation = "上海市";
		ListView list = cities(open(null));
		assertEquals(Arrays.asList("当前城市|上海市", "B|北京市", "G|广州市", "H|杭州市", "N|南京市", "S|深圳市"),
				rows(list));
	}

	@Test
	public void sideBarLetterShowsItAndMovesTheListToItsFirstCity() {
		ALLSTATE.MyLocation = "上海市";
		SelectCityActivity picker = open(null);
		ListView list = cities(picker);
		SideBar sideBar = picker.findViewById(R.id.sidrbar);
		TextView dialog = picker.findViewById(R.id.dialog);

		touch(sideBar, MotionEvent.ACTION_DOWN, "S");
		assertEquals("S", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		// Rows are 0 current city, 1 北京市, 2 广州市, 3 杭州市, 4 南京市, 5 深圳市, so S selects index 5 even
		// though 上海市 also starts with S.
		assertEquals(5, list.getSelectedItemPosition()); // 深圳市, not the current city 上海市

		touch(sideBar, MotionEvent.ACTION_MOVE, "C");
		assertEquals("C", dialog.getText().toString());
		// No city sits under C, so the dialog shows the letter but the selection stays at 5.
		assertEquals(5, list.getSelectedItemPosition());

		touch(sideBar, MotionEvent.ACTION_UP, "C");
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}

	private static void touch(SideBar sideBar, int action, String letter) {
		// Touches the middle of the letter's band. With n letters on a bar H pixels tall, index i
		// spans i*H/n to (i+1)*H/n; for example, index 2 of 10 letters on 500 px gives y = 2.5 *
		// 50 = 125.
		float y = (Arrays.asList(SideBar.letters).indexOf(letter) + 0.5f) * sideBar.getHeight() / SideBar.letters.length;
		sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, sideBar.getWidth() / 2f, y, 0));
		// Runs any work the touch posted to the main looper before the caller checks the dialog
		// and list.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void chosenCityFillsTheSearchPanelAndBackLeavesIt() {
		AroundShopsActivity around = Robolectric.buildActivity(AroundShopsActivity.class).setup().get();
		Button city = around.findViewById(R.id.select_city);
		View clear = around.findViewById(R.id.clear_city);

		city.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(around).getNextStartedActivityForResult();
		assertEquals(1, asked.requestCode);
		SelectCityActivity picker = open(asked.intent);
		ListView list = cities(picker);
		int at = rows(list).indexOf("H|杭州市");
		// Clicks the row at its own position, with the position also passed as the item id.
		list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// The two activities were built separately, so the picker's result is handed to
		// AroundShopsActivity by hand.
		shadowOf(around).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
		assertEquals("杭州市", city.getText().toString());
		assertEquals(View.VISIBLE, clear.getVisibility());

		city.performClick();
		asked = shadowOf(around).getNextStartedActivityForResult();
		picker = open(asked.intent);
		// The title's back button finishes with RESULT_CANCELED, and the earlier choice stays on
		// the button.
		picker.findViewById(R.id.title_left_btn).performClick();
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
		shadowOf(around).receiveResult(asked.intent, Activity.RESULT_CANCELED, shadowOf(picker).getResultIntent());
		assertEquals("杭州市", city.getText().toString());
	}
}
