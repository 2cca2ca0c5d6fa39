/*
 * Shopping cart model. It stores the cart's item count through SPHelper, and its pre-request hook
 * always returns true so that every data request goes ahead.
 */
package com.dorlavo.heilanhome_lib.android.model.shop;

import android.content.Context;

import cn.com.dorlavo.anaf.model.bean.MyBean;

import com.dorlavo.heilanhome_lib.android.model.BaseModel;
import com.dorlavo.heilanhome_lib.android.model.login.SPHelper;

/**
 * 购物车业务
 */
public class ShopCartManger extends BaseModel {

	/** 保存购物车商品数量 */
	public static void setShopCartNum(Context context, int num) {
		SPHelper.getInstance(context).SetShoppingNum(num);
	}

	@Override
	protected boolean beforeRequestData(MyBean myBean) {
		return true;
	}
}
