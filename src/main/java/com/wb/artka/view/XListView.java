package com.wb.artka.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView with a pull-to-refresh header and a load-more footer.
 * <p>
 * The header is always the list's one and only header row (position 0, not clickable), so the
 * adapter's item i is at position i + 1. It has no height unless refresh is enabled and the
 * list is pulled down from the top; a release past its full height calls onRefresh.
 * <p>
 * The footer (mFooterView) shows while load-more is enabled. A tap on it, or a scroll that
 * reaches the end of the list, calls onLoadMore once. The load (or refresh) counts as finished
 * when setPullLoadEnable or setPullRefreshEnable is called again, or when the adapter's data
 * changes or a new adapter is set; only then can the next one start. Both setters may be called
 * from any thread: they run on the main thread.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	// 下拉时移动距离与手指移动距离之比
	private static final float OFFSET_RADIO = 1.8f;

	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	private IXListViewListener mListViewListener;
	private XListViewHeader mHeaderView;
	/** The load-more footer row; a tap on it starts a load while load-more is enabled. */
	public View mFooterView;
	private XListViewFooter mFooter;
	private ListAdapter mAdapter;
	private boolean mEnablePullRefresh = false;
	private boolean mPullRefreshing = false;
	private boolean mEnablePullLoad = false;
	private boolean mPullLoading = false;
	private float mLastY = -1;
	private int mScrollState = SCROLL_STATE_IDLE;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			stopOnMainThread();
		}

		@Override
		public void onInvalidated() {
			stopOnMainThread();
		}
	};

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView, null, false);
		mFooter = new XListViewFooter(context);
		mFooter.hide();
		mFooter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		mFooterView = mFooter;
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// ListView's own constructor may set an adapter before this class is initialised.
		if (mHeaderView == null) {
			super.setAdapter(adapter);
			return;
		}
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataObserver);
		}
		super.setAdapter(adapter);
		stopLoading();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListViewListener = listener;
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
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
		mHeaderView.setVisibleHeight(mHeaderView.getFullHeight());
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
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

	private void stopOnMainThread() {
		if (Looper.myLooper() == Looper.getMainLooper()) {
			stopLoading();
		} else {
			mMainHandler.post(new Runnable() {
				@Override
				public void run() {
					stopLoading();
				}
			});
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
			if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisibleHeight() > 0 || deltaY > 0)) {
				// 下拉头部
				int height = mHeaderView.getVisibleHeight() + (int) (deltaY / OFFSET_RADIO);
				mHeaderView.setVisibleHeight(height);
				mHeaderView.setState(height > mHeaderView.getFullHeight()
						? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
				setSelection(0);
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

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		mScrollState = scrollState;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		// Only a scroll by the user reaching the last row loads more, not the first layout.
		if (mScrollState != SCROLL_STATE_IDLE && totalItemCount > 0
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			startLoadMore();
		}
	}
}
