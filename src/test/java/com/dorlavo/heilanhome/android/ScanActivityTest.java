/*
 * Robolectric tests that drive ScanActivity with synthetic camera preview frames and check what
 * follows: the goods page opens, a dialog appears, the camera is released on pause, the screen
 * leaves when idle, and no dialog appears after the user has left. ShopServer runs for the whole
 * class with its plain http port closed, so any lookup that succeeds went over https. Each test
 * gets a freshly opened scanner whose preview surface has been created. frame() paints a barcode
 * into a preview buffer, and scanUntil() feeds that buffer to the camera until the condition under
 * test holds.
 */
package com.dorlavo.heilanhome.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorlavo.heilanhome.android.util.TokenUtility;
import com.dorlavo.heilanhome.android.util.TokenUtilityTest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.android.camera.CameraManager;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import java.time.Duration;
import java.util.ArrayList;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

	/**
	 * Rebuilt by openScanner before each test, so no test sees another's activity state.
	 */
	private ActivityController<ScanActivity> controller;
	private ScanActivity scanner;

	/** The lookups reach the server over https alone; the next class starts it anew. */
	@BeforeClass
	public static void startServer() {
		// Must come before httpsOnly, which stops one of the servers that start() registers.
		ShopServer.start();
		TokenUtilityTest.httpsOnly();
	}

	@AfterClass
	public static void stopServer() {
		ShopServer.stop();
	}

	/**
	 * The device: screen frames come as time passes (the scan line sweeps for ever, so the main looper
	 * is never idle otherwise), its notification sound (the beep) exists; the scanner opens and its
	 * surface is created.
	 */
	@Before
	public void openScanner() {
		// With frames paused, screen frames advance only as the looper's clock is idled forward,
		// so the sweeping scan line cannot spin the main looper without end.
		ShadowChoreographer.setPaused(true);
		// Registers the default notification sound with ShadowMediaPlayer, so playing the beep
		// finds a data source that the shadow knows.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(ScanActivity.class).setup();
		scanner = controller.get();
		SurfaceView preview = scanner.centerView.findViewById(R.id.preview_view);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		// Iterates over a copy, so a callback that adds or removes callbacks while handling
		// surfaceCreated cannot upset the loop.
		for (SurfaceHolder.Callback callback : new ArrayList<SurfaceHolder.Callback>(holder.getCallbacks())) {
			callback.surfaceCreated(holder);
		}
	}

	private static Camera camera() {
		// Read on each call rather than cached, because a pause and resume replaces the camera
		// object (see the lifecycle test).
		return ReflectionHelpers.getField(CameraManager.get(), "camera");
	}

	/**
	 * A 640x480 NV21 preview frame holding the EAN-13 code (none for null) as the camera sees it: the
	 * screen is portrait, so what the user sees upright lies a quarter turned in the frame.
	 */
	private static byte[] frame(String code) {
		// NV21 layout: 640*480 = 307200 luminance bytes followed by half as many interleaved
		// chroma bytes, 460800 in all.
		byte[] frame = new byte[640 * 480 * 3 / 2];
		// Only the luminance plane is painted white; the chroma bytes stay zero.
		Arrays.fill(frame, 0, 640 * 480, (byte) 255);
		if (code != null) {
			BitMatrix bars = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, 300, 150);
			for (int x = 0; x < 300; x++) {
				for (int y = 0; y < 150; y++) {
					if (bars.get(x, y)) {
						// Bar pixel (x, y) lands in row 479-(90+x), column 245+y. For example, (0,
						// 0) goes to row 389, column 245, and (299, 149) goes to row 90, column
						// 394. The code's length therefore runs up rows 90 to 389 and its height
						// across columns 245 to 394, a quarter turn centred near (320, 240).
						frame[(479 - (90 + x)) * 640 + 245 + y] = 0;
					}
				}
			}
		}
		return frame;
	}

	/** Shows the frame to the camera until done (a frame nobody asked for is not read), 10 s at most. */
	private static void scanUntil(byte[] frame, BooleanSupplier done) throws InterruptedException {
		// Each round sleeps 50 ms in real time so the decoding thread can work, then advances the
		// main looper 50 ms so its posted results are delivered. The 200 rounds bound the wait at
		// about 10 s.
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			shadowOf(camera()).invokePreviewCallback(frame);
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		// Checked after the loop so that a wait which runs out fails the test instead of passing
		// silently.
		assertTrue(done.getAsBoolean());
	}

	private void assertGoodsPage(String goodsId) {
		// Consumes the intent, which the callers' peek-based waits left in place.
		Intent next = shadowOf(scanner).getNextStartedActivity();
		NewWebActivity page = Robolectric.buildActivity(NewWebActivity.class, next).setup().get();
		// The page's WebView is the first child of web_layout.
		WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.web_layout)).getChildAt(0);
		assertEquals("http://m.storefront.example/goods/appindex/index/gid/" + goodsId,
				shadowOf(web).getLastLoadedUrl());
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void barcodeInPreviewOpensItsGoodsPageAndClosesScanner() throws Exception {
		assertTrue(shadowOf(camera()).isPreviewing());
		// Peeks instead of taking the intent, so assertGoodsPage can still read it.
		scanUntil(frame("6901234567892"), () -> shadowOf(scanner).peekNextStartedActivity() != null);
		assertGoodsPage("10086");
		Vibrator vibrator = (Vibrator) scanner.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		assertEquals(200L, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void unknownCodeShowsDialogAndScanAgainDecodesNextFrame() throws Exception {
		scanUntil(frame("692000000003"), () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The same message the failed-lookup test expects, so an unknown code and an unreachable
		// server look alike to the user.
		assertEquals(scanner.getString(R.string.msg_scan_null), shadowOf(dialog).getMessage().toString());
		assertEquals(scanner.getString(R.string.msg_scan_again),
				dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		assertFalse(scanner.isFinishing());

		// Scan again must restart decoding: the next frame with a known code has to reach the
		// goods page.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		scanUntil(frame("6901234567908"), () -> shadowOf(scanner).peekNextStartedActivity() != null);
		assertGoodsPage("10087");
	}

	@Test
	public void frameWithoutBarcodeAsksForTheNextOne() throws Exception {
		// A frame without a code is fed first; a later frame must still be decoded, so a failed
		// decode cannot stop scanning.
		shadowOf(camera()).invokePreviewCallback(frame(null));
		scanUntil(frame("6901234567915"), () -> shadowOf(scanner).peekNextStartedActivity() != null);
		assertGoodsPage("10233");
	}

	@Test
	public void pauseClosesCameraResumeOpensItAndIdleScannerLeaves() throws Exception {
		Camera first = camera();
		controller.pause();
		assertTrue(shadowOf(first).isReleased());
		controller.resume();
		assertNotSame(first, camera());
		assertTrue(shadowOf(camera()).isPreviewing());

		// 299 s of idle time leaves the scanner open; one more second reaches 300 s, and it
		// finishes.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(299));
		assertFalse(scanner.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void failedLookupShowsTheDialog() throws Exception {
		// The lookup fails to connect. The finally block restores the server in the state that
		// startServer left it.
		ShopServer.stop();
		try {
			scanUntil(frame("6901234567892"), () -> ShadowAlertDialog.getLatestAlertDialog() != null);
			assertEquals(scanner.getString(R.string.msg_scan_null),
					shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		} finally {
			ShopServer.start();
			TokenUtilityTest.httpsOnly();
			TokenUtility.requestNewToken(); // the new server knows no token issued before
		}
	}

	@Test
	public void lookupEndingAfterTheUserLeftShowsNoDialog() throws Exception {
		Vibrator vibrator = (Vibrator) scanner.getSystemService(android.content.Context.VIBRATOR_SERVICE);
		scanUntil(frame("692000000003"), () -> shadowOf(vibrator).getMilliseconds() == 200); // decoded, looking up
		// Leaves through the title's back button and runs the full lifecycle to destroy while the
		// lookup is still pending.
		scanner.centerView.findViewById(R.id.title_left_btn).performClick();
		controller.pause().stop().destroy();
		// Drops any dialog recorded so far, so only one shown after leaving would fail the check
		// below.
		ShadowAlertDialog.reset();
		AroundShopsActivityTest.joinRequests(ScanActivity.class);
		// Delivers anything the finished request posted to the main thread before the check.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
