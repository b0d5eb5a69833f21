package com.wb.artka.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wb.artka.R;

/**
 * The load-more footer of XListView and XScrollView: a tappable "more" row that shows a progress
 * bar while loading. When hidden it keeps its place but takes no height.
 */
class XListViewFooter extends LinearLayout {
	private final View mContentView;
	private final TextView mHintView;
	private final ProgressBar mProgressBar;

	XListViewFooter(Context context) {
		super(context);
		mContentView = LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
		addView(mContentView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT));
		mHintView = (TextView) findViewById(R.id.xlistview_footer_hint_textview);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_footer_progressbar);
	}

	void show() {
		setVisibility(View.VISIBLE);
		mContentView.setVisibility(View.VISIBLE);
	}

	void hide() {
		mContentView.setVisibility(View.GONE);
	}

	void setLoading(boolean loading) {
		mProgressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
		mHintView.setText(loading ? R.string.xlistview_header_hint_loading
				: R.string.xlistview_footer_hint_normal);
	}
}
