package com.wb.artka.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wb.artka.R;

/**
 * The pull-to-refresh header of XListView and XScrollView. Only its bottom part shows, as tall as
 * the user has pulled; it is fully shown while refreshing and hidden (no height) otherwise.
 */
class XListViewHeader extends LinearLayout {
	static final int STATE_NORMAL = 0;
	static final int STATE_READY = 1;
	static final int STATE_REFRESHING = 2;

	private final View mContainer;
	private final TextView mHintView;
	private final ProgressBar mProgressBar;
	private final int mFullHeight;

	XListViewHeader(Context context) {
		super(context);
		mContainer = LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
		addView(mContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		mHintView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mProgressBar = (ProgressBar) findViewById(R.id.xlistview_header_progressbar);
		mFullHeight = findViewById(R.id.xlistview_header_content).getLayoutParams().height;
	}

	/** The height at which a release starts a refresh, and the height shown while refreshing. */
	int getFullHeight() {
		return mFullHeight;
	}

	int getVisibleHeight() {
		return mContainer.getLayoutParams().height;
	}

	void setVisibleHeight(int height) {
		LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
		lp.height = Math.max(0, height);
		mContainer.setLayoutParams(lp);
	}

	void setState(int state) {
		switch (state) {
		case STATE_READY:
			mHintView.setText(R.string.xlistview_header_hint_ready);
			mProgressBar.setVisibility(View.GONE);
			break;
		case STATE_REFRESHING:
			mHintView.setText(R.string.xlistview_header_hint_loading);
			mProgressBar.setVisibility(View.VISIBLE);
			break;
		default:
			mHintView.setText(R.string.xlistview_header_hint_normal);
			mProgressBar.setVisibility(View.GONE);
			break;
		}
	}
}
