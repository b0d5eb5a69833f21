package com.wb.artka.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.wb.artka.R;

/**
 * A ScrollView with a pull-to-refresh header and a load-more footer around content given by
 * setView. Declare it empty in a layout: it holds its own single child (vw_xscrollview_layout).
 * <p>
 * The footer (mFooterView) shows while load-more is enabled. A tap on it, or a scroll that
 * reaches the bottom, calls onLoadMore once. The load (or refresh) counts as finished when
 * setPullLoadEnable or setPullRefreshEnable is called again; only then can the next one start.
 * Both setters may be called from any thread: they run on the main thread.
 * <p>
 * With refresh enabled, pulling down at the top shows the header; a release past its full height
 * calls onRefresh.
 */
public class XScrollView extends ScrollView {

	public interface IXScrollViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 下拉时移动距离与手指移动距离之比
	private static final float OFFSET_RADIO = 1.8f;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private IXScrollViewListener mScrollListener;
	private ViewGroup mContentLayout;
	private XListViewHeader mHeaderView;
	/** The load-more footer; a tap on it starts a load while load-more is enabled. */
	public View mFooterView;
	private XListViewFooter mFooter;
	private boolean mEnablePullRefresh = false;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private float mLastY = -1;

	public XScrollView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		View layout = LayoutInflater.from(context).inflate(R.layout.vw_xscrollview_layout, null);
		mContentLayout = (ViewGroup) layout.findViewById(R.id.content_layout);
		mHeaderView = new XListViewHeader(context);
		((ViewGroup) layout.findViewById(R.id.header_layout)).addView(mHeaderView,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mFooter = new XListViewFooter(context);
		mFooter.hide();
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		((ViewGroup) layout.findViewById(R.id.footer_layout)).addView(mFooter,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mFooterView = mFooter;
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Puts the content between the header and the footer, replacing any earlier content. */
	public void setView(View content) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
		mScrollListener = listener;
	}

	/** Shows or hides the load-more footer; either way a running load is over. */
	public void setPullLoadEnable(final boolean enable) {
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
	public void setPullRefreshEnable(final boolean enable) {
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

	private void startLoadMore() {
		if (!mEnablePullLoad || mPullLoading) {
			return;
		}
		mPullLoading = true;
		mFooter.setLoading(true);
		if (mScrollListener != null) {
			mScrollListener.onLoadMore();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		mHeaderView.setVisibleHeight(mHeaderView.getFullHeight());
		if (mScrollListener != null) {
			mScrollListener.onRefresh();
		}
	}

	private void stopLoading() {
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

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		if (child == null || t <= oldt) {
			return;
		}
		int maxScroll = child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
		if (t >= maxScroll) {
			startLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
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
			if (mEnablePullRefresh && !mPullRefreshing && getScrollY() == 0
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
		return super.onTouchEvent(ev);
	}
}
