/*
 * Shows a live camera barcode scanner with a looping scan-line animation, and sends each decoded
 * code to the server's barcode lookup on a background thread. A match opens the product page in
 * NewWebActivity and closes the scanner; no match, a non-zero reply code or any failure shows a
 * dialog offering to go back or scan again. getCenterView inflates the layout, init binds the
 * views and starts the animation, and setScan creates the CapturePortrait helper once, with a
 * listener that supplies the preview surfaces and receives decoded text. onResume, onPause and
 * onDestroy forward to that helper, so they rely on setScan having run first.
 */
package com.dorlavo.heilanhome.android;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.dorlavo.anaf.manage.PageManage;

import com.dorlavo.heilanhome.android.util.JsonUtils;
import com.dorlavo.heilanhome.android.util.SimpleClient;
import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.utils.Util;
import com.google.zxing.client.android.CapturePortrait;
import com.google.zxing.client.android.ViewfinderView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ScanActivity extends BaseActivity {
    private static final String TAG = ScanActivity.class.getSimpleName();
    private ImageView title_left_btn, title_right_btn;
    private TextView title_content;
    private SurfaceView preview_view;
    private ViewfinderView viewfinder_view;
    /**
     * Created once in setScan and shared with the lifecycle callbacks and the retry button, which
     * all dereference it without a null check.
     */
    private CapturePortrait capturePortrait;
    private CapturePortrait.OnCaptureManagerListenner captureManagerListenner;
    private Button btn_scan_to_input;
    /**
     * A single animation instance, started again by translateAnimListener each time it ends.
     */
    private Animation translateAnim;
    private ImageView iv_scan_line;

    @Override
    protected View getTopView() {
        return null;
    }
    
    /**
     * Hides the inherited top bar, because the inflated activity_scan layout supplies its own
     * title row with back button and title text.
     */
    @Override
    public void setTopBusiness() {
        super.setTopBusiness();
        heilan_top_lay.setVisibility(View.GONE);
    }

    @Override
    protected View getCenterView() {
        View view = getLayoutInflater().inflate(R.layout.activity_scan, null);
        // init must run before setScan so that preview_view and viewfinder_view are already bound
        // when the listener that returns them is registered.
        init(view);
        setScan();
        return view;
    }

    @Override
    protected void onResume() {
        super.onResume();
        capturePortrait.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capturePortrait.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capturePortrait.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The back arrow returns through PageManage; the input button opens CodeInputActivity by
        // class name instead of scanning.
        switch (v.getId()) {
        case R.id.title_left_btn:
            PageManage.goBack();
            break;
        case R.id.btn_scan_to_input:
            PageManage.toPage(CodeInputActivity.class.getName());
            break;
        }
    }

    private void init(View view) {
        title_left_btn = (ImageView) view.findViewById(R.id.title_left_btn);
        title_left_btn.setOnClickListener(this);
        title_right_btn = (ImageView) view.findViewById(R.id.title_right_btn);
        title_right_btn.setVisibility(View.GONE);
        title_content = (TextView) view.findViewById(R.id.title_content);
        preview_view = (SurfaceView) view.findViewById(R.id.preview_view);
        viewfinder_view = (ViewfinderView) view.findViewById(R.id.viewfinder_view);
        btn_scan_to_input = (Button) view.findViewById(R.id.btn_scan_to_input);
        btn_scan_to_input.setOnClickListener(this);
        iv_scan_line = (ImageView) view.findViewById(R.id.iv_scan_line);
        
        title_content.setText(R.string.tv_scan_title);
        
        // The scan line moves straight down by 190 times the value Util.getDensity returns; with a
        // density of 2.0 it travels 380 pixels over the 3000 ms set below.
        translateAnim = new TranslateAnimation(0,0,0,190*Util.getDensity(this));
        translateAnim.setDuration(3000);
        translateAnim.setAnimationListener(translateAnimListener);
        iv_scan_line.startAnimation(translateAnim);
    }
    
    /**
     * No repeat count is set on the animation, so restarting it from onAnimationEnd is what keeps
     * the line moving indefinitely.
     */
    private Animation.AnimationListener translateAnimListener = new Animation.AnimationListener() {
        public void onAnimationStart(Animation anim) {
        }

        public void onAnimationRepeat(Animation anim) {
        }

        public void onAnimationEnd(Animation anim) {
            // restart the scan line so it keeps sweeping
            iv_scan_line.startAnimation(anim);
        }
    };

    private void setScan() {
        // The null check keeps a single helper and a single listener even if this is reached
        // again.
        if (capturePortrait == null) {
            capturePortrait = new CapturePortrait(this);
            captureManagerListenner = new CapturePortrait.OnCaptureManagerListenner() {
                // Each decoded string is handed straight to requestData.
                public boolean handleDecodeInternally(String result, Bitmap barcode) {
                    requestData(result);
                    return false;
                }

                @Override
                public ViewfinderView getViewfinderView() {
                    return viewfinder_view;
                }

                @Override
                public SurfaceView getSurfaceView() {
                    return preview_view;
                }

                @Override
                public int getBeepRaw() {
                    return 0;
                }
            };
            capturePortrait.setCaptureManagerListenner(captureManagerListenner);
            // onCreate is called only after the listener is attached, so the helper can already
            // reach the surfaces it returns.
            capturePortrait.onCreate();
        }
    }

    /**
     * 扫描结果请求数据
     * 
     * @param barcodeNum
     *            条形码序列号
     */
    private void requestData(final String barcodeNum) {
        // Bound to the looper of the thread that calls requestData, so the dialog and the page
        // switch run there and not on the worker thread below. what 0 means show the not-found
        // dialog; what 1 carries the goods id as a String in obj.
        final Handler handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // A reply that arrives after the activity has started finishing is dropped, so no
                // dialog or page is opened for a closed screen.
                if (isFinishing()) {
                    return;
                }
                switch (msg.what) {
                case 0:
                    showScanDialog();
                    break;
                case 1:
                    String sku = (String)msg.obj;
                    showScanGoods(sku,ScanActivity.this);
                    // Finishing after starting the product page takes the scanner off the back
                    // stack.
                    finish();
                    break;
                }
            }
        };

        // A new thread is started for every decode, because the HTTP call must not run on the
        // thread that owns the handler.
        new Thread() {
            @Override
            public void run() {
                try {
                    List<NameValuePair> params = new ArrayList<NameValuePair>();
                    // The barcode travels as the p_barcode form field, while the signed token
                    // parameters go in the query string.
                    params.add(new BasicNameValuePair("p_barcode", barcodeNum));
                    String url = "https://www.storefront.example/api/app/Barcodeskuinfo/get?"
                            + SimpleClient.getSignedGetParamsWithToken();
                    String replyStr = SimpleClient.doPost(url, params);
                    // 判断反馈
                    JSONObject jObj = JsonUtils.fetchJSONData(replyStr);
                    // The reply is checked in two stages: "code" must be the string "0", and then
                    // "msg" holds JSON text that is parsed again. For example, code "0" with msg
                    // {"goods_id":"123"} sends what 1 with "123", while a goods_id of "0" falls
                    // through to the dialog.
                    String code = jObj.getString("code");
                    if (!"0".equals(code)) {
                        handler.sendEmptyMessage(0);
                    } else {
                        JSONObject jmsg = JsonUtils.fetchJSONData(jObj.getString("msg"));
                        String sku = jmsg.getString("goods_id");
                        if (!"0".equals(sku)) {
                            Message msgMessage = new Message();
                            msgMessage.what = 1;
                            msgMessage.obj = sku;
                            handler.sendMessage(msgMessage);
                        } else {
                            handler.sendEmptyMessage(0);
                        }
                    }
                } catch (Exception e) {
                    // Any exception, whether network or JSON parsing, ends in the same not-found
                    // dialog.
                    e.printStackTrace();
                    handler.sendEmptyMessage(0);
                }
            }
        }.start();
    }

    /**
     * 扫描以后跳转到商品详情
     */
    public static void showScanGoods(String sku, Activity activity) {
        // Static so that any Activity can open a product page; the goods id is appended to the
        // page URL, which NewWebActivity receives as the "url" extra.
        String skuUrl = "http://m.storefront.example/goods/appindex/index/gid/" + sku;
        Intent intent = new Intent();
        intent.setClass(activity, NewWebActivity.class);
        intent.putExtra("url", skuUrl);
        activity.startActivity(intent);
    }

    private void showScanDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.setMessage(getString(R.string.msg_scan_null));
        // The positive button, labelled with msg_scan_cancel, leaves the scanner through
        // PageManage.
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.msg_scan_cancel), 
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PageManage.goBack();
                    }
                });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.msg_scan_again), 
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Scanning continues only when the user picks this button, which asks the
                        // helper's handler to restart preview and decoding.
                        capturePortrait.handler.restartPreviewAndDecode();
                    }
                });
        dialog.show();
    }

    @Override
    public void onSucceed(EBusinessType businessType, boolean isCache,
            org.json.JSONObject jsonObject, Object responseObjectTag) {
            super.onSucceed(businessType, isCache, jsonObject, responseObjectTag);
    }

    @Override
    public void onErrorResult(EBusinessType businessType, String responseStateCode, String responseMsg,
            Object responseObjectTag) {
        super.onErrorResult(businessType, responseStateCode, responseMsg, responseObjectTag);
        // Every error is passed to LocalBusiness; status "304" also shows the not-found dialog.
        LocalBusiness.getInstance().setNoConnection(this, responseStateCode, responseMsg);
        if ("304".equals(responseStateCode)) {
            showScanDialog();
        }
    }
}
