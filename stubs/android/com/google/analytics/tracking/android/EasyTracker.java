// Stand-in for Google Analytics for Android v3 (com.google.analytics.tracking.android), which no
// package registry serves. It stands for a remote analytics service: what is sent is dropped.
package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

public final class EasyTracker implements Tracker {
	private static final EasyTracker INSTANCE = new EasyTracker();

	private EasyTracker() {
	}

	public static EasyTracker getInstance(Context context) {
		return INSTANCE;
	}

	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}

	@Override
	public void send(Map<String, String> params) {
	}
}
