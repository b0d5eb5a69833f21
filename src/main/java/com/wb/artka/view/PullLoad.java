package com.wb.artka.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

/**
 * The pull-to-refresh header and the load-more footer that XListView and XScrollView share, with
 * their states. A load (or refresh) runs until the next setPullLoadEnable or setPullRefreshEnable
 * call, or stopLoading; only then can the next one start. The setters may be called from any
 * thread: they run on the main thread.
 */
class PullLoad {
	// 下拉时移动距离与手指移动距离之比
	private static final float OFFSET_RADIO = 1.8f;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	final XListViewHeader mHeaderView;
	final XListViewFooter mFooter;
	XListView.IXListViewListener mListener;
	private boolean mEnablePullRefresh = false;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private float mLastY = -1;

	PullLoad(Context context) {
		mHeaderView = new XListViewHeader(context);
		mFooter = new XListViewFooter(context);
		mFooter.hide();
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
	}

	/** Shows or hides the load-more footer; either way a running load is over. */
	void setPullLoadEnable(final boolean enable) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					setPullLoadEnable(enable);
				}
			});
			return;
		}
		mEnablePullLoad = enable;
		stopLoading();
		if (enable) {
			mFooter.show();
			mFooter.setLoading(false);
		} else {
			mFooter.hide();
		}
	}

	/** Allows or stops pull-to-refresh; either way a running refresh is over. */
	void setPullRefreshEnable(final boolean enable) {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					setPullRefreshEnable(enable);
				}
			});
			return;
		}
		mEnablePullRefresh = enable;
		stopLoading();
		if (!enable) {
			mHeaderView.setVisibleHeight(0);
		}
	}

	void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooter.setLoading(true);
		if (mListener != null) {
			mListener.onLoadMore();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		mHeaderView.setVisibleHeight(mHeaderView.getFullHeight());
		if (mListener != null) {
			mListener.onRefresh();
		}
	}

	void stopLoading() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					stopLoading();
				}
			});
			return;
		}
		if (mPullLoading) {
			mPullLoading = false;
			mFooter.setLoading(false);
		}
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeaderView.setState(XListViewHeader.STATE_NORMAL);
			mHeaderView.setVisibleHeight(0);
		}
	}

	/**
	 * Follows a touch on the view; atTop tells that the view shows its top. Returns true when a
	 * move pulled the header down; a release past its full height starts a refresh.
	 */
	boolean onTouchEvent(MotionEvent ev, boolean atTop) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mPullRefreshing && atTop
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				// 下拉头部
				int height = mHeaderView.getVisibleHeight() + (int) (deltaY / OFFSET_RADIO);
				mHeaderView.setVisibleHeight(height);
				mHeaderView.setState(height > mHeaderView.getFullHeight()
						? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				return true;
			}
			break;
		default:
			mLastY = -1;
			if (mEnablePullRefresh && !mPullRefreshing && mHeaderView.getVisibleHeight() > 0) {
				if (mHeaderView.getVisibleHeight() > mHeaderView.getFullHeight()) {
					startRefresh();
				} else {
					mHeaderView.setVisibleHeight(0);
				}
			}
			break;
		}
		return false;
	}
}
