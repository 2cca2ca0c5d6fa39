/*
 * Drives LoginHelper's account flows against the ShopServer: login, registration, forgotten
 * password, the user-info report, and QQ and Sina Weibo sign-in. Input the helper refuses is
 * reported through the dialog lambda and leaves the request unsent. Accepted input goes to the
 * server, whose answer arrives at the Handle, shows a toast and changes LocalBusiness's login
 * state. Answers accumulate on one Handle per test, so each later toastAfter waits for a higher
 * count.
 */
package com.dorlavo.heilanhome_lib.android.model.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.model.BaseModelTest.Handle;
import com.dorlavo.heilanhome_lib.android.utils.STATE_QQ;
import com.dorlavo.share.control.sina.AccessTokenKeeper;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

	/**
	 * JUnit 4 makes a new instance for each test method, so each test starts with its own handle
	 * and dialog list.
	 */
	private final Handle h = new Handle();
	private final List<String> dialogs = new ArrayList<String>();
	/**
	 * Collects each refusal message in order; assertRefused reads the last one.
	 */
	private final IDialogHelper dialog = (activity, info) -> dialogs.add(info);

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	private LoginHelper helper(EBusinessType type) {
		// createModel's result is assigned without a cast, so its return type follows the caller's
		// target type.
		return type.createModel(h);
	}

	/** the toast after the n-th answer */
	private String toastAfter(int n) throws InterruptedException {
		h.await(n);
		// Idles once more after the answer, so a toast posted from the callback is shown before it
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		return ShadowToast.getTextOfLatestToast();
	}

	private void assertRefused(LoginHelper helper, boolean accepted, String message) {
		assertFalse(accepted);
		assertEquals(message, dialogs.get(dialogs.size() - 1));
		// No "_@url" in the request entity means the request was never built for sending.
		assertFalse(helper.getRequestEntity().getRequestParam().containsKey("_@url"));
	}

	@Test
	public void loginChecksAndAnswers() throws Exception {
		LoginHelper login = helper(EBusinessType.Login);
		assertRefused(login, login.loginMethd(dialog, "", "123456", "1", ""), "请输入帐号或者邮箱");
		assertRefused(login, login.loginMethd(dialog, "zhangsan", "", "1", ""), "请输入密码");
		// Five characters are too short for the password length rule.
		assertRefused(login, login.loginMethd(dialog, "zhangsan", "12345", "1", ""), "密码由6-16个字符组成");

		login.logout(h.activity);
		// Seven characters pass the local checks but not the server: the answer arrives, yet the
		// user stays logged out and the page stays open.
		assertTrue(login.loginMethd(dialog, "zhangsan", "1234567", "1", ""));
		assertEquals("用户名或密码错误", toastAfter(1));
		assertFalse(LocalBusiness.isLogin());
		assertFalse(h.activity.isFinishing());

		assertTrue(login.loginMethd(dialog, "zhangsan", "123456", "1", ""));
		assertEquals("登录成功", toastAfter(2));
		assertEquals("10001", LocalBusiness.getUserId());
		assertFalse(LocalBusiness.getUserToken().isEmpty());
		assertEquals("1", LocalBusiness.getUserLoginType());
		assertTrue(LocalBusiness.isLogin() && login.isLogin(h.activity));
		// A successful login finishes the handle's activity.
		assertTrue(h.activity.isFinishing());
		login.logout(h.activity);
		assertFalse(LocalBusiness.isLogin() || login.isLogin(h.activity));
	}

	@Test
	public void registerChecksAndAnswers() throws Exception {
		LoginHelper register = helper(EBusinessType.Register);
		// With the last argument 0 a phone number is checked; with 1 an e-mail address is checked.
		assertRefused(register, register.registerMethd(dialog, "12345", "123456", "", 0), "请输入正确的手机号码");
		assertRefused(register, register.registerMethd(dialog, "", "123456", "mail", 1), "请输入正确的邮箱地址");

		assertTrue(register.registerMethd(dialog, "13800138000", "123456", "", 0));
		assertEquals("用户名已注册", toastAfter(1));
		// Built before the successful registration; the test expects this later activity to be the
		// one that finishes.
		Activity second = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(register.registerMethd(dialog, "13600136000", "123456", "zhaoliu@example.com", 0));
		assertEquals("注册成功", toastAfter(2));
		assertTrue(second.isFinishing());
	}

	@Test
	public void forgottenPasswordChecksAndAnswers() throws Exception {
		LoginHelper forget = helper(EBusinessType.ForgetPasswd);
		// Ten digits, one fewer than the numbers accepted below, so the phone check refuses it.
		assertRefused(forget, forget.getPassWord(dialog, "1380013800", "", 0), "请输入正确的手机号码");
		assertRefused(forget, forget.getPassWord(dialog, "", "lisi@", 1), "请输入正确的邮箱地址");
		assertTrue(forget.getPassWord(dialog, "", "lisi@example.com", 1));
		assertEquals("提交成功", toastAfter(1));
		assertTrue(forget.getPassWord(dialog, "13500135000", "", 0));
		assertEquals("该手机号码或邮箱未注册", toastAfter(2));
	}

	@Test
	public void userInfoIsReportedOnce() throws Exception {
		// Arms the one-time report. The first report clears the flag, and the second call then
		// sends nothing, so after 300 ms of waiting and idling there is still only one answer.
		SPHelper.getInstance(h.activity).setFirstCreateIcon(true);
		LoginHelper login = helper(EBusinessType.Login);
		login.UserInfoReport("10001", "robolectric", "sp", "1080_1920_5.0", "上海");
		assertEquals("UserInfoReport ok", h.await(1));
		assertFalse(SPHelper.getInstance(h.activity).getFirstCreateIcon());
		login.UserInfoReport("10001", "robolectric", "sp", "1080_1920_5.0", "上海");
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, h.answers.size());
	}

	/**
	 * A completed third-party login: the request carried the helper's userId as username and its
	 * accessToken as thirdtoken, the kept user id is the server's personinfo userid, and the page
	 * has closed.
	 */
	private static void assertLoggedInAs(Handle page, LoginHelper helper, String type) throws InterruptedException {
		assertEquals("Login ok", page.await(1));
		assertEquals(type, LocalBusiness.getUserLoginType());
		assertEquals(helper.userId, helper.getRequestEntity().getRequestParam().getString("username"));
		assertEquals(helper.accessToken, helper.getRequestEntity().getRequestParam().getString("thirdtoken"));
		assertEquals(page.response.optJSONObject("personinfo").optString("userid"), LocalBusiness.getUserId());
		assertFalse(LocalBusiness.getUserToken().isEmpty());
		assertTrue("the login page is closed", page.activity.isFinishing());
	}

	@Test
	public void sinaLoginEndsInBusinessLoginOfType2WithWeiboUid() throws Exception {
		LoginHelper helper = helper(EBusinessType.Login);
		helper.qqLogin();// a QQ login first, on the same helper
		assertEquals("Login ok", h.await(1));
		// Kept to prove that the later Weibo login leaves STATE_QQ untouched.
		String qqId = STATE_QQ.QQUSERID, qqToken = STATE_QQ.QQTOKE;
		// Cleared so that the await(1) inside assertLoggedInAs waits for the Weibo answer, not the
		// QQ one.
		h.answers.clear();
		helper.sinaLogin();
		assertLoggedInAs(h, helper, "2");
		assertTrue(helper.userId.matches("\\d+"));
		assertEquals(AccessTokenKeeper.readAccessToken(h.activity).getToken(), helper.accessToken);
		assertEquals("the Weibo uid is not kept as the QQ openid", qqId, STATE_QQ.QQUSERID);
		assertEquals(qqToken, STATE_QQ.QQTOKE);
	}

	@Test
	public void qqLoginEndsInBusinessLoginOfType3AndLaterReusesTheOpenid() throws Exception {
		LoginHelper helper = helper(EBusinessType.Login);
		helper.qqLogin();
		assertLoggedInAs(h, helper, "3");
		assertFalse(helper.userId.isEmpty());
		// A QQ login keeps its openid and token in STATE_QQ for later logins.
		assertEquals(helper.userId, STATE_QQ.QQUSERID);
		assertEquals(helper.accessToken, STATE_QQ.QQTOKE);
		String userId = LocalBusiness.getUserId();

		// a second QQ login skips the QQ sign-in and logs in again with the kept openid: same account
		LocalBusiness.logout();
		Handle again = new Handle();
		LoginHelper second = EBusinessType.Login.createModel(again);
		second.qqLogin();
		assertEquals("Login ok", again.await(1));
		assertEquals(helper.userId, second.userId);
		// The kept openid leads back to the same server account.
		assertEquals(userId, LocalBusiness.getUserId());
	}
}
