package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wb.artka.R;

/**
 * The groups: five fixed rows that do not depend on any data. getItem and
 * getItemId return the position itself.
 */
public class GroupAdapter extends BaseAdapter {

	public Context mContext;

	public GroupAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		return 5;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item, parent, false);
		}
		return convertView;
	}
}
