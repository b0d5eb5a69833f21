/*
 * Supplies a list view with a caller-chosen number of rows. Each row is inflated from the notice
 * item layout and has no data bound to it. The count lives in mSize; the constructor sets it, and
 * notifyDataSetChanged(int) replaces it and then tells observers to read it again.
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

public class AddNoticeAdapter extends BaseAdapter{
	
	public Context mContext;
	/**
	 * Row count returned by getCount. Position and item id are both just the row index, so no
	 * backing list is needed.
	 */
	public int mSize;

	public AddNoticeAdapter(Context mContext, int size) {
		super();
		this.mContext = mContext;
		this.mSize = size;
	}

	@Override
	public int getCount() {
		return mSize;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.notice_itme, null);
			convertView.setTag(listHoder);
		}else{
			FindListHoder holder = (FindListHoder) convertView.getTag(); 
		}
		
		
		return convertView;
	}
	
	/**
	 * 刷新数据
	 */
	public void notifyDataSetChanged(int size){
		// The new size is stored before notifying, so observers that call getCount see it; a size
		// of 3 gives positions 0 to 2.
		this.mSize = size;
		super.notifyDataSetChanged();
	}
	
	 public static class FindListHoder{
		public TextView tv_title;
		public TextView tv_address;
		public TextView tv_number;
		public TextView tv_jl;
		public ImageView iv_title;
	 }

}
