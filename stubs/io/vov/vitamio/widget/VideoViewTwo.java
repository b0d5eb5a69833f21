/*
 * Stand-in for VideoViewTwo of the app's forked Vitamio (a native player), over Android's own
 * VideoView: the inline player, whose full-screen toggle only reports the request to its
 * OnFullListener.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class VideoViewTwo extends android.widget.VideoView {
	private MediaController mediaController;
	private OnFullListener onFullListener;

	public interface OnFullListener {
		void onFull(boolean isFull);
	}

	public VideoViewTwo(Context context) {
		super(context);
	}

	public VideoViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public VideoViewTwo(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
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
}
