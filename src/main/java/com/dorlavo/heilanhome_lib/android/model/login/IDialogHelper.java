/*
 * Callback the login model uses to show a validation message over an Activity.
 */
package com.dorlavo.heilanhome_lib.android.model.login;

import android.app.Activity;

public interface IDialogHelper {
	public void showDialog(Activity inActivity, String strInfo);

}
