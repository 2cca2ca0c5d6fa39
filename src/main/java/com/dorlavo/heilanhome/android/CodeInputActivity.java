/*
 * Lets the user type a barcode, looks it up on a server in a background thread, and opens the
 * matching goods through ScanActivity. The default title bar is hidden. The screen's own back and
 * submit controls, found in the center layout, route clicks through onClick to PageManage.goBack
 * or sendCode. Results return to the UI thread through a Handler: message 1 carries the goods id
 * and closes this screen, and message 0 shows a not-found toast.
 */
package com.dorlavo.heilanhome.android;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import cn.com.dorlavo.anaf.manage.PageManage;
import cn.com.dorlavo.anaf.util.DialogUtils;

import com.dorlavo.heilanhome.android.util.JsonUtils;
import com.dorlavo.heilanhome.android.util.SimpleClient;
import com.dorlavo.heilanhome_lib.android.business.EBusinessType;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CodeInputActivity extends BaseActivity {

	@SuppressWarnings("unused")
	private static final String TAG = CodeInputActivity.class.getSimpleName();

	/**
	 * These fields hide the base class title fields of the same names, so inside this class they
	 * refer to controls in the center layout, not in the default title bar.
	 */
	private ImageView title_left_btn;
	private Button title_right_btn;
	private EditText et_code_input;

	@Override
	protected View getTopView() {
		return null;
	}

	@Override
	public void setTopBusiness() {
		super.setTopBusiness();
		// Returning null from getTopView makes the base inflate its default title, which is then
		// hidden here.
		heilan_top_lay.setVisibility(View.GONE);
	}

	@Override
	protected View getCenterView() {
		View centerView = getLayoutInflater().inflate(R.layout.activity_code_input, null);
		init(centerView);
		return centerView;
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.title_left_btn:
			PageManage.goBack();
			break;

		case R.id.title_right_btn:
			sendCode();
			break;

		default:
			break;
		}
	}

	private void sendCode() {
		final String code = et_code_input.getText().toString();
		if (TextUtils.isEmpty(code)) {
			DialogUtils.showToast(this, R.string.msg_code_input_null);
		} else {
			// Created on the calling thread's looper, which is the UI thread when reached from
			// onClick, so handleMessage can show toasts and start activities.
			final Handler handler = new Handler(Looper.myLooper()) {

				@Override
				public void handleMessage(Message msg) {
					String sku;
					switch (msg.what) {
					case 1:
						sku = (String) msg.obj;
						ScanActivity.showScanGoods(sku, CodeInputActivity.this);
						finish();
						break;
					case 0:
						Toast.makeText(CodeInputActivity.this, CodeInputActivity.this.getString(R.string.msg_scan_null), Toast.LENGTH_SHORT).show();
						break;
					}
				}

			};
			new Thread() {
				@SuppressWarnings("deprecation")
				public void run() {
					try {
						List<NameValuePair> paramsPost = new ArrayList<NameValuePair>();
						paramsPost.add(new BasicNameValuePair("p_barcode", code));
						String Url = "https://www.store.example/api/app/Barcodeskuinfo/get?" + SimpleClient.getSignedGetParamsWithToken();
						String dataString = SimpleClient.doPost(Url, paramsPost);
						
						JSONObject jObj = JsonUtils.fetchJSONData(dataString);
						// This local code shadows the typed barcode, which was already added as
						// p_barcode above. A response with code "0" and msg holding
						// {"goods_id":123} ends as message 1 carrying "123". Any other code, a
						// goods_id of 0, or any exception ends as message 0.
						String code = jObj.getString("code");
						if (!"0".equals(code)) {
							handler.sendEmptyMessage(0);
						} else {

							// 根据条码取得商品id，再跳转到商品详情页面
							JSONObject jObj2 = JsonUtils.fetchJSONData(jObj.getString("msg"));
							int sku = jObj2.getInt("goods_id");
							if (sku == 0) {
								handler.sendEmptyMessage(0);
							} else {
								Message msgMessage = new Message();
								msgMessage.what = 1;
								msgMessage.obj = String.valueOf(sku);
								handler.sendMessage(msgMessage);
							}

						}

					} catch (Exception e) {
						e.printStackTrace();
						handler.sendEmptyMessage(0);
					}
				}

			}.start();
		}

	}

	private void init(View centerView) {
		title_left_btn = (ImageView) centerView.findViewById(R.id.title_left_btn);
		title_left_btn.setOnClickListener(this);
		title_right_btn = (Button) centerView.findViewById(R.id.title_right_btn);
		title_right_btn.setOnClickListener(this);
		et_code_input = (EditText) centerView.findViewById(R.id.et_code_input);
	}

	/**
	 * 接口访问成功的处理
	 */
	@Override
	public void onSucceed(EBusinessType type, boolean isCache, JSONObject data, Object session) {
		super.onSucceed(type, isCache, data, session);
	}

	/**
	 * 接口访问错误的处理
	 */
	@Override
	public void onErrorResult(EBusinessType type, String code, String msg, Object session) {
		super.onErrorResult(type, code, msg, session);
		if ("304".equals(code)) {
			DialogUtils.showToast(this, R.string.msg_scan_null);
		}
	}
}
