package com.wb.artka.utils;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wb.artka.R;

/**
 * Popups shared by several screens.
 */
public class WindowUtil {

	/**
	 * Shows the chooser at the bottom of the screen and returns it already showing. Its content
	 * view holds tv_take_pic (pick from the gallery) and tv_camera (capture with the camera); the
	 * caller attaches their click handlers and dismisses the window. tv_quxiao only dismisses it.
	 * 
	 * @param activity
	 *            the screen the popup is shown over
	 * @param isPhoto
	 *            true for a photo (the avatar), false for a video
	 */
	public static PopupWindow showUploadUserPhoto(Activity activity, boolean isPhoto) {
		View view = LayoutInflater.from(activity).inflate(R.layout.pp_set_photo, null);
		TextView tv_take_pic = (TextView) view.findViewById(R.id.tv_take_pic);
		TextView tv_camera = (TextView) view.findViewById(R.id.tv_camera);
		if (isPhoto) {
			tv_take_pic.setText("从相册选择");
			tv_camera.setText("拍照");
		} else {
			tv_take_pic.setText("选择视频");
			tv_camera.setText("录制视频");
		}
		final PopupWindow window = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		// A background lets Back and a touch outside the popup dismiss it.
		window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		window.setOutsideTouchable(true);
		view.findViewById(R.id.tv_quxiao).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		window.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		return window;
	}
}
