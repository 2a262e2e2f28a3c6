/*
 * Keeps one process-wide list of open screens, filled and emptied by BaseActivity's onCreate and
 * onDestroy, so AppExit can finish every one still listed.
 */
package com.miterix.books;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理打开的界面，退出时全部关闭
 */
public class AppManager {

	private static final AppManager instance = new AppManager();
	private final List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		activities.remove(activity);
	}

	/** 关闭所有界面 */
	public void AppExit(Context context) {
		// Iterates a copy, so removeActivity calls reaching the live list during the loop cannot
		// break the iteration.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
