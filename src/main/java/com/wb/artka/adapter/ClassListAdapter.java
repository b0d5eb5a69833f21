/*
 * Binds a list of UserEntiy class entries to rows that show the title, member count and teacher
 * name, plus a link that opens FaBuGongGaoActivity for that class. getView reuses a recycled row
 * through the holder kept in its tag and fills the fields from the entry at the position. It shows
 * the link only when the entry's is_notice flag is not "0".
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wb.artka.FaBuGongGaoActivity;
import com.wb.artka.R;
import com.wb.artka.entity.UserEntiy;

import java.util.ArrayList;

public class ClassListAdapter extends BaseAdapter{
	
	public Context mContext;
	private ArrayList<UserEntiy> list;
	public ClassListAdapter(Context mContext,ArrayList<UserEntiy> list) {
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		FindListHoder listHoder=null;

		if(convertView == null){
			listHoder = new FindListHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.class_list_items, null);
			listHoder.tv_bj_name = (TextView) convertView.findViewById(R.id.tv_bj_name);
			listHoder.tv_bj_rs = (TextView) convertView.findViewById(R.id.tv_bj_rs);
			listHoder.tv_bj_ls = (TextView) convertView.findViewById(R.id.tv_bj_ls);
			listHoder.tv_bj_fbgg = (TextView) convertView.findViewById(R.id.tv_bj_fbgg);
			convertView.setTag(listHoder);
		}else{
			listHoder = (FindListHoder) convertView.getTag(); 
		}
		
		UserEntiy entiy = list.get(position);
		listHoder.tv_bj_name.setText(entiy.getTitle());
		// The count is wrapped in the 共…人 text, so a count of 12 shows as 共12人.
		listHoder.tv_bj_rs.setText("共"+entiy.getCount()+"人");
		listHoder.tv_bj_ls.setText(entiy.getTeacher_name());
		// Both branches set visibility, so a recycled row never keeps the previous entry's state;
		// any flag value other than "0" shows the link.
		if(entiy.getIs_notice().equals("0")){
			listHoder.tv_bj_fbgg.setVisibility(View.GONE);
		}else{
			listHoder.tv_bj_fbgg.setVisibility(View.VISIBLE);
		}
		// A new listener is attached on each bind and replaces the one from the row's earlier
		// position. At click time it reads the id and title from the list using the captured
		// position.
		listHoder.tv_bj_fbgg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mContext,FaBuGongGaoActivity.class);
				intent.putExtra("classId", list.get(position).getId());
				intent.putExtra("title", list.get(position).getTitle());
				mContext.startActivity(intent);
				
			}
		});
		
		return convertView;
	}
	
	 /**
	  * Caches the row's child views, so findViewById runs only when a row is first inflated.
	  */
	 public static class FindListHoder{
		public TextView tv_bj_name;
		public TextView tv_bj_rs;
		public TextView tv_bj_ls;
		public TextView tv_bj_fbgg;
		public TextView tv_number;
	 }

}
