/*
 * Lists each server request type and ties it to the model class that serves it. A constant built
 * with null keeps the default SimpleModel, while the cart constants share ShopCartManger and the
 * account constants share LoginHelper. createModel instantiates the chosen class through its
 * no-argument constructor, then calls init with the constant itself, the caller's handle and
 * optional list request parameters. Each call yields a fresh model for one request.
 */
package com.dorlavo.heilanhome_lib.android.business;

import cn.com.dorlavo.anaf.inject.FRequestEntity;

import com.dorlavo.heilanhome_lib.android.inject.IBusinessHandle;
import com.dorlavo.heilanhome_lib.android.model.BaseModel;
import com.dorlavo.heilanhome_lib.android.model.SimpleModel;
import com.dorlavo.heilanhome_lib.android.model.login.LoginHelper;
import com.dorlavo.heilanhome_lib.android.model.shop.ShopCartManger;

public enum EBusinessType {
	// 首页
	/** 推荐商品集合 */
	RecommendGoods(null),
	/** *热点关注资讯集合 */
	FocusInfo(null),
	/** *得到首页特卖商品列表 */
	GetSpecialList(null),
	/** *得到首页特卖活动商品列表 */
	GetSpecialActivityList(null),
	/** *得到首页特购商品列表 */
	GetSpecialBuyList(null),
	/** *得到首页特购商品详情列表 */
	GetSpecialBuyDetail(null),
	/** *得到商品评论数量 */
	GetUserComments(null),
	/** *得到广告列表 */
	StartupAD(null),
	/** *首页热点上报 */
	UploadHomeHotClick(null),
	/** *广告点击上报接口 */
	ADClickReport(null),
	/** *用户信息上报接口 */
	UserInfoReport(LoginHelper.class),
	/** *得到新品商品列表 */
	GetNewArrivalList(null),
	/** *找找乐获取热点商品 */
	SingleHotGoods(null),
	/** *商城首页八大模块目录 */
	GetHomePageIcons(null),
	/** *获取是否需要强制升级的信息 */
	forcedUpdate(null),

	// 商城
	/** *商场二级分类 */
	ShoppingMallCategory(null),
	/** *商品列表规格方案信息 */
	GetGoodsListSpec(null),
	/** *获取商品列表 */
	GetGoodsList(null),
	/** *得到商品详细信息 */
	GetGoodsDetail(null),
	/** *得到商品咨询列表集合 */
	GetSaleConsultList(null),
	/** *提交商品咨询 */
	ConsultCommit(null),
	/** *得到套装商品详情 */
	SuitDetail(null),
	/** *由您偏爱推荐商品列表 */
	YourFavourateIntroduce(null),
	/** *商品收藏 */
	GoodsSaving(null),
	/** *从服务器端取得热搜标签词列表 */
	GetPopularSearchWords(null),
	/** *文字搜索商品 */
	GetTextSearchResult(null),
	/** *条码扫描功能 */
	GetBarcodeSearchResult(null),
	/** *色块颜色获取 */
	GetColorBuySearchResult(null),
	/** *Shake */
	GetShakeSearchResult(null),
	/** *Shake规则检查 */
	GetShakeRestrict(null),
	/** *开启或关闭消息推送 */
	PushSetting(null),
	/** *获取消息推送状态 */
	GetPushStatus(null),
	/** *帮助中心宣传数据 */
	GetHelpInfo(null),
	/** *客户中心 */
	CustomerFeedback(null),
	/** *检查版本 */
	CheckVersion(null),
	/** *修改用户基本信息 */
	ModifyCustomerInfo(null),

