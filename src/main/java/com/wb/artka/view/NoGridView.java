package com.wb.artka.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * A GridView for use inside a ScrollView: it is as tall as all its rows, so the outer view does
 * the scrolling.
 */
public class NoGridView extends GridView {

	public NoGridView(Context context) {
		super(context);
	}

	public NoGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
