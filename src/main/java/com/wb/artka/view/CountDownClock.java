package com.wb.artka.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The "get code" button. start() disables it and shows the seconds left, once a second, for the
 * time set by setCountMillSecond; when the time is up it shows its label again and can be
 * tapped again. Calling start() while it counts restarts the count.
 */
public class CountDownClock extends Button {
	private static final long TICK = 1000;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private long mCountMillSecond = 60 * 1000;
	private long mLeft;
	private boolean mCounting = false;
	private CharSequence mLabel;

	private final Runnable mTick = new Runnable() {
		@Override
		public void run() {
			mLeft -= TICK;
			if (mLeft <= 0) {
				finish();
			} else {
				showLeft();
				mHandler.postDelayed(this, TICK);
			}
		}
	};

	public CountDownClock(Context context) {
		super(context);
	}

	public CountDownClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CountDownClock(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The length of the next count, in milliseconds. */
	public void setCountMillSecond(long millSecond) {
		mCountMillSecond = millSecond;
	}

	/** Starts (or restarts) the count; it runs on the main thread whichever thread calls. */
	public void start() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(new Runnable() {
				@Override
				public void run() {
					start();
				}
			});
			return;
		}
		mHandler.removeCallbacks(mTick);
		if (!mCounting) {
			mLabel = getText();
		}
		mCounting = true;
		mLeft = mCountMillSecond;
		setEnabled(false);
		if (mLeft <= 0) {
			finish();
			return;
		}
		showLeft();
		mHandler.postDelayed(mTick, TICK);
	}

	private void showLeft() {
		setText((mLeft + TICK - 1) / TICK + "秒后重新获取");
	}

	private void finish() {
		mHandler.removeCallbacks(mTick);
		mCounting = false;
		setText(mLabel);
		setEnabled(true);
	}

	/** A tap does nothing while the count runs. */
	@Override
	public boolean performClick() {
		if (mCounting) {
			return false;
		}
		return super.performClick();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		if (mCounting) {
			finish();
		}
	}
}
