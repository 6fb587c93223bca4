/*
 * Logs analytics events to the Android log instead of sending them anywhere. The singleton holds
 * no state, and getInstance logs a start only when it creates the instance.
 */
package com.nordelio.games.common;

import android.app.Activity;
import android.util.Log;

/**
 * 页面统计：没有统计SDK，只写日志
 */
public class GoogleAnalyticsUtils {
	private static final String TAG = "GoogleAnalytics";
	private static GoogleAnalyticsUtils mInstance;

	public static GoogleAnalyticsUtils getInstance(Activity pActivity) {
		if (mInstance == null) {
			mInstance = new GoogleAnalyticsUtils();
			Log.i(TAG, "start " + CommonPortConst.GoogleAnalytics + " " + pActivity.getPackageName());
		}
		return mInstance;
	}

	public static void setTracker(String pPagePath) {
		Log.i(TAG, pPagePath);
	}

	public static void dispatchTracker() {
		Log.i(TAG, "dispatch");
	}

	public static void stopTracker() {
		Log.i(TAG, "stop");
		// Clearing the instance makes the next getInstance log a start again.
		mInstance = null;
	}
}
