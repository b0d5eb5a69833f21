/*
 * Shows five fixed rows inflated from member_item, and binds no data to them, so every row looks
 * the same.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wb.artka.R;

public class MemberListAdapter extends BaseAdapter {

	public Context mContext;
	public MemberListAdapter(Context context){
		mContext = context;
	}
	@Override
	public int getCount() {
		// The count is fixed at five no matter what the context holds.
		return 5;
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are inflated only when no recycled view is offered, and a recycled view is
		// returned as it is.
		if (convertView == null) {
			MemberListHoder listHoder = new MemberListHoder();
			convertView = View.inflate(mContext, R.layout.member_item, null);
			listHoder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			listHoder.tv_name_status = (TextView) convertView.findViewById(R.id.tv_name_status);
			listHoder.tv_class = (TextView) convertView.findViewById(R.id.tv_class);
			listHoder.tv_gz = (TextView) convertView.findViewById(R.id.tv_gz);
		}
		return convertView;
	}
	
	/**
	 * Slots for a member row's picture and its name, status, class and tv_gz text views.
	 */
	public static class MemberListHoder {
		public ImageView iv_title;
		public TextView tv_name;
		public TextView tv_name_status;
		public TextView tv_class;
		public TextView tv_gz;
	}
}
