/*
 * Tests of the tabbed main screen, which shows the window of the current tab's activity inside
 * containerBody. They cover switching tabs by button and by links whose address belongs to another
 * tab, clearing the page history in the cart tab, the cart badge, back handling with a two-press
 * exit and its logout rule, the web login bridge, the network-error broadcast, and signing in
 * again when the saved login is too old. ShopServer runs for the whole class. Tests that reach it
 * poll with waitFor while background requests finish.
 */
package com.dorlavo.heilanhome.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.dorlavo.heilanhome.android.bean.HttpBean;
import com.dorlavo.heilanhome.android.util.TokenUtilityTest;
import com.dorlavo.heilanhome.android.util.WebViewInterface;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.model.login.SPHelper;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Only key-down events are sent; the tests never send a key-up.
	 */
	private static final KeyEvent BACK = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

	/** The sign-ins, reports and version checks reach the server over https alone; the next class starts it anew. */
	@BeforeClass
	public static void startServer() {
		ShopServer.start();
		TokenUtilityTest.httpsOnly();
	}

	@AfterClass
	public static void stopServer() {
		ShopServer.stop();
	}

	private static MainActivity main() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static WebView webView(MainActivity main) {
		// The WebView is the first child of web_layout in whichever tab's activity is current.
		return (WebView) ((ViewGroup) main.getCurrentActivity().findViewById(R.id.web_layout)).getChildAt(0);
	}

	/** The tab shown: its page in the container, its button alone with the selected background. */
	private static void assertTab(MainActivity main, int button, Class<?> page, String url) {
		Activity current = main.getCurrentActivity();
		assertTrue(current.getClass() == page);
		ViewGroup container = main.findViewById(R.id.containerBody);
		// Exactly one hosted window may be in the container, and it must be the current tab's
		// decor view.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) == current.getWindow().getDecorView());
		assertEquals(url, webView(main).getUrl());
		for (int id : new int[] { R.id.home_lay, R.id.shop_lay, R.id.search_lay, R.id.car_lay, R.id.mychest_lay }) {
			View tab = main.findViewById(id);
			if (id == button) {
				// The selected tab's background must come from tab_bar_sel_bg. Every other tab has
				// a ColorDrawable of colour 0.
				assertEquals(R.drawable.tab_bar_sel_bg, shadowOf(tab.getBackground()).getCreatedFromResId());
			} else {
				assertEquals(0, ((ColorDrawable) tab.getBackground()).getColor());
			}
		}
	}

	private static void waitFor(Callable<Boolean> done) throws Exception {
		// Idles before sleeping, so a condition that depends on posted callbacks can become true
		// in the first round. Callable lets a condition throw. The wait lasts about 10 s at most.
		for (int i = 0; i < 200 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		assertTrue(done.call());
	}

	@Test
	public void tabsSwitchByTapAndByTheAddressOfALink() {
		MainActivity main = main();
		assertTrue(main.getCurrentActivity() instanceof NewHomeActivity);
		assertEquals(HttpBean.URL_HOME, webView(main).getUrl());
		main.getCurrentActivity().findViewById(R.id.scan).performClick();
		// The scan button's launch is looked up on the main screen's shadow.
		assertEquals(ScanActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		main.findViewById(R.id.car_lay).performClick();
		assertTab(main, R.id.car_lay, WebActivity.class, "http://m.shop.example/cart/appindex");
		assertEquals("购物车", ((TextView) main.getCurrentActivity().findViewById(R.id.title_content)).getText());

		// a link to another tab's address opens that tab with it; one of the same tab or of none stays
		WebView cart = webView(main);
		WebViewClient client = shadowOf(cart).getWebViewClient();
		// false means the WebView loads the link in place and the tab stays. true means the main
		// screen switched tabs and loaded the link there.
		assertFalse(client.shouldOverrideUrlLoading(cart, "http://m.shop.example/order/appindex"));
		assertFalse(client.shouldOverrideUrlLoading(cart, "http://example.com/"));
		assertTrue(client.shouldOverrideUrlLoading(cart, "http://m.shop.example/member/appindex/coupon"));
		assertTab(main, R.id.mychest_lay, WebActivity.class, "http://m.shop.example/member/appindex/coupon");
		assertEquals("我的衣柜", ((TextView) main.getCurrentActivity().findViewById(R.id.title_content)).getText());

		WebView member = webView(main);
		assertTrue(shadowOf(member).getWebViewClient().shouldOverrideUrlLoading(member, "http://m.shop.example/goods/12"));
		assertTab(main, R.id.shop_lay, WebActivity.class, "http://m.shop.example/goods/12");
		main.findViewById(R.id.home_lay).performClick();
		assertTab(main, R.id.home_lay, NewHomeActivity.class, HttpBean.URL_HOME);
	}

	@Test
	public void cartPagesClearTheHistoryOnlyInTheCartTab() {
		MainActivity main = main();
		for (int tab : new int[] { R.id.shop_lay, R.id.car_lay }) {
			main.findViewById(tab).performClick();
			WebView page = webView(main);
			shadowOf(page).getWebViewClient().onPageFinished(page, "http://m.mall.example/pay/appindex");
			// The same pay page is finished in the shop tab and in the cart tab, and only the cart
			// tab's page has its history cleared.
			assertEquals(tab == R.id.car_lay, shadowOf(page).wasClearHistoryCalled());
		}
	}

	@Test
	public void cartBadgeIsHiddenAtZeroAndShows99PlusAbove99() {
		MainActivity main = main();
		TextView badge = main.findViewById(R.id.message_txt);
		MainActivity.refeshShopCarView(7);
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals("7", badge.getText().toString());
		// Any count above 99 is shown as 99+, for example 100.
		MainActivity.refeshShopCarView(100);
		assertEquals("99+", badge.getText().toString());
		MainActivity.refeshShopCarView(0);
		assertEquals(View.GONE, badge.getVisibility());
	}

	@Test
	public void backGoesBackInThePageElseTwoPressExitWithItsLogoutRule() {
		MainActivity main = main();
		// Sets up what the final exit must remove: two preference files, the push flag and a
		// remembered, signed-in user.
		main.getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME1, Context.MODE_PRIVATE).edit().putInt("id", 1).commit();
		main.getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME2, Context.MODE_PRIVATE).edit().putInt("id", 2).commit();
		File prefs = new File(main.getApplicationInfo().dataDir, "shared_prefs");
		assertTrue(new File(prefs, MainActivity.SHAREDPREFERENCES_NAME1 + ".xml").exists());
		main.getSharedPreferences("push_preference", Context.MODE_PRIVATE).edit().putBoolean("app_load", true).commit();
		LocalBusiness.setUserId("10001");
		LocalBusiness.setUserToken("t");
		LocalBusiness.setUserLoingType("1");
		SPHelper.getInstance(main).setRemberPassword(true);

		int toasts = ShadowToast.shownToastCount();
		WebView home = webView(main);
		shadowOf(home).pushEntryToHistory(HttpBean.URL_HOME);
		shadowOf(home).pushEntryToHistory("http://m.mall.example/goods/appindex/index/gid/7");
		// With history to go back through, back only goes back in the page: it returns false and
		// shows no toast.
		assertFalse(main.dispatchKeyEvent(BACK));
		assertEquals(HttpBean.URL_HOME, home.getUrl());
		assertEquals(toasts, ShadowToast.shownToastCount());

		// first press: the message; a user who asked to be remembered stays signed in
		main.dispatchKeyEvent(BACK);
		assertEquals(main.getString(R.string.msg_quit), ShadowToast.getTextOfLatestToast());
		assertTrue(LocalBusiness.isLogin());
		// after 2 s a press counts as the first again, and now logs out the user who is not remembered
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		SPHelper.getInstance(main).setRemberPassword(false);
		main.dispatchKeyEvent(BACK);
		// One toast from each first press, and none from the in-page back.
		assertEquals(toasts + 2, ShadowToast.shownToastCount());
		assertFalse(LocalBusiness.isLogin());
		assertFalse(main.isFinishing());

		// This second press falls within the 2 s window, so the screen finishes.
		main.dispatchKeyEvent(BACK);
		assertTrue(main.isFinishing());
		assertFalse(new File(prefs, MainActivity.SHAREDPREFERENCES_NAME1 + ".xml").exists());
		assertFalse(new File(prefs, MainActivity.SHAREDPREFERENCES_NAME2 + ".xml").exists());
		// The default is true, so reading false proves app_load was written as false, not removed.
		assertFalse(main.getSharedPreferences("push_preference", Context.MODE_PRIVATE).getBoolean("app_load", true));
	}

	@Test
	public void webLoginSavesTheUserAndReportsTheDevice() throws Exception {
		MainActivity main = main();
		WebView home = webView(main);
		((WebViewInterface) shadowOf(home).getJavascriptInterface("android"))
				.updateUserInfo("10001", "zhangsan", "123456", "web");
		assertEquals("zhangsan", main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("account", null));
		assertEquals("10001", main.getSharedPreferences("user_info", Context.MODE_PRIVATE).getString("id", null));
		assertFalse(MyApplication.isOutOfOperatingTime());
		waitFor(() -> shadowOf(home).getReloadInvocations() == 1 && ShadowLog.getLogsForTag("MyApplication").size() > 0);
		ShadowLog.LogItem report = ShadowLog.getLogsForTag("MyApplication").get(0);
		assertEquals(Log.DEBUG, report.type);
		assertTrue(report.msg, report.msg.contains("\"code\":0"));
	}

	@Test
	public void aNetworkErrorShowsOneToastAfterReturnsAndNoneOnceTheScreenIsGone() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Two full pause-resume rounds must not register the error receiver twice: one broadcast
		// gives exactly one toast.
		controller.pause().stop().start().resume().pause().stop().start().resume();
		shadowOf(Looper.getMainLooper()).idle();
		int toasts = ShadowToast.shownToastCount();
		Intent error = new Intent("network error");
		RuntimeEnvironment.getApplication().sendBroadcast(error);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertEquals(controller.get().getString(R.string.msg_no_net), ShadowToast.getTextOfLatestToast());

		// After destroy the broadcast reaches no receiver, so the toast count stays the same.
		controller.pause().stop().destroy();
		RuntimeEnvironment.getApplication().sendBroadcast(error);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
	}

	/** A user saved by the web login whose login is 31 minutes old. */
	private static void savedUserOutOfTime(String password) {
		assertFalse(MyApplication.isOutOfOperatingTime());
		MyApplication.saveUserInfo("zhangsan", password, "10001", "web");
		assertFalse(MyApplication.isOutOfOperatingTime());
		SharedPreferences user = RuntimeEnvironment.getApplication().getSharedPreferences("user_info", Context.MODE_PRIVATE);
		// A login time 31 minutes back puts the saved user out of operating time, which the next
		// assertion confirms.
		user.edit().putLong("login_time", System.currentTimeMillis() - 31 * 60 * 1000L).commit();
		assertTrue(MyApplication.isOutOfOperatingTime());
	}

	@Test
	public void resumeOutOfOperatingTimeSignsTheSavedUserInAgain() throws Exception {
		savedUserOutOfTime("123456");
		// Starting the screen with an expired login signs the saved user in again in the
		// background. Success resets the time and sets a session cookie for the shop domain.
		main();
		waitFor(() -> !MyApplication.isOutOfOperatingTime());
		String cookie = CookieManager.getInstance().getCookie(HttpBean.URL_DOMAIN);
		assertNotNull(cookie);
		assertTrue(cookie, cookie.startsWith("session="));
	}

	@Test
	public void aRefusedRenewalSetsNoSessionAndStaysOutOfTime() throws Exception {
		// A wrong password makes the server refuse the renewal. The refusal is logged, no cookie
		// is set, and the login stays out of time.
		savedUserOutOfTime("wrong1");
		main();
		waitFor(() -> ShadowLog.getLogsForTag("MyApplication").size() > 0);
		assertTrue(ShadowLog.getLogsForTag("MyApplication").get(0).msg.startsWith("reLogin refused"));
		assertNull(CookieManager.getInstance().getCookie(HttpBean.URL_DOMAIN));
		assertTrue(MyApplication.isOutOfOperatingTime());
	}
}
