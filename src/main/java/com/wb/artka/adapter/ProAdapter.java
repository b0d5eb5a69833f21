package com.wb.artka.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wb.artka.R;

import java.util.List;

/**
 * One text row per string, for the drop-down lists. It has no Context of its own: rows are
 * inflated from the list's context. getItem returns the string.
 */
public class ProAdapter extends BaseAdapter {
	private List<String> list;

	public ProAdapter(List<String> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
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
		TextView tv_pro;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.pro_item, parent, false);
			tv_pro = (TextView) convertView.findViewById(R.id.tv_pro);
			convertView.setTag(tv_pro);
		} else {
			tv_pro = (TextView) convertView.getTag();
		}
		tv_pro.setText(list.get(position));
		return convertView;
	}
}
