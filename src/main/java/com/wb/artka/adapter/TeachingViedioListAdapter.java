/*
 * Supplies a list with one teaching_viedio_item row per TeachingViedioList entry. getView inflates
 * a row on first use, stores its view lookups in a FindHolder tag, and reuses both for recycled
 * rows. It writes no data into the views, so mList only decides how many rows appear and what
 * getItem returns.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wb.artka.R;
import com.wb.artka.entity.TeachingViedioList;

import java.util.ArrayList;

public class TeachingViedioListAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<TeachingViedioList> mList;

	public TeachingViedioListAdapter(Context context,
			ArrayList<TeachingViedioList> list) {
		mContext = context;
		mList = list;

	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// On recycling, the holder is read back from the tag; nothing further is done with it
		// before the view is returned.
		FindHolder findholder;
		if (null == convertView) {
			findholder = new FindHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.teaching_viedio_item, null);
			findholder.fl_tv = (FrameLayout) convertView.findViewById(R.id.fl_tv);
			findholder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			findholder.tv_address = (TextView) convertView
					.findViewById(R.id.tv_address);
			findholder.tv_kcmc = (TextView) convertView
					.findViewById(R.id.tv_kcmc);
			findholder.tv_kclsmz = (TextView) convertView
					.findViewById(R.id.tv_kclsmz);
			findholder.tv_kcsksj = (TextView) convertView
					.findViewById(R.id.tv_kcsksj);
			findholder.tv_kctx = (TextView) convertView
					.findViewById(R.id.tv_kctx);
			findholder.tv_fwl = (TextView) convertView
					.findViewById(R.id.tv_fwl);

			findholder.tv_pll = (TextView) convertView.findViewById(R.id.tv_pll);
			convertView.setTag(findholder);
		} else {
			findholder = (FindHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Lookups for the row's frame and eight text views, made once when the row is inflated.
	 */
	public static class FindHolder {
		public FrameLayout fl_tv;
		public TextView tv_name;
		public TextView tv_address;
		public TextView tv_kcmc;
		public TextView tv_kclsmz;
		public TextView tv_kcsksj;
		public TextView tv_kctx;
		public TextView tv_fwl;
		public TextView tv_pll;
	}

}
