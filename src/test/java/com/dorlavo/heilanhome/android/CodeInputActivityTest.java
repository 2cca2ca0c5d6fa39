/*
 * Tests of the manual barcode entry screen that the scanner opens. A known code looked up on
 * ShopServer opens its goods page in NewWebActivity and finishes the screen. An empty code is
 * refused at once, and an unknown code or an unreachable server shows the not-found message. The
 * lookup runs off the main thread, so waitFor advances the main looper in 50 ms steps until the
 * result is posted. The server is started once for the class.
 */
package com.dorlavo.heilanhome.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Looper;
import android.widget.EditText;

import com.dorlavo.heilanhome.android.util.TokenUtility;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class CodeInputActivityTest {

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	private static void submit(CodeInputActivity input, String code) {
		((EditText) input.centerView.findViewById(R.id.et_code_input)).setText(code);
		input.centerView.findViewById(R.id.title_right_btn).performClick();
	}

	/** Idles the main looper while the lookup runs in the background, 10 s at most. */
	private static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// idleFor also moves the looper clock forward by 50 ms, so callbacks posted with a
			// delay run too, not only those already due.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		assertTrue(done.getAsBoolean());
	}

	/** The device: screen frames come as time passes (the scanner's scan line sweeps for ever); the beep exists. */
	@Test
	public void codeTypedFromScannerOpensItsGoodsPage() throws Exception {
		ShadowChoreographer.setPaused(true);
		// The shadow MediaPlayer only accepts data sources it has media info for. Registering the
		// default notification sound lets the scanner prepare its beep.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)), new ShadowMediaPlayer.MediaInfo());
		ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class).setup().get();
		scanner.centerView.findViewById(R.id.btn_scan_to_input).performClick();
		Intent next = shadowOf(scanner).getNextStartedActivity();
		assertEquals(CodeInputActivity.class.getName(), next.getComponent().getClassName());

		CodeInputActivity input = Robolectric.buildActivity(CodeInputActivity.class, next).setup().get();
		submit(input, "6920000000029");
		// peek leaves the intent queued, so the next line can still take it.
		waitFor(() -> shadowOf(input).peekNextStartedActivity() != null);
		Intent goods = shadowOf(input).getNextStartedActivity();
		assertEquals(NewWebActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("http://m.storefront.example/goods/appindex/index/gid/20452", goods.getStringExtra("url"));
		assertTrue(input.isFinishing());
	}

	@Test
	public void emptyOrUnknownCodeShowsMessageAndBackCloses() throws Exception {
		CodeInputActivity input = Robolectric.buildActivity(CodeInputActivity.class).setup().get();
		// An empty code is refused synchronously, so the toast is checked without waiting.
		submit(input, "");
		assertEquals(input.getString(R.string.msg_code_input_null), ShadowToast.getTextOfLatestToast());

		// A well-formed code that the server does not know.
		submit(input, "1234567890128");
		waitFor(() -> input.getString(R.string.msg_scan_null).equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(input).getNextStartedActivity());

		// The title's left button acts as back and finishes the screen.
		input.centerView.findViewById(R.id.title_left_btn).performClick();
		assertTrue(input.isFinishing());
	}

	@Test
	public void failedLookupShowsNotFound() throws Exception {
		CodeInputActivity input = Robolectric.buildActivity(CodeInputActivity.class).setup().get();
		// Stopping the server after setup means only the lookup itself meets the missing server.
		ShopServer.stop();
		try {
			submit(input, "6920000000029");
			waitFor(() -> input.getString(R.string.msg_scan_null).equals(ShadowToast.getTextOfLatestToast()));
			assertNull(shadowOf(input).getNextStartedActivity());
		} finally {
			ShopServer.start();
			TokenUtility.requestNewToken(); // the new server knows no token issued before
		}
	}
}
