package com.wb.artka.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar helper for screens whose window has a translucent status bar.
 */
public class BarUtil {

	/**
	 * Pads the top of a freshly inflated root by the status bar height, so its content starts
	 * below a translucent status bar instead of under it. It does nothing when the activity's
	 * window has no translucent status bar (or before API 19, which has none).
	 */
	public static void initAfterSetContentView(Activity activity, View view) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT || activity == null || view == null) {
			return;
		}
		int flags = activity.getWindow().getAttributes().flags;
		if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
			return;
		}
		view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + getStatusBarHeight(activity),
				view.getPaddingRight(), view.getPaddingBottom());
	}

	private static int getStatusBarHeight(Activity activity) {
		Resources res = activity.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}
}
