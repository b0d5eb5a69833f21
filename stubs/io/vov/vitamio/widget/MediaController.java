/*
 * Stand-in for the app's forked Vitamio MediaController (the native player's controls). A plain
 * view holding one button, the full-screen toggle (id android.R.id.toggle). Each tap flips the
 * full-screen state of the video view the controller was given to and tells that view's
 * OnFullListener. Playback itself is Android's VideoView.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MediaController extends FrameLayout {
	private TextView fullButton;
	private boolean isFull;
	private OnToggleFull onToggleFull;

	/**
	 * What the video view does when the toggle is tapped.
	 */
	interface OnToggleFull {
		void onToggleFull(boolean isFull);
	}

	public MediaController(Context context) {
		super(context);
		fullButton = new TextView(context);
		fullButton.setId(android.R.id.toggle);
		fullButton.setPadding(24, 12, 24, 12);
		fullButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setFull(!isFull);
				if (onToggleFull != null) {
					onToggleFull.onToggleFull(isFull);
				}
			}
		});
		addView(fullButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.RIGHT));
		setFull(false);
	}

	/**
	 * embedded true places the controller over the bottom of container (when it is a ViewGroup);
	 * otherwise the video view places it when it is given the controller.
	 */
	public MediaController(Context context, boolean embedded, View container) {
		this(context);
		if (embedded && container instanceof ViewGroup) {
			((ViewGroup) container).addView(this, new ViewGroup.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	/**
	 * Called by the video view the controller is given to.
	 */
	void attach(boolean isFull, OnToggleFull onToggleFull) {
		this.onToggleFull = onToggleFull;
		setFull(isFull);
	}

	private void setFull(boolean isFull) {
		this.isFull = isFull;
		fullButton.setText(isFull ? "退出全屏" : "全屏");
	}
}
