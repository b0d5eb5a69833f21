/*
 * Turns a list of Course into rows of the ts_item layout. Each row shows the course's title as
 * text and loads its thumb through the shared ImageLoader. A TeShuHoder stored in the row's tag
 * keeps both views, so recycled rows skip findViewById.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.R;
import com.wb.artka.entity.Course;

import java.util.ArrayList;

/**
 * Rows of course types: each shows the type's title and its thumb. getItem returns the Course.
 */
public class TeShuAdapter extends BaseAdapter {
	public Context mContext;
	private ArrayList<Course> list;

	/**
	 * Keeps the caller's list by reference, not a copy, so later changes to it appear after
	 * notifyDataSetChanged.
	 */
	public TeShuAdapter(Context context, ArrayList<Course> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must not be null, or this throws.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeShuHoder listHoder;
		// A row is inflated and its holder built only once; a recycled row takes its holder back
		// from the tag.
		if (convertView == null) {
			listHoder = new TeShuHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.ts_item, parent, false);
			listHoder.iv_title = (ImageView) convertView.findViewById(R.id.iv_title);
			listHoder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			convertView.setTag(listHoder);
		} else {
			listHoder = (TeShuHoder) convertView.getTag();
		}
		Course course = list.get(position);
		listHoder.tv_title.setText(course.getTitle());
		// The image loads asynchronously into a possibly recycled view and replaces whatever that
		// row showed before.
		ImageLoader.getInstance().displayImage(course.getThumb(), listHoder.iv_title);
		return convertView;
	}

	public static class TeShuHoder {
		public ImageView iv_title;
		public TextView tv_title;
	}
}
