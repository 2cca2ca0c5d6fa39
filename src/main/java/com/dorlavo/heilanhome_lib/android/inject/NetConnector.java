/*
 * Sends framework requests by HTTP POST. openUrl reads the target from the "_@url" entry. It
 * either uploads a file or byte array found under "Img_P" as multipart, or posts the "p" entry as
 * a UTF-8 body. Each request builds its own client with fixed timeouts and shuts its connection
 * manager down after reading the response. A plain-post response that does not parse as JSON is
 * passed to LocalBusiness.doDecrypt and replaced by the result when that is non-null.
 */
package com.dorlavo.heilanhome_lib.android.inject;

import android.content.Context;
import android.text.TextUtils;

import cn.com.dorlavo.anaf.inject.INetConnector;
import cn.com.dorlavo.anaf.model.bean.MyBean;
import cn.com.dorlavo.anaf.model.net.NetUtil;
import cn.com.dorlavo.anaf.util.LogUtil;

import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class NetConnector implements INetConnector {

	/**
	 * A String is taken as a local file path and a byte[] as MP3 audio; both go in a multipart
	 * part named "file". Any other type returns null without sending a request.
	 */
	private String upLoad(String url, Object object, String jsonParam) throws IOException {
		String strResult = null;
		HttpPost httpPost = new HttpPost(url);
		if (object instanceof String) {// 文件类型
			FileBody fb = new FileBody(new File((String) object));
			MultipartEntity reqEntity = new MultipartEntity();
			reqEntity.addPart("file", fb);
			LogUtil.e("connection", "sss   "+reqEntity.getContentType().getValue());
			httpPost.setEntity(reqEntity);
		} else {
			if (object instanceof byte[]) {// byte数组
				final ByteArrayBody fb = new ByteArrayBody((byte[]) object, "audio/mp3", "file.mp3");
				MultipartEntity reqEntity = new MultipartEntity();
				reqEntity.addPart("file", fb);
				httpPost.setEntity(reqEntity);
			} else {
				return null;
			}
		}
		HttpParams httpParams = new BasicHttpParams();
		// Uploads use 20-second connect and read timeouts, a third of the plain-post limit.
		HttpConnectionParams.setConnectionTimeout(httpParams, 20000);
		HttpConnectionParams.setSoTimeout(httpParams, 20000);
		DefaultHttpClient client = new DefaultHttpClient(httpParams);
		HttpResponse httpResponse = client.execute(httpPost);
		// Decodes with NetUtil.charSet, while the plain-post path decodes as UTF-8.
		strResult = EntityUtils.toString(httpResponse.getEntity(), NetUtil.charSet);
		client.getConnectionManager().shutdown();
		if (LogUtil.isShowLog) {
			try {
				// toString(1) pretty-prints with one-space indents; a non-JSON body is logged as
				// it is.
				LogUtil.d("net", "post response=" + new JSONObject(strResult).toString(1));// 一般使用json才用这个
			} catch (JSONException e) {
				LogUtil.d("net", "post response=" + strResult);

			}
		}
		return strResult;
	}
	@Override
	public String openUrl(MyBean param, Context context) throws Exception {
		String strResult = null;
		String url = param.getString("_@url");
		// Without a URL no request is made, and the method returns null.
		if (TextUtils.isEmpty(url)) {
			return strResult;
		}
		LogUtil.d("net", "post url = " + url);

		String jsonParam = param.getString("p");

		LogUtil.d("net", "自定义 post param : " + jsonParam);

		if (param.containsKey("Img_P")) {// 图片上传，表示为文件或者byte[]数组.key为Img_P
			Object object = param.get("Img_P");// 部分情况可能是byte数组音频
			strResult = upLoad(url, object, jsonParam);
		} else {
			HttpPost httpPost = new HttpPost(url);// 设置请求地址
			// 设置请求体
			ByteArrayEntity entity = new ByteArrayEntity(jsonParam.getBytes("UTF-8"));
			httpPost.setEntity(entity);
			HttpParams httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
			HttpConnectionParams.setSoTimeout(httpParams, 60000);
			DefaultHttpClient client = new DefaultHttpClient(httpParams);
			HttpResponse httpResponse = client.execute(httpPost);
			strResult = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
			client.getConnectionManager().shutdown();
			try {
				JSONObject json = new JSONObject(strResult);
				LogUtil.d("net", "post response=" + json.toString(1));// 一般使用json才用这个

			} catch (JSONException e) {
				LogUtil.d("net", "post response=" + strResult);
				// Non-JSON text is tried as encrypted data. doDecrypt is called a second time to
				// take the value, and a null result keeps the raw text.
				if(LocalBusiness.getInstance().doDecrypt(strResult)!=null){
					strResult=LocalBusiness.getInstance().doDecrypt(strResult);
					LogUtil.d("net", "post response DES=" +strResult);
				}
			}

		}
		return strResult;
	}

}
