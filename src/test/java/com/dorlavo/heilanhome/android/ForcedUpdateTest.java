/*
 * Tests of the forced update that MainActivity checks for at start. A newer forced version shows a
 * dialog that cannot be cancelled and offers only Download. The download writes a fixed archive
 * file behind a progress dialog, then either offers install when the archive's signature matches
 * the app's or shows the download error toast. prepareStorage and restore remove the folders the
 * download creates and restore the server.version system property, which one test points at its
 * own version file. startMainScreen joins the check's background thread so that the dialog is
 * shown before any assertion.
 */
package com.dorlavo.heilanhome.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Looper;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

/** The forced update that MainActivity asks for at start (server data: stubs/server/data/version.properties). */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpdateTest {

	/** Where MainActivity writes the update; Robolectric leaves the host's file system as it is. */
	private static final File APK = new File("/sdcard/sampleshop/update/sampleshop.apk");
	/**
	 * The toast expected when the finished archive is not signed like the app.
	 */
	private static final String ERROR = "下载出错，请重新下载";
	/**
	 * The archive the server serves; each downloaded file must equal it byte for byte.
	 */
	private static final File SERVED = new File("stubs/server/data/update.apk");

	/**
	 * The topmost folder a test may create, which restore deletes.
	 */
	private File made;
	/**
	 * The value server.version had before the test, or null if it was unset.
	 */
	private String versionFile;

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	@Before
	public void prepareStorage() {
		// A new device: the app's folder isn't there yet (the host may lack /sdcard too).
		File app = APK.getParentFile().getParentFile();
		delete(app);
		// app is the folder two levels above the archive. If its parent is missing too, the
		// download creates that parent as well, so the parent is what must be removed afterwards.
		made = app.getParentFile().exists() ? app : app.getParentFile();
		versionFile = System.getProperty("server.version");
	}

	@After
	public void restore() throws Exception {
		// System.setProperty rejects a null value, so a property that was unset before is cleared
		// instead.
		if (versionFile == null) {
			System.clearProperty("server.version");
		} else {
			System.setProperty("server.version", versionFile);
		}
		delete(made);
	}

	/**
	 * Deletes depth-first, children before their folder. listFiles gives null for a plain file or
	 * a missing path, which ends the recursion. A failed delete is ignored, so a path that does
	 * not exist is fine.
	 */
	private static void delete(File f) {
		File[] children = f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Starts the main screen as the app does and lets the update check it starts run to its end. */
	private static MainActivity startMainScreen() throws InterruptedException {
		// Threads that exist before the launch are excluded. Only new threads with the default
		// Thread-N name are joined, each within 10 s, and each must have ended. The idle
		// afterwards runs what they posted, such as showing the dialog.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().matches("Thread-\\d+")) {
				t.join(10000);
				assertFalse(t.isAlive());
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	private static void await(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds, each advancing the looper clock 10 ms and sleeping 10 ms, so about
		// 10 s of real time.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		assertTrue(done.getAsBoolean());
	}

	/** Shows the forced dialog, checks it and chooses Download; returns the progress dialog. */
	private static ProgressDialog download() throws Exception {
		AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(forced.isShowing());
		assertEquals("检查更新", shadowOf(forced).getTitle().toString());
		assertTrue(shadowOf(forced).getMessage().toString().startsWith("新版本 2.0"));
		assertTrue(shadowOf(forced).getMessage().toString().contains("修复了已知问题，请下载更新。"));
		assertFalse(shadowOf(forced).isCancelable());
		// A negative button that is not shown leaves the user no way to decline the update.
		assertFalse(forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());

		forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling runs the click's consequences: the forced dialog closes and the progress dialog
		// opens.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(forced.isShowing());
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress instanceof ProgressDialog);
		return (ProgressDialog) progress;
	}

	@Test
	public void newerVersionForcesDownloadOfAFileNotSignedLikeTheApp() throws Exception {
		startMainScreen();
		ProgressDialog progress = download();
		// No signatures are set up in this test, so the downloaded archive fails the comparison
		// and only the error toast can end the wait.
		await(() -> ShadowToast.showedToast(ERROR));

		assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(APK.toPath()));
		assertEquals(100, progress.getProgress());
		assertFalse(progress.isShowing());
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void newerVersionSignedLikeTheAppIsOfferedForInstall() throws Exception {
		// The host reads no package's signatures: it is told the app's and the archive's.
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		String app = RuntimeEnvironment.getApplication().getPackageName();
		Signature key = new Signature(new byte[] { 1, 2, 3 });
		// The app's own package info is given the same single signature as the archive below.
		shadowOf(pm).getInternalMutablePackageInfo(app).signatures = new Signature[] { key };
		PackageInfo archive = new PackageInfo();
		archive.packageName = app;
		archive.signatures = new Signature[] { key };
		// The archive info is registered for the exact path the download writes, so the signature
		// lookup on that file finds it.
		shadowOf(pm).setPackageArchiveInfo(APK.getAbsolutePath(), archive);

		MainActivity main = startMainScreen();
		download();
		await(() -> shadowOf((Activity) main).peekNextStartedActivity() != null);

		Intent install = shadowOf((Activity) main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(Uri.fromFile(APK), install.getData());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertArrayEquals(Files.readAllBytes(SERVED.toPath()), Files.readAllBytes(APK.toPath()));
		assertFalse(ShadowToast.showedToast(ERROR));
	}

	@Test
	public void noNewerVersionOrNoForcedUpdateShowsNothing() throws Exception {
		File dir = Files.createTempDirectory("version").toFile();
		File latest = new File(dir, "version.properties");
		System.setProperty("server.version", latest.getPath());
		try {
			// Two cases: version code 1 with the force on, and version code 2 with the force off.
			// Each line is followed by the same summary and file entries, and neither case may
			// show a dialog.
			for (String version : new String[] { "versioncode=1\nforcedupdate=1", "versioncode=2\nforcedupdate=0" }) {
				Files.write(latest.toPath(), (version + "\nsummary=x\nfile=update.apk\n").getBytes("UTF-8"));
				startMainScreen();
				// The version text is the failure message, so a failure names its case.
				assertNull(version, ShadowAlertDialog.getLatestAlertDialog());
			}
		} finally {
			delete(dir);
		}
	}
}
