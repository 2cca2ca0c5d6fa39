/*
 * Shows short toasts from any thread, posting to the main looper when called from elsewhere.
 */
package cn.com.dorlavo.anaf.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

public class DialogUtils {

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	/**
	 * 可在任意线程调用,提示总在UI线程显示
	 */
	public static void showToast(final Context context, final String msg) {
		// Compares loopers rather than threads; a background thread without a looper has a null
		// myLooper and takes the post branch.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		} else {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}
