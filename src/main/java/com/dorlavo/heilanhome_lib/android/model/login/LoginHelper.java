/*
 * Runs login, registration, password recovery and device-report requests on top of BaseModel, plus
 * Sina and QQ sign-in through the share facade. Form methods validate their input and either show
 * a message through an IDialogHelper or fill the bean and send. Which business type is sent comes
 * from init, not from the method called. Third-party sign-in sets loginTAG and starts the facade
 * login with this object as callback. OnComplete then gathers the uid and token, and ihandler
 * posts a message that calls loginMethd. Responses arrive in the overridden callbacks, which
 * forward to the view first and then toast, store the user or navigate according to the business
 * type.
 */
package com.dorlavo.heilanhome_lib.android.model.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import cn.com.dorlavo.anaf.manage.PageManage;
import cn.com.dorlavo.anaf.model.bean.MyBean;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.business.LocalBusiness;
import com.dorlavo.heilanhome_lib.android.model.BaseModel;
import com.dorlavo.heilanhome_lib.android.util.log.BaseLog;
import com.dorlavo.heilanhome_lib.android.utils.MD5Helper;
import com.dorlavo.heilanhome_lib.android.utils.PushPreference;
import com.dorlavo.heilanhome_lib.android.utils.STATE_QQ;
import com.dorlavo.heilanhome_lib.android.utils.Util;
import com.dorlavo.share.config.Config;
import com.dorlavo.share.config.MegType;
import com.dorlavo.share.config.ShareType;
import com.dorlavo.share.control.Facade4Share;
import com.dorlavo.share.control.ShareCallBack;
import com.dorlavo.share.control.qzone.QZoneHelper;
import com.dorlavo.share.control.sina.SinaHelper;
import com.sina.weibo.sdk.api.BaseResponse;
import com.sina.weibo.sdk.api.IWeiboHandler;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.AccountAPI;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class LoginHelper extends BaseModel implements ShareCallBack,
		IWeiboHandler.Response {

	/**
	 * 弹出警告的
	 * 
	 */
	private IDialogHelper iDialogHalper;

	public Facade4Share ishareUtil;
	/**
	 * Filled by the third-party flows and sent as thirdtoken; userId below is sent as username.
	 */
	public String accessToken = "";
	public String userId = "";
	/**
	 * These three values are also the message codes handled by ihandler.
	 */
	public final int SINALOGIN = 1;
	public final int QQLOGIN = 2;
	public final int ZHIFUBAOLOGIN = 3;
	/**
	 * Stays -1 until sinaLogin or qqLogin runs; onSucceed caches the QQ credentials only when it
	 * equals QQLOGIN.
	 */
	public int loginTAG = -1;

	/**
	 * Loaded lazily by isLogin, logout and isAutoLogin from their context argument; other methods
	 * call SPHelper.getInstance directly.
	 */
	SPHelper iSPHelper;

	public void setiDialogHalper(IDialogHelper iDialogHalper) {

		this.iDialogHalper = iDialogHalper;
	}

	public boolean isLogin(Context iContext) {
		if (iSPHelper == null) {
			iSPHelper = SPHelper.getInstance(iContext);
		}
		// Returns false only when both the stored id and token are empty. For example, id "42"
		// with an empty token gives true.
		return iSPHelper.getUserId().toString().isEmpty()
				&& iSPHelper.getUserToken().toString().isEmpty() ? false
				: true;
	}

	/**
	 * 
	 * 方法描述 退出登录,清除本地数据
	 */
	public void logout(Context iContext) {
		if (iSPHelper == null) {
			iSPHelper = SPHelper.getInstance(iContext);
		}
		// Writing empty strings makes isLogin return false afterwards; the remembered-password
		// flag is left as it is.
		iSPHelper.setUserId("");
		iSPHelper.setUserToken("");
	}

	public boolean isAutoLogin(Context iContext) {
		if (iSPHelper == null) {
			iSPHelper = SPHelper.getInstance(iContext);
		}
		// Defaults to true when the flag has never been set.
		return iSPHelper.getRemberPassword();

	}

	public boolean loginMethd(IDialogHelper iDialogHalper, String accout,
			String password, String type, String thirdtoken) {
		// The login type is stored before validation, so it changes even when the method returns
		// false.
		LocalBusiness.setUserLoingType(type);
		// The account and type must be non-null, because isEmpty and equals are called on them.
		if (this.StringIsEmpty(accout)) {
			iDialogHalper.showDialog((Activity) getContext(), "请输入帐号或者邮箱");
			return false;
		}

		// Only type "1" checks the password; the third-party types "2" and "3" from ihandler skip
		// both checks.
		if (type.equals("1")) {
			if (this.StringIsEmpty(password)) {
				iDialogHalper.showDialog((Activity) getContext(), "请输入密码");
				return false;
			} else if (password.length() < 6 || password.length() > 16) {
				// Lengths 6 through 16 inclusive pass. For example, a 5-character password is
				// rejected here.
				iDialogHalper.showDialog((Activity) getContext(), "密码由6-16个字符组成");
				return false;
			}
		}

		this.putReqParam("username", accout);
		this.putReqParam("password", MD5Helper.getMd5Value(password));
		this.putReqParam("type", type);
		this.putReqParam("thirdtoken", thirdtoken);
		// Both lookups cast the init context to Activity.
		this.putReqParam("pushtoken", PushPreference.getClientId(getContext()));
		this.putReqParam("anonymityid",LocalBusiness.getAnonymousUserId((Activity) getContext()));
		// setDES must come before requestData, because the entity is read when the request is
		// sent.
		this.setDES(true);// 控制是否加密传输
		// true means the request was handed off; the login outcome arrives later in onSucceed or
		// onErrorResult.
		this.requestData();

		return true;
	}

	public boolean registerMethd(IDialogHelper iDialogHalper, String phoneStr,
			String passwordStr, String emailStr, int type) {
		// Type 0 is phone registration: the phone and password are required, and the email is
		// checked only if given. Any other type requires a valid email and password and leaves the
		// phone unchecked.
		if (type == 0) {
			if (this.StringIsEmpty(phoneStr) || !Util.isMobileNO(phoneStr)) {
				iDialogHalper.showDialog((Activity) getContext(), "请输入正确的手机号码");
				return false;
			}
			if (this.StringIsEmpty(passwordStr) || passwordStr.length() < 6
					|| passwordStr.length() > 16) {
				iDialogHalper.showDialog((Activity) getContext(), "密码由6-16个字符组成");
				return false;
			}
			if (!this.StringIsEmpty(emailStr) && !Util.isMail(emailStr)) {
				iDialogHalper.showDialog((Activity) getContext(), "请输入正确的邮箱地址");
				return false;
			}
		} else {

			if (this.StringIsEmpty(emailStr) || !Util.isMail(emailStr)) {
				iDialogHalper.showDialog((Activity) getContext(), "请输入正确的邮箱地址");
				return false;
			}
			if (this.StringIsEmpty(passwordStr) || passwordStr.length() < 6
					|| passwordStr.length() > 16) {
				iDialogHalper.showDialog((Activity) getContext(), "密码由6-16个字符组成");
				return false;
			}
		}

		// phoneStr must be non-null even for email registration, because isEmpty is called on it.
		this.putReqParam("mobile", phoneStr.isEmpty() ? "" : phoneStr);
		this.putReqParam("password", MD5Helper.getMd5Value(passwordStr));
		this.putReqParam("email", emailStr);
		// The push token is sent empty here, while login sends the client id.
		this.putReqParam("pushtoken", "");
		this.setDES(true);// 控制是否加密传输
		this.requestData();

		return true;
	}

	public boolean getPassWord(IDialogHelper iDialogHalper, String phone,
			String email, int type) {

		// Type 0 checks only that the phone has 11 characters, unlike registration's isMobileNO.
		// Type 1 checks the email. Any other type validates nothing and still sends.
		if (type == 0) {
			if (this.StringIsEmpty(phone) || phone.length() != 11) {
				iDialogHalper.showDialog((Activity) getContext(), "请输入正确的手机号码");
				return false;
			}

		} else if (type == 1) {
			if (this.StringIsEmpty(email) || !Util.isMail(email)) {
				iDialogHalper.showDialog((Activity) getContext(), "请输入正确的邮箱地址");
				return false;
			}
		}

		// Both fields are always sent, whichever type was checked.
		this.putReqParam("mobile", phone);
		this.putReqParam("email", email);
		this.setDES(true);// 控制是否加密传输
		this.requestData();

		return true;
	}

	/**
	 * True for a zero-length string; a null argument throws NullPointerException from isEmpty.
	 */
	private boolean StringIsEmpty(String inputString) {
		if (inputString.isEmpty() || inputString.equals(""))
			return true;
		else
			return false;

	}

	public void sinaLogin() {
		Log.e("face", "loginHelper 新浪登录呢");
		// The tag is set before the facade login, so the later onSucceed knows which flow produced
		// the request.
		loginTAG = SINALOGIN;
		Config.setConfig(getContext());
		ishareUtil = Facade4Share.getInstance();
		ishareUtil.login(getContext(), ShareType.SINAWEIBO, this);

	}

	public void qqLogin() {
		loginTAG = QQLOGIN;
		Config.setConfig(getContext());
		ishareUtil = Facade4Share.getInstance();
		// Reuses QQ credentials cached in STATE_QQ by an earlier successful login and skips the
		// SDK login.
		if (STATE_QQ.QQUSERID.length() > 0 && STATE_QQ.QQTOKE.length() > 0) {
			userId = STATE_QQ.QQUSERID;
			accessToken = STATE_QQ.QQTOKE;
			// Posting through the handler runs loginMethd later on the handler's looper, not
			// inside this call.
			ihandler.sendEmptyMessage(QQLOGIN);

		} else {
			ishareUtil.login(getContext(), ShareType.QZONE, this);
		}

	}

	public LoginHelper() {

	}

	/**
	 * Accepts every request, because the form methods validate before filling the bean.
	 */
	protected boolean beforeRequestData(MyBean myBean) {
		return true;
	}

	public void UserInfoReport(String userid, String iPhoneModel, String sp_s,
			String pixel, String area) {
		// Sends the report only while the first-create flag is true, which is its default. A
		// separate model with this as handler carries it, so its success reaches onSucceed here
		// and clears the flag.
		if (SPHelper.getInstance(getContext()).getFirstCreateIcon()) {

			BaseModel model = EBusinessType.UserInfoReport.createModel(this);
			model.putReqParam("userid", userid);
			model.putReqParam("model", iPhoneModel);
			model.putReqParam("sp", sp_s);
			model.putReqParam("pixel", pixel);
			model.putReqParam("area", area);
			model.requestData();
		}

	}

	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		// super runs first, so the view receives the raw response before any toast or navigation.
		super.onSucceed(businessType, isCache, response, session);
		BaseLog.print("onSucceed login Helper" + businessType);

		if (businessType == EBusinessType.Login) {
			String message = null;
			// For example, {"response":1,"personinfo":{"userid":"7","token":"t"}} stores the user,
			// toasts "登录成功" and goes back.
			JSONObject reObject = response.optJSONObject("personinfo");
			if (reObject != null) {
				BaseLog.print("reObject登录");
				if (!reObject.optString("userid").isEmpty()
						&& !reObject.optString("token").isEmpty()) {
					LocalBusiness.setUserId(reObject.optString("userid"));
					LocalBusiness.setUserToken(reObject.optString("token"));
					BaseLog.print("reObject.optString(K.bean.Login.data.userid_s)"
							+ reObject.optString("userid"));

					// message stays null unless the code is 1.
					int responseCode = response.optInt("response");
					if (responseCode == 1) {
						message = "登录成功";
						if (loginTAG == QQLOGIN) {
							STATE_QQ.QQUSERID = userId;
							STATE_QQ.QQTOKE = accessToken;

						}

					}

					Toast.makeText(getContext(), message, Toast.LENGTH_SHORT)
							.show();
					PageManage.goBack();

				} else {
					// Without both an id and a token, code 2 or 3 selects the message; any other
					// code leaves it null.
					int responseCode = response.optInt("response");
					if (responseCode == 2)
						message = "用户名或密码错误";
					else if (responseCode == 3)
						message = "其它未知原因导致登录失败";

					Toast.makeText(getContext(), message, Toast.LENGTH_SHORT)
							.show();

				}
			} else {
				Toast.makeText(getContext(), "登录失败", Toast.LENGTH_SHORT).show();
			}

		} else if (businessType == EBusinessType.Register) {
			// Code 1 pops the page, 2 shows the server's failmsg, 3 means the name is taken, and
			// other codes do nothing.
			int result = response.optInt("response");
			if (result == 1) {
				Toast.makeText(getContext(), "注册成功", Toast.LENGTH_SHORT).show();
				PageManage.popTobPage();
			} else if (result == 2) {
				String failmsg = response.optString("failmsg");
				Toast.makeText(getContext(), failmsg, Toast.LENGTH_SHORT).show();
			} else if (result == 3) {
				Toast.makeText(getContext(), "用户名已注册", Toast.LENGTH_SHORT)
						.show();
			}

		} else if (businessType == EBusinessType.ForgetPasswd) {
			int result = response.optInt("response");
			if (result == 1) {
				Toast.makeText(getContext(), "提交成功", Toast.LENGTH_SHORT).show();
			} else if (result == 2) {
				String failmsg = response.optString("failmsg");
				Toast.makeText(getContext(), failmsg, Toast.LENGTH_SHORT).show();
			}

		} else if (businessType == EBusinessType.UserInfoReport) {
			// Clearing the flag stops later UserInfoReport calls from sending again.
			SPHelper.getInstance(getContext()).setFirstCreateIcon(false);
		}

	}

	public void onCancel(EBusinessType businessType, Object session) {
		super.onCancel(businessType, session);
		BaseLog.print("onCancel login Helper" + businessType + "---");

		// Each branch is empty, so a cancel only forwards and logs.
		if (businessType == EBusinessType.Login) {

		} else if (businessType == EBusinessType.Register) {

		} else if (businessType == EBusinessType.ForgetPasswd) {

		}

	}

	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		super.onErrorResult(businessType, errorCode, errorInfo, session);

		BaseLog.print("onErrorResult login Helper" + businessType + "---"
				+ errorCode + "errorInfo");

		// UserInfoReport errors get no toast and leave the first-create flag set, so the next call
		// reports again.
		if (businessType == EBusinessType.Login) { // 失败
			Toast.makeText(getContext(), "登录失败", Toast.LENGTH_SHORT).show();

		} else if (businessType == EBusinessType.Register) {
			Toast.makeText(getContext(), "注册失败", Toast.LENGTH_SHORT).show();
		} else if (businessType == EBusinessType.ForgetPasswd) {
			Toast.makeText(getContext(), "提交失败", Toast.LENGTH_SHORT).show();
		}

	}

	
	/**
	 * A Handler built without a Looper binds to the looper of the thread constructing LoginHelper.
	 * Its messages call loginMethd with a null password and type "2" or "3", using the helper from
	 * setiDialogHalper.
	 */
	public Handler ihandler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			super.handleMessage(msg);
			switch (msg.what) {
			case SINALOGIN:
				BaseLog.print("sina登录  ---userid" + userId);
				loginMethd(iDialogHalper, userId, null,"2", accessToken);

				break;
			case QQLOGIN:
				BaseLog.print("qq登录  ---userid" + userId);
				// 发送给服务器
				loginMethd(iDialogHalper, userId, null, "3", accessToken);
				break;
			}

		}
	};

	/**
	 * 方法描述 QQ登陆获取
	 */
	public void getQQAccessTokenAndroidUserInfo() {
		Log.e("fan", "getQQAccessTokenAndroidUserInfo");
		// The helper is requested before the shared Tencent instance is read for the openid and
		// token.
		ishareUtil.getiQZoneHelper();
		userId = QZoneHelper.getmTencent().getOpenId();
		accessToken = QZoneHelper.getmTencent().getAccessToken();
		ihandler.sendEmptyMessage(QQLOGIN);

	}

	private void getSinaAccessTokenAndUserInfo() {
		Log.e("fff", "sina  新浪登录成功,获取token。。。 ");
		ishareUtil.getiSinahelper();
		// The token comes from SinaHelper's static field; the uid is then fetched asynchronously.
		Oauth2AccessToken token = SinaHelper.accessToken;
		accessToken = token.getToken();

		AccountAPI account = new AccountAPI(token);
		account.getUid(new RequestListener() {

			// IO, API and JSON failures are ignored, so no login request is sent and the view gets
			// no callback.
			@Override
			public void onIOException(IOException e) {

			}

			@Override
			public void onError(WeiboException e) {

			}

			@Override
			public void onComplete4binary(ByteArrayOutputStream responseOS) {

			}

			@Override
			public void onComplete(String response) {
				try {
					JSONObject data = new JSONObject(response);
					// getString throws when "uid" is absent, so SINALOGIN is posted only with a
					// uid.
					userId = data.getString("uid");

					Log.e("fan", "sina  新浪登录成功!- " + userId);
					ihandler.sendEmptyMessage(SINALOGIN);
				} catch (JSONException e) {

				}

			}
		});

	}

	@Override
	public void onResponse(BaseResponse response) {

	}

	/**
	 * Dispatches by share type to the matching credential fetch and always returns 0.
	 */
	@Override
	public int OnComplete(ShareType iShareType, MegType imesg) {

		Log.e("fan", "OnComplete imesg240" + iShareType + "成功" + imesg);
		if (iShareType == ShareType.SINAWEIBO) {

			getSinaAccessTokenAndUserInfo();
		}
		if (iShareType == ShareType.QZONE) {
			getQQAccessTokenAndroidUserInfo();
		}
		return 0;
	}

	/**
	 * A failed third-party login does nothing and shows no message.
	 */
	@Override
	public int OnError(ShareType iShareType, MegType iMegType) {

		return 0;
	}

}
