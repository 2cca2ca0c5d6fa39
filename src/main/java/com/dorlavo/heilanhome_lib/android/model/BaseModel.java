/*
 * Sits between a view-side IBusinessHandle and the request machinery. init builds a RequestEntity
 * with this model as its handler, takes that entity's parameter bean, then calls onCreate. Callers
 * chain putReqParam, add* and set* calls to fill the bean and entity, then call requestData.
 * requestData runs the subclass's beforeRequestData gate and hands the entity to PortBusiness only
 * when the gate returns true. Results come back through this object's callbacks, which forward to
 * the view handle. Subclasses override those callbacks and call super to keep forwarding. init
 * must run before any other method, because every field is null until then.
 */
package com.dorlavo.heilanhome_lib.android.model;

import android.content.Context;

import cn.com.dorlavo.anaf.inject.FRequestEntity;
import cn.com.dorlavo.anaf.model.bean.MyBean;
import cn.com.dorlavo.anaf.util.LogUtil;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;
import com.dorlavo.heilanhome_lib.android.inject.IBusinessHandle;
import com.dorlavo.heilanhome_lib.android.inject.PortBusiness;
import com.dorlavo.heilanhome_lib.android.inject.RequestEntity;
import com.dorlavo.heilanhome_lib.android.util.log.BaseLog;

import org.json.JSONObject;

/**
 * model类使用的业务入口方式如下：
 * 
 * 1.View端通过putReqParam设置请求参数，然后调用requestData发起请求
 * 
 * 2.View端实现IBusinessHandle接口，接收onSucceed、onErrorResult、onCancel回调
 * 
 * 3.对输入数据在Model中处理
 * 在Model中应该实现抽象方法beforeRequestData，
 * 该方法在请求数据之前进行调用，可以在此方法中校验参数，校验不合法就返回false，不让请求发出，如果返回true请求发出
 * 
 * 4.对输出数据在Model中处理
 * Model可以重写onSucceed和onErrorResult方法，此方法在View端回调之前调用，
 * 可以在这里把数据转换成view端需要的格式，再调用super转给View端
 */
public abstract class BaseModel implements IBusinessHandle {
	public static final String TAG = "BaseModel";
	/** 本模块的请求参数 */
	private MyBean myBean;
	/** 发起请求时候在使用 */
	protected RequestEntity requestEntity;
	/**
	 * View-side receiver that every callback is forwarded to; it is set once in init.
	 */
	private IBusinessHandle iBusinessHandle;
	private Context iContext;

	/**
	 * 初始化
	 */
	public final void init(EBusinessType businessType,
			IBusinessHandle ibusinessHandle,
			FRequestEntity.ListRequestParams listRequestParams) {
		this.iBusinessHandle = ibusinessHandle;
		// This reads through the field just assigned, so the handle passed to init must not be
		// null.
		this.iContext = iBusinessHandle.getContext();
		// Passing this as the handler makes the model, not the view, the first to receive each
		// result.
		this.requestEntity = new RequestEntity(businessType, this, listRequestParams);
		// The bean is the entity's own parameter holder, so every putReqParam writes straight into
		// what gets sent.
		this.myBean = requestEntity.getRequestParam();
		// onCreate runs last, so overrides can rely on every field being set.
		this.onCreate();
	}


	
	
	/**
	 * The flag is stored in the same bean as the request parameters; HomeModel's gate overwrites
	 * it with false on every request.
	 */
	public BaseModel setisShowLoading(boolean Loading){
		myBean.putBoolean("_@isShowLoading", Loading);
		return this;
	}

	/**
	 * Like the other setters, this changes the shared entity and returns this so calls can be
	 * chained before requestData.
	 */
	public BaseModel setUrlType(int urlType) {
		requestEntity.setUrlType(urlType);
		return this;
	}
	
	public BaseModel setDES(boolean isDES){
		requestEntity.setDES(isDES);
		return this;
	}


	/**
	 * 在onCreate中可进行相关的初始化
	 */
	protected void onCreate() {
	}

	/**
	 * 设置请求参数，此参数在由MyBean保存
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public BaseModel putReqParam(String key, String value) {
		myBean.put(key, value);
		return this;
	}

	/**
	 * 设置请求参数，此参数在由MyBean保存
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public BaseModel putReqParam(String key, int value) {
		myBean.put(key, value);
		return this;
	}
	
	/**
	 * 设置请求参数，此参数在由MyBean保存
	 * 
	 * @param key
	 * @param value
	 * @return
	 */
	public BaseModel putReqParam(String key, Object value) {
		// This is the catch-all overload; String and int arguments bind to the narrower overloads
		// above at compile time.
		myBean.put(key, value);
		return this;
	}

	/**
	 * 添加一个byte[]类型的参数
	 * 
	 * @param b
	 * @return
	 */
	public BaseModel addImageByteParam(byte[] b) {
		requestEntity.addImageByteParam(b);
		return this;
	}

	/**
	 * 添加一个本地文件
	 * 
	 * @param imagePathName
	 * @return
	 */
	public BaseModel addImageFilePathParam(String imagePathName) {
		requestEntity.addImageFilePathParam(imagePathName);
		return this;
	}

	/**
	 * 在这里进行数据请求之前的处理,如判断参数合法性等
	 * 
	 * @return 是否继续请求
	 */
	protected abstract boolean beforeRequestData(MyBean myBean);

	/**
	 * 申请请求，建议使用这个方法
	 */
	public final void requestData() {
		requestData(null);
	}
	
	
	/**
	 * 申请请求
	 * 
	 * @param session
	 */
	public final void requestData(Object session) {
		// The gate receives the live bean, so it can both check and change parameters before
		// sending. On false only a warning is logged, and no callback reaches the view.
		if (beforeRequestData(myBean))
			PortBusiness.getInstance().startBusiness(requestEntity, session);
		else
			LogUtil.w("net", requestEntity.getBusinessType()
					+ "请求未发出!因为 beforeRequestData 返回 false");
	}


	/**
	 * 获取请求实体，一般用不到
	 * 
	 * @return
	 */
	public final RequestEntity getRequestEntity() {
		return requestEntity;
	}
	
	@Override
	public Context getContext() {
		// Returns the view's context captured in init; LoginHelper casts it to Activity, so it
		// must be one there.
		return iContext;
	}

	/**
	 * 把成功结果转给View端
	 */
	@Override
	public void onSucceed(EBusinessType businessType, boolean isCache,
			JSONObject response, Object session) {
		// The view is notified before the log line, and before any work an overriding subclass
		// does after calling super.
		iBusinessHandle.onSucceed(businessType, isCache, response, session);
		BaseLog.print("onSucceed");
	}

	@Override
	public void onCancel(EBusinessType businessType, Object session) {
		iBusinessHandle.onCancel(businessType, session);
	}

	@Override
	public void onErrorResult(EBusinessType businessType, String errorCode,
			String errorInfo, Object session) {
		iBusinessHandle.onErrorResult(businessType, errorCode, errorInfo,
				session);
	}

	
}
