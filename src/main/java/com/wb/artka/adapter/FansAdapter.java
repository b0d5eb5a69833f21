/*
 * Binds UserEntiy followers to rows that show a name, a role badge and a round avatar. Rows are
 * reused through a holder kept in the view tag. Each bind sets the name, picks the badge text and
 * background from the entry's group, and loads the avatar with Universal Image Loader.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.R;
import com.wb.artka.entity.UserEntiy;
import com.wb.artka.view.CircleImageView;

import java.util.ArrayList;

public class FansAdapter extends BaseAdapter{

	public Context mContext;
	private ArrayList<UserEntiy> list;

	public FansAdapter(Context mContext,ArrayList<UserEntiy> list) {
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
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FindListHoder listHoder=null;

		if(convertView == null){
			listHoder = new FindListHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.fans_item, null);
			listHoder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
			listHoder.tv_name_status = (TextView) convertView.findViewById(R.id.tv_name_status);
			listHoder.iv_title=(CircleImageView) convertView.findViewById(R.id.iv_title);
			convertView.setTag(listHoder);
		}else{
			listHoder = (FindListHoder) convertView.getTag(); 
		}
		
		UserEntiy entiy = list.get(position);
		listHoder.tv_name.setText(entiy.getName());
		// Group "1" gets the 学生 (student) badge on the blue circle; any other value, such as "2",
		// gets 老师 (teacher) with the other background. Both branches set the text and the
		// background, so a recycled row never mixes them.
		if(entiy.getGroup().equals("1")){
			listHoder.tv_name_status.setText("学生");
			listHoder.tv_name_status.setBackgroundResource(R.drawable.circle_blue_message);
		}else{
			listHoder.tv_name_status.setText("老师");
			listHoder.tv_name_status.setBackgroundResource(R.drawable.circle_bg_message);
		}
		// No options are passed, so the loader's default display options apply.
		ImageLoader.getInstance().displayImage(entiy.getHeadimgurl(), listHoder.iv_title);
		
		return convertView;
	}

	/**
	 * Caches the row's child views, so they are looked up only when the row is first inflated.
	 */
	public static class FindListHoder{
		public TextView tv_name;
		public TextView tv_name_status;
		public CircleImageView iv_title;
		public TextView tv_gz;
	}

}
