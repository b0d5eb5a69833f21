/*
 * Fills a grid of 21 cells from notice_gv_class and picks for each cell which one of three views
 * to show, using only the cell's position. The holder is kept as the view's tag so that recycled
 * cells reuse their looked-up views. Every branch sets all three visibilities, so a recycled cell
 * drops the state of the cell it last showed.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wb.artka.R;

public class NoticeGridAdapter extends BaseAdapter {

	private Context mContext;
	public NoticeGridAdapter(Context context) {
		mContext = context;
	}
	@Override
	public int getCount() {
		// The cell count is fixed at 21, and no data list backs the cells.
		return 21;
	}

	@Override
	public Object getItem(int position){
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeHolder holder;
		if (convertView == null) {
			holder = new NoticeHolder();
			convertView = View.inflate(mContext, R.layout.notice_gv_class, null);
			holder.iv_notice_add =(ImageView) convertView.findViewById(R.id.iv_notice_add);
			holder.stu_notice = (ImageView) convertView.findViewById(R.id.stu_notice);
			holder.tv_notice_numbers = (TextView) convertView.findViewById(R.id.tv_notice_numbers);
			holder.fl_notice_add = (FrameLayout) convertView.findViewById(R.id.fl_notice_add);
			holder.fl_notice_add = (FrameLayout) convertView.findViewById(R.id.fl_notice_add);
			holder.fl_notice_numbers = (FrameLayout) convertView.findViewById(R.id.fl_notice_numbers);
			holder.fl_stu_notice = (FrameLayout) convertView.findViewById(R.id.fl_stu_notice);
			convertView.setTag(holder);
		}
		else {
			holder = (NoticeHolder) convertView.getTag();
		}
		// Even positions show the add icon, odd multiples of three show stu_notice, and the other
		// odd positions show the number text. Of positions 0 to 20 that gives 11 add cells, 3
		// stu_notice cells (3, 9 and 15) and 7 number cells. Position 0 counts as even.
		if (position%2 == 0) {
			holder.iv_notice_add.setVisibility(View.VISIBLE);
			holder.stu_notice.setVisibility(View.GONE);
			holder.tv_notice_numbers.setVisibility(View.GONE);
			
		}else if(position%3 == 0){

			holder.iv_notice_add.setVisibility(View.GONE);
			holder.stu_notice.setVisibility(View.VISIBLE);
			holder.tv_notice_numbers.setVisibility(View.GONE);
		}else{

			holder.iv_notice_add.setVisibility(View.GONE);
			holder.stu_notice.setVisibility(View.GONE);
			holder.tv_notice_numbers.setVisibility(View.VISIBLE);

		}
		return convertView;
	}

	public static class NoticeHolder {
		public ImageView iv_notice_add;
		public ImageView stu_notice;
		public TextView tv_notice_numbers;
		public FrameLayout fl_notice_add;
		public FrameLayout fl_notice_numbers;
		public FrameLayout fl_stu_notice;
	}
}
