package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wb.artka.R;

/**
 * The friends to choose from: five fixed rows that do not depend on any data. getItem and
 * getItemId return the position itself.
 */
public class ChooseFriendAdapter extends BaseAdapter {

	public Context mContext;

	public ChooseFriendAdapter(Context context) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.choose_friend_itme, parent, false);
		}
		return convertView;
	}
}
