/*
 * Model that adds nothing to BaseModel: its gate accepts every request unchanged.
 */
package com.dorlavo.heilanhome_lib.android.model;

import cn.com.dorlavo.anaf.model.bean.MyBean;

/**
 * 具体初始化时候,需要其他设置,就加这个类里
 *
 */
public class SimpleModel extends BaseModel{
	@Override
	protected boolean beforeRequestData(MyBean myBean) {
		return true;
	}
	
	
}
