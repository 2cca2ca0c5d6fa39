/*
 * Model whose gate always sends, but first forces the loading flag in the bean to false.
 */
package com.dorlavo.heilanhome_lib.android.model;

import cn.com.dorlavo.anaf.model.bean.MyBean;

public class HomeModel extends BaseModel{
    @Override
    protected boolean beforeRequestData(MyBean myBean) {
        myBean.putBoolean("_@isShowLoading",false);
        return true;
    }
}
