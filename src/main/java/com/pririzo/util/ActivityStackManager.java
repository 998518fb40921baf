/*
 * Records activities with pushActivity and drops them with popActivity, so that finishAllActivity
 * can finish each one still recorded.
 */
package com.pririzo.util;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/** Keeps the open activities, so that quitting can finish them all. */
public class ActivityStackManager {
	private static final ActivityStackManager instance = new ActivityStackManager();
	private final Stack<Activity> activities = new Stack<>();

	public static ActivityStackManager getInstance() {
		return instance;
	}

	public void pushActivity(Activity activity) {
		activities.push(activity);
	}

	public void popActivity(Activity activity) {
		activities.remove(activity);
	}

	public void finishAllActivity() {
		// Loops over a copy, so an activity leaving the stack during finish doesn't break the
		// iteration.
		for (Activity activity : new ArrayList<>(activities)) {
			activity.finish();
		}
	}
}
