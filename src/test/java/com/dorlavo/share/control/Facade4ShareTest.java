/*
 * Tests Facade4Share's sign-in, sign-out and sending for Sina Weibo, Tencent Weibo, QZone and
 * WeChat, using the keys Config reads from the manifest metadata. Every callback appends "name
 * type kind ok|error" to one static list. assertHeard idles the main looper, compares the whole
 * list in order and clears it. setUp builds a fresh activity, loads Config from it and writes a
 * small PNG into its cache directory as the picture to share.
 */
package com.dorlavo.share.control;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Looper;

import com.dorlavo.share.config.Config;
import com.dorlavo.share.config.MegType;
import com.dorlavo.share.config.ShareType;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.tencent.weibo.sdk.android.api.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBitmapFactory;

@RunWith(RobolectricTestRunner.class)
public class Facade4ShareTest {

	/** What the callbacks heard, each event after the name, if any, of the callback that heard it. */
	private static final List<String> heard = new ArrayList<String>();
	/**
	 * Has an empty name, so its events carry no prefix; a second callback names itself to tell
	 * them apart.
	 */
	private static final ShareCallBack callBack = new Heard("");

	private static class Heard implements ShareCallBack {
		private final String name;

		Heard(String name) {
			this.name = name;
		}

		public int OnComplete(ShareType type, MegType megType) {
			heard.add(name + type + " " + megType + " ok");
			// The returned value is never checked here.
			return 0;
		}

		public int OnError(ShareType type, MegType megType) {
			heard.add(name + type + " " + megType + " error");
			return 0;
		}
	}

	private final Facade4Share share = Facade4Share.getInstance();
	private Activity activity;
	private String picture;

