/*
 * Tracks top-level activities through application lifecycle callbacks, and starts, closes or
 * clears pages from a static list. init must run once with the Application before the other
 * methods are used. The list gains each activity without a parent when it is created and loses it
 * when it is destroyed. Its last entry that is not finishing counts as the current page.
 */
package cn.com.dorlavo.anaf.manage;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面管理:记录打开的页面(不含ActivityGroup里的子页面),在页面间跳转
 */
public class PageManage {

	/** 打开的页面,按打开顺序,最后一个为当前页面 */
	private static final List<Activity> pages = new ArrayList<Activity>();
	/**
	 * Fallback Context for starting a page when no page is open.
	 */
	private static Application application;

	public static void init(Application app) {
		application = app;
		// Drops any entries left from an earlier init in the same process.
		pages.clear();
		app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
				// Child activities hosted inside a parent are skipped, so only real pages are
				// counted.
				if (activity.getParent() == null)
					pages.add(activity);
			}

			@Override
			public void onActivityDestroyed(Activity activity) {
				pages.remove(activity);
			}

			@Override
			public void onActivityStarted(Activity activity) {
			}

			@Override
			public void onActivityResumed(Activity activity) {
			}

			@Override
			public void onActivityPaused(Activity activity) {
			}

			@Override
			public void onActivityStopped(Activity activity) {
			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
			}
		});
	}

	/** 当前页面,没有则为null */
	private static Activity getCurrentPage() {
		// Walks from the newest entry, skipping pages that are finishing but not yet destroyed.
		for (int i = pages.size() - 1; i >= 0; i--) {
			if (!pages.get(i).isFinishing())
				return pages.get(i);
		}
		return null;
	}

	public static void toPage(String className) {
		toPage(className, null);
	}

	/**
	 * 跳转到className页面,intent的extras和data一并传过去
	 */
	public static void toPage(String className, Intent intent) {
		Activity current = getCurrentPage();
		// With no open page the Application starts the activity, which needs
		// FLAG_ACTIVITY_NEW_TASK; that flag is added below.
		Context context = current != null ? current : application;
		Intent newIntent = new Intent();
		newIntent.setClassName(context, className);
		if (intent != null) {
			if (intent.getExtras() != null)
				newIntent.putExtras(intent.getExtras());
			newIntent.setData(intent.getData());
		}
		if (current == null)
			newIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(newIntent);
	}

	/** 关闭当前页面 */
	public static void goBack() {
		Activity current = getCurrentPage();
		if (current != null)
			current.finish();
	}

	/** 回到第一个页面,关闭它之上的所有页面 */
	public static void popTobPage() {
		// Stops before index 0, so the first-opened page stays. finish only marks a page, and each
		// one leaves the list when it is destroyed.
		for (int i = pages.size() - 1; i > 0; i--) {
			pages.get(i).finish();
		}
	}

	/** 关闭所有页面,退出程序 */
	public static void quit() {
		// Same as popTobPage, but index 0 is included.
		for (int i = pages.size() - 1; i >= 0; i--) {
			pages.get(i).finish();
		}
	}
}
