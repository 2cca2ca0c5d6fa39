package com.dorlavo.heilanhome_lib.android.model.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.inject.IBusinessHandle;
import com.dorlavo.heilanhome_lib.android.utils.STATE_QQ;
import com.dorlavo.share.control.sina.AccessTokenKeeper;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	/** The login page: it makes the Login model and hears the business answer. */
	private static class Page implements IBusinessHandle {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		JSONObject answer;

		public Context getContext() {
			return activity;
		}

		public void onSucceed(EBusinessType type, boolean isCache, JSONObject response, Object session) {
			answer = response;
		}

		public void onErrorResult(EBusinessType type, String code, String info, Object session) {
			throw new AssertionError(type + " failed: " + code + " " + info);
		}

		public void onCancel(EBusinessType type, Object session) {
		}

		LoginHelper helper() {
			return EBusinessType.Login.createModel(this);
		}

		void await() throws InterruptedException {
			for (int i = 0; i < 200 && answer == null; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				Thread.sleep(50);
			}
			assertTrue("no business answer", answer != null);
		}
	}

	private static void assertLoggedInAs(Page page, LoginHelper helper, String type) {
		assertEquals(type, LocalBusiness.getUserLoginType());
		assertEquals(helper.userId, helper.getRequestEntity().getRequestParam().getString("username"));
		assertEquals(helper.accessToken, helper.getRequestEntity().getRequestParam().getString("thirdtoken"));
		assertEquals(page.answer.optJSONObject("personinfo").optString("userid"), LocalBusiness.getUserId());
		assertFalse(LocalBusiness.getUserToken().isEmpty());
		assertTrue("the login page is closed", page.activity.isFinishing());
	}

	@Test
	public void sinaLoginEndsInBusinessLoginOfType2WithWeiboUid() throws Exception {
		Page page = new Page();
		LoginHelper helper = page.helper();
		helper.sinaLogin();
		page.await();
		assertTrue(helper.userId.matches("\\d+"));
		assertEquals(AccessTokenKeeper.readAccessToken(page.activity).getToken(), helper.accessToken);
		assertLoggedInAs(page, helper, "2");
	}

	@Test
	public void qqLoginEndsInBusinessLoginOfType3AndLaterReusesTheOpenid() throws Exception {
		Page page = new Page();
		LoginHelper helper = page.helper();
		helper.qqLogin();
		page.await();
		assertFalse(helper.userId.isEmpty());
		assertLoggedInAs(page, helper, "3");
		assertEquals(helper.userId, STATE_QQ.QQUSERID);
		assertEquals(helper.accessToken, STATE_QQ.QQTOKE);
		String userId = LocalBusiness.getUserId();

		// a second QQ login skips the QQ sign-in and logs in again with the kept openid: same account
		LocalBusiness.logout();
		Page again = new Page();
		LoginHelper second = again.helper();
		second.qqLogin();
		again.await();
		assertEquals(helper.userId, second.userId);
		assertEquals(userId, LocalBusiness.getUserId());
	}
}
