/*
 * Stand-in for Umeng's MobclickAgent (usage analytics). Only the calls the app makes; each one
 * does nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
