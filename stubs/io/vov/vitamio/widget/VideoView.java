/*
 * Stand-in for the app's forked Vitamio VideoView (a native player), over Android's own
 * VideoView. The fork's additions: setMediaController(controller, isFull) and an OnFullListener
 * that the controller's full-screen toggle calls. The layout modes are accepted and have no effect
 * (Android's VideoView keeps the picture's aspect ratio itself).
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VideoView extends android.widget.VideoView {
	public static final int VIDEO_LAYOUT_SCALE = 1;
	public static final int VIDEO_LAYOUT_STRETCH = 2;

	private MediaController mediaController;
	private OnFullListener onFullListener;

	public interface OnFullListener {
		void onFull(boolean isFull);
	}

	public VideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * isFull is the state the controller's toggle starts from. A controller not yet in a layout is
	 * placed beside this view, in its parent; the one it replaces is taken out.
	 */
	public void setMediaController(MediaController controller, boolean isFull) {
		if (mediaController != null && mediaController != controller
				&& mediaController.getParent() instanceof ViewGroup) {
			((ViewGroup) mediaController.getParent()).removeView(mediaController);
		}
		mediaController = controller;
		if (controller.getParent() == null && getParent() instanceof ViewGroup) {
			((ViewGroup) getParent()).addView(controller);
		}
		controller.attach(isFull, new MediaController.OnToggleFull() {
			@Override
			public void onToggleFull(boolean isFull) {
				if (onFullListener != null) {
					onFullListener.onFull(isFull);
				}
			}
		});
	}

	public void setOnFullListener(OnFullListener listener) {
		this.onFullListener = listener;
	}

	public void setVideoLayout(int layout, float aspectRatio) {
	}
}