	@Before
	public void setUp() throws Exception {
		heard.clear();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Reloaded before each test; the config test then reads the manifest keys from the fields.
		Config.setConfig(activity);
		File file = new File(activity.getCacheDir(), "share.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			// An 8 by 8 bitmap compressed as PNG, so the file decodes as a real image.
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		picture = file.getPath();
	}

	private void assertHeard(String... events) {
		// Results posted to the main looper run first, so the list is complete before it is
		// compared.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(events), heard);
		heard.clear();
	}

	@Test
	public void configReadsItsKeysFromTheManifestMetaData() {
		assertEquals("123456789", Config.CONSUMER_KEY);
		assertEquals("http://www.mall.example/oauth/callback", Config.REDIRECT_URL);
		assertEquals("wechat_app_id", Config.APP_ID);
		assertEquals("801234567", Config.oauthConsumeKey);
		assertEquals("tencent_weibo_consumer_secret", Config.oauthConsumerSecret);
		assertEquals("100200300", Config.QZONE_APP_ID);
	}

	@Test
	public void weiboLoginKeepsTheTokenUntilCancleLogin() {
		assertFalse(share.isLogin(activity, ShareType.SINAWEIBO, callBack));
		share.login(activity, ShareType.SINAWEIBO, callBack);
		assertHeard("SINAWEIBO LOGIN ok");
		assertTrue(share.isLogin(activity, ShareType.SINAWEIBO, callBack));
		share.cancleLogin(activity, ShareType.SINAWEIBO, callBack);
		assertFalse(share.isLogin(activity, ShareType.SINAWEIBO, callBack));
	}

	@Test
	public void weiboWithoutAnAppKeyAnswersLoginAndShareWithAnError() {
		Config.CONSUMER_KEY = null;
		share.login(activity, ShareType.SINAWEIBO, callBack);
		share.SendMethed(activity, "text", null, ShareType.SINAWEIBO, callBack);
		share.SendMethed(activity, "text", picture, ShareType.SINAWEIBO, callBack);
		// Without the Sina key, sign-in and both sends (text only, and text with a picture) each
		// answer with a LOGIN error rather than a MES one.
		assertHeard("SINAWEIBO LOGIN error", "SINAWEIBO LOGIN error", "SINAWEIBO LOGIN error");
	}

	@Test
	public void tencentWeiboLoginSharesAnImageUntilCancleLogin() throws Exception {
		assertFalse(share.isLogin(activity, ShareType.TECENTWEIBO, callBack));
		// not signed in: the image share sends nothing
		share.SendMethed(activity, "text", picture, ShareType.TECENTWEIBO, callBack);
		// With no arguments, nothing may be heard at all.
		assertHeard();

		share.login(activity, ShareType.TECENTWEIBO, callBack);
		assertHeard("TECENTWEIBO LOGIN ok");
		assertTrue(share.getIteTeWeiboHelper().isLogin()); // the helper that signed in knows it
		assertTrue(share.isLogin(activity, ShareType.TECENTWEIBO, callBack));
		File notAPicture = new File(activity.getCacheDir(), "empty.png");
		notAPicture.createNewFile();
		ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes it to null, as a device does
		share.SendMethed(activity, "text", picture, ShareType.TECENTWEIBO, callBack);
		share.SendMethed(activity, "", picture, ShareType.TECENTWEIBO, callBack);
		share.SendMethed(activity, "text", notAPicture.getPath(), ShareType.TECENTWEIBO, callBack);
		// The image share sends only with a signed-in helper, text and a decodable picture; empty
		// text or an empty file each give an error.
		assertHeard("TECENTWEIBO MES ok", "TECENTWEIBO MES error", "TECENTWEIBO MES error");

		share.cancleLogin(activity, ShareType.TECENTWEIBO, callBack);
		assertFalse(share.isLogin(activity, ShareType.TECENTWEIBO, callBack));
	}

	/** An activity that hears Weibo's answers to the share requests it sends. */
	public static class WeiboActivity extends Activity implements IWeiboHandler.Response {
		/**
		 * One Weibo error code per response, in arrival order.
		 */
		final List<Integer> answers = new ArrayList<Integer>();

		public void onResponse(BaseResponse response) {
			answers.add(response.errCode);
		}
	}

	@Test
	public void weiboSharesTextWithThePictureAtAnAddress() throws Exception {
		WeiboActivity weibo = Robolectric.buildActivity(WeiboActivity.class).setup().get();
		share.login(activity, ShareType.SINAWEIBO, callBack); // signed in on another screen
		assertHeard("SINAWEIBO LOGIN ok");
		// Both pictures are given as file URIs; the second points where no file exists.
		share.Send_Imag_Url_Mess(weibo, "text", new File(picture).toURI().toString(), callBack);
		share.Send_Imag_Url_Mess(weibo, "text", new File(picture + ".missing").toURI().toString(), callBack);
		// Up to 200 rounds of 10 ms each, idling the main looper every round, until both answers
		// arrive.
		for (int i = 0; i < 200 && weibo.answers.size() < 2; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		weibo.answers.sort(null); // the two fetches may end in either order
		assertEquals(Arrays.asList(0, 2), weibo.answers); // sent; no picture found there
	}

	@Test
	public void tencentWeiboSharesText() {
		share.login(activity, ShareType.TECENTWEIBO, callBack);
		assertHeard("TECENTWEIBO LOGIN ok");
		// Once signed in, text alone sends; empty text is an error.
		share.SendMethed(activity, "text", null, ShareType.TECENTWEIBO, callBack);
		share.SendMethed(activity, "", null, ShareType.TECENTWEIBO, callBack);
		assertHeard("TECENTWEIBO MES ok", "TECENTWEIBO MES error");
		Util.saveSharePersistent(activity, "AUTHORIZETIME", "1"); // the sign-in has run out
		share.SendMethed(activity, "text", null, ShareType.TECENTWEIBO, callBack);
		assertHeard("TECENTWEIBO MES error");
	}

	@Test
	public void qZoneSharesTextAndTextWithAPicture() {
		// No sign-in comes before these sends; text alone and text with the picture both succeed,
		// and empty text fails.
		share.SendMethed(activity, "text", null, ShareType.QZONE, callBack);
		share.SendMethed(activity, "text", picture, ShareType.QZONE, callBack);
		share.SendMethed(activity, "", null, ShareType.QZONE, callBack);
		assertHeard("QZONE MES ok", "QZONE MES ok", "QZONE MES error");
	}

	@Test
	public void aSecondLoginOrShareReachesItsOwnCallback() {
		ShareCallBack second = new Heard("second ");
		share.login(activity, ShareType.QZONE, callBack);
		share.login(activity, ShareType.QZONE, second);
		share.SendMethed(activity, "text", null, ShareType.WECHAT, callBack);
		share.SendMethed(activity, "text", null, ShareType.WECHAT, second);
		// The WeChat sends are heard before the QZone sign-ins, though they were called after
		// them, and each event reaches the callback that started it rather than the latest one.
		assertHeard("WECHAT MES ok", "second WECHAT MES ok", "QZONE LOGIN ok", "second QZONE LOGIN ok");
	}

	@Test
	public void weChatLoginAndSharesOfTextAndImageReachTheCallback() {
		share.login(activity, ShareType.WECHAT, callBack);
		share.SendMethed(activity, "text", null, ShareType.WECHAT, callBack);
		share.SendMethed(activity, "text", picture, ShareType.WECHAT, callBack);
		assertHeard("WECHAT LOGIN ok", "WECHAT MES ok", "WECHAT MES ok");
		share.SendMethed(activity, "", null, ShareType.WECHAT, callBack);
		share.SendMethed(activity, "text", picture + ".missing", ShareType.WECHAT, callBack);
		// Empty text, then a picture path with no file behind it: both report errors.
		assertHeard("WECHAT MES error", "WECHAT MES error");
	}
}
