/*
 * Tests TokenUtility against ShopServer: fetching a token and keeping it in the "my_token"
 * preferences, reading it back from memory or after a simulated restart, renewing it when expired,
 * and giving null when the request fails. They also check that the server accepts a signed barcode
 * query only with a valid sign and a token it issued that is still live. restartApp clears
 * TokenUtility's static fields before and after each test. httpsOnly is shared with other test
 * classes.
 */
package com.dorlavo.heilanhome.android.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorlavo.heilanhome.android.MyApplication;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class TokenUtilityTest {

	private static final String BARCODE_URL = "https://www.store.example/api/app/Barcodeskuinfo/get";

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	/** Each test starts as a fresh process, and leaves none of its tokens to later tests: TokenUtility's memory lives on in the sandbox, preferences don't. */
	@Before
	@After
	public void restartApp() throws Exception {
		for (String name : new String[] { "mToken", "mExpire" }) {
			Field f = TokenUtility.class.getDeclaredField(name);
			f.setAccessible(true);
			// Resets the cached token to null and its expiry to 0.
			f.set(null, name.equals("mToken") ? null : (Object) 0L);
		}
	}

	/** Closes the server stand-in's plain http port until its next stop and start: what the app still gets, it got over https. */
	public static void httpsOnly() {
		((HttpServer[]) System.getProperties().get("stubs.server.running"))[0].stop(0);
	}

	private static SharedPreferences prefs() {
		return MyApplication.getInstance().getSharedPreferences("my_token", Context.MODE_PRIVATE);
	}

	@Test
	public void tokenIsFetchedKeptReadBackAfterRestartAndRenewedWhenExpired() throws Exception {
		httpsOnly();
		String token = TokenUtility.getToken();
		assertNotNull(token);
		assertEquals(token, prefs().getString("token", null));
		// The saved expiry lies more than an hour ahead.
		assertTrue(prefs().getLong("expire", 0) > System.currentTimeMillis() + 3600 * 1000L);

		// no request: with the server stopped the token still comes, from memory and after a restart from preferences
		ShopServer.stop();
		try {
			assertEquals(token, TokenUtility.getToken());
			restartApp();
			assertEquals(token, TokenUtility.getToken());
		} finally {
			ShopServer.start();
		}

		// Saves the token as expired 1 ms ago; the restart then forces getToken to read that
		// expiry from preferences and fetch anew.
		TokenUtility.updateLocalToken(token, System.currentTimeMillis() - 1);
		restartApp();
		String renewed = TokenUtility.getToken();
		assertNotNull(renewed);
		assertNotEquals(token, renewed);
		assertEquals(renewed, prefs().getString("token", null));
	}

	@Test
	public void failedTokenRequestGivesNoToken() throws Exception {
		ShopServer.stop();
		try {
			assertNull(TokenUtility.getToken());
			// A failed request also leaves nothing in preferences.
			assertNull(prefs().getString("token", null));
		} finally {
			ShopServer.start();
		}
	}

	private static int barcodeCode(String signedQuery) throws Exception {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("p_barcode", "6901234567892"));
		// Posts a barcode lookup with the given query and returns the reply's "code"; the tests
		// treat 0 as accepted.
		return new JSONObject(NetUtil.executePostMethod(BARCODE_URL + "?" + signedQuery, params)).getInt("code");
	}

	/** the signed query of a token the app holds as live in its preferences */
	private String queryWith(String token) throws Exception {
		TokenUtility.updateLocalToken(token, System.currentTimeMillis() + 3600 * 1000L);
		restartApp();
		return SimpleClient.getSignedGetParamsWithToken();
	}

	@Test
	public void serverRefusesUnknownOrExpiredTokenAndBadSign() throws Exception {
		String query = SimpleClient.getSignedGetParamsWithToken();
		assertEquals(0, barcodeCode(query));
		// Same query with the sign replaced by 32 hex digits, which must be refused.
		assertNotEquals(0, barcodeCode(query.replaceAll("sign=\\w+", "sign=0123456789abcdef0123456789abcdef")));

		String issued = TokenUtility.getToken();
		// Changes only the last character: "0" becomes "1" and anything else becomes "0". For
		// example, "…a7" becomes "…a0" and "…30" becomes "…31", so the result always differs from
		// the issued token.
		String unknown = issued.substring(0, issued.length() - 1) + (issued.endsWith("0") ? "1" : "0");
		assertNotEquals(0, barcodeCode(queryWith(unknown)));

		// Applies only to this one request; the finally block clears it so later token requests
		// are unaffected.
		System.setProperty("server.token.expire", "-1");
		String expired;
		try {
			expired = TokenUtility.getTokenFromNetwork();
		} finally {
			System.clearProperty("server.token.expire");
		}
		assertNotNull(expired);
		assertNotEquals(0, barcodeCode(queryWith(expired)));
	}
}
