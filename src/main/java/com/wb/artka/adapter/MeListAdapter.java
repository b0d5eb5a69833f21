/*
 * Fills a list with five fixed rows from fg_me_item, each holding a nested swipe list. Every bind
 * gives that nested list a fresh MeListItemAdapter and a menu creator that adds one delete item,
 * so no row's content depends on its position. The holder is stored as the view's tag so that
 * recycled rows skip the view lookups.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wb.artka.R;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.view.NoScrollSwipeListView;
import com.wb.artka.view.SwipeMenu;
import com.wb.artka.view.SwipeMenuCreator;
import com.wb.artka.view.SwipeMenuItem;
import com.wb.artka.view.SwipeMenuListView;

public class MeListAdapter extends BaseAdapter {

	public Context mContext;
	public MeListAdapter(Context context) {
		mContext = context;
	}

	@Override
	public int getCount() {
		// The row count is fixed at five, and no data source backs the rows.
		return 5;
	}

	@Override
	public Object getItem(int position){
		// Returns the position itself rather than a data object, and getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ClassListHoder listHoder;
		if (convertView == null) {
			listHoder = new ClassListHoder();
			convertView = View.inflate(mContext, R.layout.fg_me_item, null);
			listHoder.tv_pl = (TextView) convertView.findViewById(R.id.tv_tname);
			listHoder.tv_class_time = (TextView) convertView.findViewById(R.id.tv_class_time);
			listHoder.gv_class = (NoScrollSwipeListView) convertView.findViewById(R.id.gv_class);
			convertView.setTag(listHoder);
		}else {
			listHoder = (ClassListHoder) convertView.getTag();
		}
		// A new nested adapter is set on each bind, recycled rows included, so the inner list is
		// rebuilt every time the row is shown.
		listHoder.gv_class.setAdapter(new MeListItemAdapter(mContext));
		// The swipe list calls this creator to build each item's menu, and each menu gets a single
		// item whose width is 90 dp turned into pixels for the current screen.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "delete" item
				SwipeMenuItem deleteItem = new SwipeMenuItem(
						mContext);
				// set item background
				deleteItem.setBackground(new ColorDrawable(mContext.getResources().getColor(R.color.bg)));
				// set item width
				deleteItem.setWidth(StringUtils.dp2px(mContext, 90));
				deleteItem.setTitle("删除");
				deleteItem.setTitleSize(18);
				deleteItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(deleteItem);
			}
		};
		listHoder.gv_class.setMenuCreator(creator);
		listHoder.gv_class.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
			}
		});
		return convertView;
	}

	/**
	 * Kept as the row's tag, so findViewById runs only when a row is first inflated and a recycled
	 * row reads its views from here.
	 */
	public static class ClassListHoder {
		public TextView tv_pl;
		public TextView tv_class_time;
		public TextView tv_cz;
		public TextView tv_ll;
		public NoScrollSwipeListView gv_class;
	}
}
