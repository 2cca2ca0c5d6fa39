/*
 * Sends requests through BaseModel subclasses to the ShopServer and checks what comes back.
 * EBusinessType.createModel picks the model class, putReqParam fills parameters and returns the
 * model, requestData sends the request, and the answer reaches an IBusinessHandle. Handle records
 * each answer as text and polls the main looper until the expected number of answers has arrived.
 * The server starts once per class; the failure test stops it and then restarts it in a finally
 * block.
 */
package com.dorlavo.heilanhome_lib.android.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import cn.com.dorlavo.anaf.model.bean.MyBean;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.inject.IBusinessHandle;
import com.dorlavo.heilanhome_lib.android.inject.RequestEntity;
import com.dorlavo.heilanhome_lib.android.model.login.LoginHelper;
import com.dorlavo.heilanhome_lib.android.model.shop.ShopCartManger;
import com.dorlavo.heilanhome_lib.android.utils.DESUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubs.server.ShopServer;

@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

	/** The view side: keeps each answer ("type ok" or "type code info") and whether it came on the main thread. */
	public static class Handle implements IBusinessHandle {
		/**
		 * Built through its whole lifecycle, this activity is the context the models receive;
		 * LoginHelperTest checks whether it is finishing.
		 */
		public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		public final List<String> answers = new ArrayList<String>();
		public JSONObject response;
		public boolean onMainThread;

		public Context getContext() {
			return activity;
		}

		public void onSucceed(EBusinessType type, boolean isCache, JSONObject response, Object session) {
			this.response = response;
			// Taken inside the callback, so it tells which thread delivered the success.
			onMainThread = Looper.myLooper() == Looper.getMainLooper();
			answers.add(type + " ok");
		}

		public void onErrorResult(EBusinessType type, String code, String info, Object session) {
			answers.add(type + " " + code + " " + info);
		}

		/**
		 * Cancellations are not recorded, so they never count towards await.
		 */
		public void onCancel(EBusinessType type, Object session) {
		}

		/** waits (up to 10 s) for the given number of answers while the main looper runs */
		public String await(int count) throws InterruptedException {
			// 1000 rounds of 10 ms give about 10 s; each round idles the main looper so that
			// callbacks posted there run.
			for (int i = 0; i < 1000 && answers.size() < count; i++) {
				Thread.sleep(10);
				shadowOf(Looper.getMainLooper()).idle();
			}
			// Also fails when more answers arrived than expected, because the loop only stops once
			// the count is reached or passed.
			assertEquals(count, answers.size());
			return answers.get(count - 1);
		}
	}

	@BeforeClass
	public static void startServer() {
		ShopServer.start();
	}

	@Test
	public void requestIsAnsweredOnTheMainThread() throws Exception {
		Handle h = new Handle();
		assertTrue(EBusinessType.GetShoppingCarInfo.createModel(h) instanceof ShopCartManger);
		assertTrue(EBusinessType.GetGoodsList.createModel(h) instanceof SimpleModel);
		BaseModel model = EBusinessType.UserInfoReport.createModel(h);
		assertTrue(model instanceof LoginHelper);
		model.putReqParam("model", "robolectric").requestData();
		assertEquals("UserInfoReport ok", h.await(1));
		assertTrue(h.onMainThread);
		assertEquals(1, h.response.getInt("response"));
		// After the request, the entity holds what was sent: the URL under "_@url" and the
		// parameters as JSON in "p", where pixel is two integers and a decimal joined by
		// underscores.
		MyBean sent = model.getRequestEntity().getRequestParam();
		assertEquals("http://apiapp.shop.example/UserInfoReport", sent.getString("_@url"));
		JSONObject p = new JSONObject(sent.getString("p"));
		assertEquals(1, p.getInt("devicetype"));
		assertTrue(p.has("v") && p.getString("pixel").matches("\\d+_\\d+_[\\d.]+"));
	}

	@Test
	public void failuresReachTheHandle() throws Exception {
		Handle h = new Handle();
		EBusinessType.GetGoodsList.createModel(h).requestData();
		assertEquals("GetGoodsList 404 未知的业务类型: GetGoodsList", h.await(1));
		// With the server gone, the error code is -1; it is the second answer because the handle
		// still keeps the first.
		ShopServer.stop();
		try {
			EBusinessType.GetGoodsList.createModel(h).requestData();
			assertEquals("GetGoodsList -1 无法连接服务器！", h.await(2));
		} finally {
			// Restarts the server even when an assertion fails, since @BeforeClass will not run
			// again for the remaining tests.
			ShopServer.start();
		}
	}

	@Test
	public void desRequestIsAcceptedAndRefusedCheckSendsNothing() throws Exception {
		Handle h = new Handle();
		BaseModel model = EBusinessType.UserInfoReport.createModel(h).setDES(true);
		model.putReqParam("model", "robolectric").requestData();
		assertEquals("UserInfoReport ok", h.await(1));
		String p = model.getRequestEntity().getRequestParam().getString("p");
		// With DES on, "p" is no longer plain JSON, but it decrypts with RequestEntity.key back to
		// JSON holding the parameter.
		assertFalse(p.startsWith("{"));
		assertEquals("robolectric", new JSONObject(DESUtil.doDecrypt(RequestEntity.key, p)).getString("model"));

		// beforeRequestData returning false must stop requestData before the URL is filled in.
		BaseModel refusing = new BaseModel() {
			@Override
			protected boolean beforeRequestData(MyBean myBean) {
				return false;
			}
		};
		// This subclass is not made by createModel, so init binds it to its type and handle
		// directly.
		refusing.init(EBusinessType.UserInfoReport, h, null);
		refusing.putReqParam("model", "robolectric").requestData();
		assertFalse(refusing.getRequestEntity().getRequestParam().containsKey("_@url"));
	}
}
