/*
 * Shows collected Video entries as rows with the title, teacher name, read count, like count,
 * comment count and a thumbnail. The thumbnail is fetched by Universal Image Loader with in-memory
 * caching. Rows are recycled through a holder kept in the view's tag, and every field is rewritten
 * on each bind, so a reused row carries no stale text. notifyDataSetChanged(ArrayList) swaps the
 * list that getCount and getView read.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.R;
import com.wb.artka.entity.Video;

import java.util.ArrayList;

public class CollectAdapter extends BaseAdapter{

	public Context mContext;
	private ArrayList<Video> list;
	
	public CollectAdapter(Context mContext,ArrayList<Video> list) {
		super();
		this.mContext = mContext;
		this.list=list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed index, not the Video; getView reads the list directly by position
		// instead of using this.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindListHoder listHoder = null;
		if (convertView == null) {
			listHoder = new FindListHoder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.collect_item_te, null);
			listHoder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_title);
			listHoder.tv_names = (TextView) convertView
					.findViewById(R.id.tv_names);
			listHoder.tv_read = (TextView) convertView
					.findViewById(R.id.tv_read);
			listHoder.tv_zan = (TextView) convertView.findViewById(R.id.tv_zan);
			listHoder.tv_pl = (TextView) convertView
					.findViewById(R.id.tv_pl);
			listHoder.iv_content=(ImageView) convertView
					.findViewById(R.id.iv_content);
			convertView.setTag(listHoder);
		} else {
			listHoder = (FindListHoder) convertView.getTag();
		}

		listHoder.tv_name.setText(list.get(position).getTitle());
		// A null or empty teacher name writes an empty string, so a recycled row does not keep the
		// name from its previous position.
		if(!TextUtils.isEmpty(list.get(position).getTeacher_name())){
			listHoder.tv_names.setText(list.get(position).getTeacher_name());
		}else{
			listHoder.tv_names.setText("");
		}
		listHoder.tv_read.setText(list.get(position).getRead_count()+"次");
		// The like count is shown without a unit, unlike the read count (次) and the comment count
		// (条评论).
		listHoder.tv_zan.setText(list.get(position).getHit_count());
		listHoder.tv_pl.setText(list.get(position).getComment_count()+"条评论");
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.build();
		ImageLoader.getInstance().displayImage(list.get(position).getThumb(), listHoder.iv_content,options);
		return convertView;
	}

	/**
	 * 刷新数据
	 */
	public void notifyDataSetChanged(ArrayList<Video> list) {
		// Replaces the list that getCount and getView read from, before observers read the count.
		this.list=list;
		super.notifyDataSetChanged();
	}

	/**
	 * Caches the row's child views; tv_name is bound to the tv_title view in the layout.
	 */
	public static class FindListHoder {
		public TextView tv_name;
		public TextView tv_names;
		public TextView tv_read;
		public TextView tv_pl;
		public TextView tv_zan;
		public ImageView iv_content;
	}

}
