/*
 * Tests for the store detail screen and the route plan, both opened with an intent carrying store
 * 101. They rely on ShopServer and on AroundShopsActivityTest's helpers for waiting, reading
 * started intents and setting a location fix. The detail test checks the fetched phone and
 * address, the dial dialog and the route button. The route test compares travel modes, and the
 * last test checks that locating stops on pause and on destroy.
 */
package com.dorlavo.heilanhome.android;

import static com.dorlavo.heilanhome.android.AroundShopsActivityTest.nextStarted;
import static com.dorlavo.heilanhome.android.AroundShopsActivityTest.setFix;
import static com.dorlavo.heilanhome.android.AroundShopsActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.dorlavo.heilanhome.android.bean.ShopBean.ShopData.ShopDetail;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	/**
	 * Only id, name and coordinates are set; the phone number and address are not in the extra, so
	 * the tests wait for them to appear.
	 */
	private static Intent detailOf101() {
		ShopDetail shop = new ShopDetail();
		shop.setId("101");
		shop.setShop_name("王府井大街旗舰店");
		shop.setBd_09_lat("39.914800");
		shop.setBd_09_lon("116.410800");
		return new Intent().putExtra("shop", shop);
	}

	@Test
	public void detailShowsTheStoreAndDialsItsNumber() throws Exception {
		ShopDetailActivity a = Robolectric.buildActivity(ShopDetailActivity.class, detailOf101()).setup().get();
		TextView tel = a.findViewById(R.id.shop_tel_tv);
		// The phone number arrives asynchronously, so it is awaited before any text is checked.
		waitFor(() -> tel.getText().length() > 0);
		assertEquals("010-6512-3456", tel.getText().toString());
		assertEquals("王府井大街旗舰店", ((TextView) a.findViewById(R.id.title_shop_name_tv)).getText().toString());
		assertEquals("北京市东城区王府井大街138号", ((TextView) a.findViewById(R.id.shop_address_tv)).getText().toString());
		assertEquals(View.GONE, a.findViewById(R.id.share_btn).getVisibility());
		assertTrue(((MapView) a.findViewById(R.id.bmapView)).getChildCount() >= 1); // the store's marker

		a.findViewById(R.id.dial_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("010-6512-3456", ((TextView) dialog.findViewById(R.id.tel_tv)).getText().toString());
		dialog.findViewById(R.id.confirm_btn).performClick();
		Intent dial = nextStarted();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		// The dial URI is the shown number without its hyphens: "010-6512-3456" becomes
		// "tel:01065123456".
		assertEquals("tel:01065123456", dial.getDataString());
		dialog.findViewById(R.id.cancel_btn).performClick();
		assertFalse(dialog.isShowing());

		a.findViewById(R.id.navi_btn).performClick();
		Intent route = nextStarted();
		assertEquals(RoutePlanActivity.class.getName(), route.getComponent().getClassName());
		assertEquals("101", ((ShopDetail) route.getSerializableExtra("shop")).getId());
	}

	@Test
	public void routePlanShowsTheWayByBusCarOrOnFoot() throws Exception {
		// Sets the device position the route plan starts from.
		setFix(39.915168, 116.403875);
		RoutePlanActivity a = Robolectric.buildActivity(RoutePlanActivity.class, detailOf101()).setup().get();
		TextView info = a.findViewById(R.id.title_tv);
		waitFor(() -> info.getText().toString().endsWith("分钟"));
		assertEquals("592m 2分钟", info.getText().toString());
		assertEquals(3, ((MapView) a.findViewById(R.id.map)).getChildCount()); // store, route, position
		a.findViewById(R.id.drive).performClick();
		// Waits until the bus result is replaced, since both results share the 592m distance.
		waitFor(() -> !info.getText().toString().endsWith("2分钟"));
		assertEquals("592m 1分钟", info.getText().toString());
		a.findViewById(R.id.walk).performClick();
		waitFor(() -> info.getText().toString().endsWith("7分钟"));
	}

	@Test
	public void leavingBeforeAFixStopsLocatingAndReturningStartsIt() {
		ActivityController<ShopDetailActivity> c = Robolectric.buildActivity(ShopDetailActivity.class, detailOf101())
				.create().start().resume();
		// Read by reflection to watch the activity's own location client.
		LocationClient client = ReflectionHelpers.getField(c.get(), "mLocClient");
		c.pause();
		assertFalse(client.isStarted());
		c.resume();
		assertTrue(client.isStarted());
		c.pause().stop().destroy();
		// Three seconds after destroy the client is still stopped, so nothing left queued restarts
		// it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertFalse(client.isStarted());
	}
}
