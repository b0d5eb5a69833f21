/*
 * Stand-in for VideoViewTwo of the app's forked Vitamio (a native player): the inline player,
 * the stand-in VideoView under the fork's second name, whose full-screen toggle only reports the
 * request to its OnFullListener.
 */
package io.vov.vitamio.widget;

import android.content.Context;
import android.util.AttributeSet;

public class VideoViewTwo extends VideoView {

	public interface OnFullListener extends VideoView.OnFullListener {
	}

	public VideoViewTwo(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
