/*
 * Shows a fixed five rows from the class list layout with no backing data. Each row's tv_bm view
 * opens FindApplyActivity through the adapter's context. Rows are recycled through a holder kept
 * in the view tag.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wb.artka.FindApplyActivity;
import com.wb.artka.R;

public class FindCalssListAdapter extends BaseAdapter{

	public Context mContext;

	public FindCalssListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The count is constant, and the item and id are both the index, so positions run from 0
		// to 4.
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
		FindClassListHoder listHoder = null;

		if (convertView == null) {
			listHoder = new FindClassListHoder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.class_list_item, null);
			listHoder.tv_class = (TextView) convertView
					.findViewById(R.id.tv_class);
			listHoder.tv_tname = (TextView) convertView
					.findViewById(R.id.tv_tname);
			listHoder.tv_bm = (TextView) convertView.findViewById(R.id.tv_bm);
			listHoder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(listHoder);
		} else {
			listHoder = (FindClassListHoder) convertView.getTag();
		}

		// A fresh listener replaces any earlier one on each bind; the intent carries no extras, so
		// every row opens the same screen.
		listHoder.tv_bm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The context given to the constructor is the one that starts the activity.
				Intent intent=new Intent(mContext,FindApplyActivity.class);
				mContext.startActivity(intent);
			}
		});

		return convertView;
	}

	public static class FindClassListHoder {
		public TextView tv_bm;
		public TextView tv_class;
		public TextView tv_tname;
		public TextView tv_time;
	}
	

}
