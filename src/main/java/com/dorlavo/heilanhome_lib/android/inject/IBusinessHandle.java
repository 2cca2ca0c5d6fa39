/*
 * Fixes the framework business callback type to this library's EBusinessType.
 */
package com.dorlavo.heilanhome_lib.android.inject;

import cn.com.dorlavo.anaf.inject.FIBusinessHandle;

import com.dorlavo.heilanhome_lib.android.business.EBusinessType;

public interface IBusinessHandle extends FIBusinessHandle<EBusinessType> {
}
