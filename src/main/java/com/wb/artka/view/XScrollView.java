package com.wb.artka.view;

import android.content.Context;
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

	public interface IXScrollViewListener extends XListView.IXListViewListener {
	}

	private PullLoad mPull;
	private ViewGroup mContentLayout;
	/** The load-more footer; a tap on it starts a load while load-more is enabled. */
	public View mFooterView;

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
		mPull = new PullLoad(context);
		((ViewGroup) layout.findViewById(R.id.header_layout)).addView(mPull.mHeaderView,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		((ViewGroup) layout.findViewById(R.id.footer_layout)).addView(mPull.mFooter,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		mFooterView = mPull.mFooter;
		addView(layout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	/** Puts the content between the header and the footer, replacing any earlier content. */
	public void setView(View content) {
		mContentLayout.removeAllViews();
		mContentLayout.addView(content, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
	}

	public void setIXScrollViewListener(IXScrollViewListener listener) {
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
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		View child = getChildAt(0);
		if (child == null || t <= oldt) {
			return;
		}
		int maxScroll = child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom());
		if (t >= maxScroll) {
			mPull.startLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		return mPull.onTouchEvent(ev, getScrollY() == 0) || super.onTouchEvent(ev);
	}
}
