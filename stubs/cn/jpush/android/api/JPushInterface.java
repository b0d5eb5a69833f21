/*
 * Stand-in for JPush's JPushInterface (the push service client). Only the calls the app makes;
 * each one does nothing, as no push service is reachable here.
 */
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}

	/**
	 * The app sets the member id as alias after login, with no tags.
	 */
	public static void setAliasAndTags(Context context, String alias, Set<String> tags) {
	}
}
