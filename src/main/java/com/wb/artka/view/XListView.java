package com.wb.artka.view;

import android.content.Context;
import android.database.DataSetObserver;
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

	private PullLoad mPull;
	/** The load-more footer row; a tap on it starts a load while load-more is enabled. */
	public View mFooterView;
	private ListAdapter mAdapter;
	private int mScrollState = SCROLL_STATE_IDLE;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mPull.stopLoading();
		}

		@Override
		public void onInvalidated() {
			mPull.stopLoading();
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
		mPull = new PullLoad(context);
		addHeaderView(mPull.mHeaderView, null, false);
		addFooterView(mPull.mFooter, null, false);
		mFooterView = mPull.mFooter;
		super.setOnScrollListener(this);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// ListView's own constructor may set an adapter before this class is initialised.
		if (mPull == null) {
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
		mPull.stopLoading();
	}

	public void setXListViewListener(IXListViewListener listener) {
		mPull.mListener = listener;
	}

	/** Shows or hides the load-more footer; either way a running load is over. */
	public void setPullLoadEnable(boolean enable) {
		mPull.setPullLoadEnable(enable);
	}

	/** Allows or stops pull-to-refresh; either way a running refresh is over. */
	public void setPullRefreshEnable(boolean enable) {
		mPull.setPullRefreshEnable(enable);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPull.onTouchEvent(ev, getFirstVisiblePosition() == 0)) {
			setSelection(0);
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
			mPull.startLoadMore();
		}
	}
}
