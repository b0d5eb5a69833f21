/*
 * Feeds a calendar strip of Time entries; each cell shows a day number, a notice count badge and
 * an optional highlight. getView takes the day from the entry's date string through
 * StringUtils.getDay. It styles the badge by comparing that date with TimeUtils.getCurentDate and
 * shows a dot on the last two cells. selectPosition picks the highlighted cell and stays -1 until
 * setSelectPostion is called. That setter does not refresh the views itself.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wb.artka.R;
import com.wb.artka.entity.Time;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.TimeUtils;

import java.util.ArrayList;

public class DateAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<Time> timeList;
	/**
	 * -1 means no cell is chosen; in that state today's cell gets the highlight instead.
	 */
	private int selectPosition = -1 ;

	public DateAdapter(Context mContext, ArrayList<Time> time) {
		this.mContext = mContext;
		this.timeList = time;
	}

	@Override
	public int getCount() {
		 return timeList.size();
	}

	@Override
	public Object getItem(int position) {
		 return timeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		NoticeDateHolder mNoticeDateHolder;

		if (convertView == null) {
			mNoticeDateHolder = new NoticeDateHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_calendar, null);
			mNoticeDateHolder.iv_dian = (ImageView) convertView.findViewById(R.id.iv_dian);
			mNoticeDateHolder.tv_notice_numbers = (TextView) convertView.findViewById(R.id.tv_notice_numbers);
			mNoticeDateHolder.fl_notice_numbers = (FrameLayout) convertView.findViewById(R.id.fl_notice_numbers);
			mNoticeDateHolder.ll_root = (LinearLayout) convertView.findViewById(R.id.ll_root);
			mNoticeDateHolder.tvCalendar = (TextView) convertView.findViewById(R.id.tv_calendar);
			convertView.setTag(mNoticeDateHolder);
		} else {
			mNoticeDateHolder = (NoticeDateHolder) convertView.getTag();
		}
		Time time = (Time) getItem(position);
		String dd = StringUtils.getDay(time.getTime());
		// Integer.valueOf followed by toString drops leading zeros, so a day string "05" shows as
		// 5; a string that is not a number throws NumberFormatException.
		mNoticeDateHolder.tvCalendar.setText(Integer.valueOf(dd).toString());
		mNoticeDateHolder.tv_notice_numbers.setText(time.getCount());
		// Uses exact string equality with the current date: today's badge gets the filled circle
		// and white text, and every other day gets the other circle with #f8c100 text.
		if (time.getTime().equals(TimeUtils.getCurentDate())) {
			mNoticeDateHolder.tv_notice_numbers.setBackgroundResource(R.drawable.circle_message);
			mNoticeDateHolder.tv_notice_numbers.setTextColor(Color.WHITE);
		} else {
			mNoticeDateHolder.tv_notice_numbers.setBackgroundResource(R.drawable.stu_circle_message);
			mNoticeDateHolder.tv_notice_numbers.setTextColor(Color.parseColor("#f8c100"));
		}

		// Only the last two positions show the dot; with 7 entries, positions 5 and 6 get it and
		// positions 0 to 4 hide it.
		if (position >= getCount() - 2) {			
			mNoticeDateHolder.iv_dian.setVisibility(View.VISIBLE);
		} else {
			mNoticeDateHolder.iv_dian.setVisibility(View.GONE);
		}	
		// A chosen cell wins over today. TRANSPARENT clears a highlight left on a recycled cell.
		if(selectPosition == position){
			mNoticeDateHolder.ll_root.setBackgroundColor(Color.parseColor("#FFE58B"));
		}else if(time.getTime().equals(TimeUtils.getCurentDate())&&selectPosition==-1){
			mNoticeDateHolder.ll_root.setBackgroundColor(Color.parseColor("#FFE58B"));
		}else{
			mNoticeDateHolder.ll_root.setBackgroundColor(Color.TRANSPARENT);
		}
		return convertView;

	}

	/**
	 * Only stores the index; the adapter is not notified, so the highlight moves on the next
	 * getView pass.
	 */
	public void setSelectPostion(int position) {
		selectPosition = position;
	}

	public int getSelectPostion() {
		return selectPosition;
	}

	/**
	 * Holds the cell's child views in the view tag, so they are looked up once per inflated cell.
	 */
	public static class NoticeDateHolder {
		public FrameLayout fl_stu_notice;
		public ImageView stu_notice;
		public FrameLayout fl_notice_numbers;
		public TextView tv_notice_numbers;
		public TextView tvCalendar;
		public ImageView iv_dian;
		public ImageView iv_notice_add;
		public LinearLayout ll_root;
		public FrameLayout fl_notice_add;
		public TextView tv_notice_nonumber;
	}

}
