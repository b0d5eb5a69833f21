/*
 * Lists discussion entries as rows with a nickname, title text and a round avatar. getView
 * recycles rows through a FindDetialHolder kept in the view tag and reads the DiscussUser for the
 * position. It then asks Universal Image Loader to fill the avatar from the head image URL.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.R;
import com.wb.artka.entity.DiscussUser;
import com.wb.artka.view.CircleImageView;

import java.util.ArrayList;

public class DiscussAdapter extends BaseAdapter{
	public Context mContext ;
	private ArrayList<DiscussUser> list;
	
	public DiscussAdapter(Context mContext,ArrayList<DiscussUser> dis) {
		super();
		this.mContext = mContext;
		this.list=dis;
	}

	@Override
	public int getCount() {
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
		FindDetialHolder listHoder=null;
		if (convertView == null) {
			listHoder = new FindDetialHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.lv_find_detail, null);
			listHoder.civ_title = (CircleImageView) convertView
					.findViewById(R.id.civ_title);
			listHoder.tv_name = (TextView) convertView
					.findViewById(R.id.tv_name);
			listHoder.tv_content1 = (TextView) convertView
					.findViewById(R.id.tv_content1);
			convertView.setTag(listHoder);
		} else {
			listHoder = (FindDetialHolder) convertView.getTag();
		}
		
		DiscussUser discussUser=(DiscussUser) getItem(position);
		listHoder.tv_name.setText(discussUser.getNickname());
		listHoder.tv_content1.setText(discussUser.getTitle());
		// RGB_565 stores each pixel in two bytes instead of four, which halves avatar memory but
		// has no alpha channel; decoded bitmaps are also kept in memory.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
		ImageLoader.getInstance().displayImage(discussUser.getHeadimgurl(), listHoder.civ_title,options);
		return convertView;
	}
	
	/**
	 * Package-private holder whose fields are filled once when the row is inflated and reused for
	 * every later bind of the same row view.
	 */
	static class FindDetialHolder {
		TextView tv_name;
		TextView tv_content1;
		CircleImageView civ_title;
	}

}
