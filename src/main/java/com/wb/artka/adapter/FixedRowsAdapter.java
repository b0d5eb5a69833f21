package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * A fixed number of rows of one layout that do not depend on any data. getItem and getItemId
 * return the position itself.
 */
class FixedRowsAdapter extends BaseAdapter {

	public Context mContext;
	private final int layout;
	private final int count;

	FixedRowsAdapter(Context context, int layout, int count) {
		mContext = context;
		this.layout = layout;
		this.count = count;
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
		}
		return convertView;
	}
}
