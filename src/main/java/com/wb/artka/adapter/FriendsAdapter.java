/*
 * Shows ten rows, each with a teacher block and a student block, of which only one is visible.
 * Rows are recycled through a holder kept in the view tag, and the visible block is chosen from
 * the position alone.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.wb.artka.R;

public class FriendsAdapter extends BaseAdapter{

	
	public Context mContext;

	public FriendsAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		// Fixed at ten rows, positions 0 to 9.
		return 10;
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
		FindListHoder listHoder;

		if(convertView == null){
			listHoder = new FindListHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.friends_item, null);
			listHoder.ll_teacher = (LinearLayout) convertView.findViewById(R.id.ll_teacher);
			listHoder.ll_student = (LinearLayout) convertView.findViewById(R.id.ll_student);
			convertView.setTag(listHoder);
		}else{
			listHoder = (FindListHoder) convertView.getTag(); 
		}
		
		// Both blocks are set every time, because a recycled row keeps its old visibility.
		if(position==2||position==5||position==7){
			// Reached only for positions 2, 5 and 7; every other position, such as 4, shows the
			// teacher block instead.
			listHoder.ll_teacher.setVisibility(View.GONE);
			listHoder.ll_student.setVisibility(View.VISIBLE);
		}else{
			listHoder.ll_teacher.setVisibility(View.VISIBLE);
			listHoder.ll_student.setVisibility(View.GONE);
		}
		
		return convertView;
	}
	
	 public static class FindListHoder{
		public LinearLayout ll_teacher;
		public LinearLayout ll_student;
	 }

}
