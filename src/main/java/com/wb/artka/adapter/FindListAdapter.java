/*
 * Inflates five rows from the find list layout with no backing data. When a row is inflated,
 * getView looks up its title, address, number and image views into a holder. A recycled row is
 * returned unchanged.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.wb.artka.R;

public class FindListAdapter extends BaseAdapter{
	
	public Context mContext;
	

	public FindListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// The count is fixed, and getItem and getItemId both return the index, so positions run
		// from 0 to 4.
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

		if(convertView == null){
			FindListHoder listHoder = new FindListHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.find_list_adapter, null);
			listHoder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			listHoder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			listHoder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			listHoder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
		}
		
		
		return convertView;
	}
	
	 /**
	  * Holds references to a row's title, address, number and image views.
	  */
	 public static class FindListHoder{
		public TextView tv_title;
		public TextView tv_address;
		public TextView tv_number;
		public TextView tv_jl;
		public ImageView iv_title;
	 }

}