	/** *获取待办事宜列表 */
	OrderRemindedList(null),
	/** *得到我的订单列表 */
	MyOrderList(null),
	/** *得到订单详情 */
	MyOrderDetail(null),
	/** *取消订单 */
	CancelOrder(null),
	/** *得到我的收藏列表 */
	GetMySaveList(null),
	/** *收藏列表删除 */
	DeleteSaving(null),
	/** *地址管理添加地址 */
	AddingAddress(null),
	/** *地址管理获取地址列表 */
	GetAddressList(null),
	/** *地址管理修改地址 */
	ModifyAddress(null),
	/** *地址管理删除设为默认地址 */
	DelAndSetDefaultAddress(null),
	/** *购物券信息 */
	ShoppingTicketInfo(null),
	/** *绑定优惠券 */
	BindShoppingTicket(null),
	/** *积分 */
	ScoreInfo(null),
	/** *我的评论列表 */
	MyCommentList(null),
	/** *发表评论 */
	PublishComment(null),
	/** *晒单列表 */
	ShowOrderList(null),
	/** *得到我晒单列表 */
	MyShowOrder(null),
	/** *发布晒单 */
	PublishShowOrder(null),
	/** *获取个人资料 */
	GetCustomerInfo(null),
	/** *物流 */
	GetOrderDeliverDetail(null),
	/** *上传头像 */
	UploadPersonalPic(null),
	/** *获取提醒消息 */
	GetReminderInfo(null),
	/** *提醒消息删除 */
	DelRemind(null),
	/** *确定订单信息查询 */
	ConfirmOrder(null),
	/** *重新选择支付方式 */
	ChangeOrderPaytype(null),

	// 购物车
	/** *获取购物车信息 */
	GetShoppingCarInfo(ShopCartManger.class),
	/** *提交订单 */
	CommitOrder(ShopCartManger.class),
	/** *加入购物车 */
	AddToShoppingCar(ShopCartManger.class),
	/** *删除购物车 */
	ShoppingCarDel(ShopCartManger.class),
	/** *修改购物车 */
	ShoppingCarModify(ShopCartManger.class),
	/** *选择购物车商品 */
	ShoppingCarGoodsSelection(ShopCartManger.class),
	/** *购物车赠品列表 */
	ShoppingCarPresentationList(ShopCartManger.class),
	/** *购物车赠送品提交 */
	ShoppingCarCommitPresentation(ShopCartManger.class),
	/** *结算 */
	GoodsSettleUp(ShopCartManger.class),
	/** *获取支付方式 */
	GetPayType(ShopCartManger.class),
	/** *得到可用的购物券列表 */
	GetUseableShoppingTicket(ShopCartManger.class),
	/** *特购结算（填写配送/支付信息页面） */
	SpecialbuySettleup(ShopCartManger.class),

	// 登录注册
	/** *获取规定 */
	GetRegulation(LoginHelper.class),
	/** *获取配送费信息 */
	GetDeliverFee(null),
	/** *获取银联PayTN */
	GetUPPayTN(null),
	/** *注册 */
	Register(LoginHelper.class),
	/** *登陆 */
	Login(LoginHelper.class),
	/** *忘记密码 */
	ForgetPasswd(LoginHelper.class),
	/** *手机匿名注册接口 */
	GetAnonymityID(null),
	/** *退出登陆 */
	Logout(null),
	/** *修改密码 */
	ChangePassword(null),
	/** *图片、音频上传 */
	uploadmedia(null);

	/**
	 * Default for every constant whose argument is null; the field initializer runs before the
	 * constructor body, so a non-null argument overwrites it.
	 */
	private Class<? extends BaseModel>	modelClazz	= SimpleModel.class;

	/**
	 * For example, Login(LoginHelper.class) stores LoginHelper, while Logout(null) keeps
	 * SimpleModel.
	 */
	private EBusinessType(Class<? extends BaseModel> modelClazz) {
		if (modelClazz != null)
			this.modelClazz = modelClazz;
	}

	/**
	 * Returns null after printing the stack trace when the class cannot be instantiated or its
	 * no-argument constructor is not accessible, so callers must check. The cast to M is
	 * unchecked: asking for a type other than modelClazz fails with ClassCastException at the
	 * caller's assignment, for example expecting a LoginHelper from GetGoodsList.
	 */
	public <M extends BaseModel> M createModel(IBusinessHandle businessHandle, FRequestEntity.ListRequestParams listRequestParams) {
		try {
			BaseModel model = modelClazz.newInstance();
			// Passing this constant lets one model class, such as ShopCartManger, serve several
			// request types.
			model.init(this, businessHandle, listRequestParams);
			return (M) model;
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Shorthand for requests without list parameters; null is passed through to init.
	 */
	public <M extends BaseModel> M createModel(IBusinessHandle businessHandle) {
		return createModel(businessHandle, null);
	}

}
