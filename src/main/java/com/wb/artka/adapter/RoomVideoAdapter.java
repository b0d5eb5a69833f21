/*
 * Shows a grid of video thumbnails. For user groups other than "1" it adds one trailing cell that
 * has a play icon and no video behind it. One cell at a time is marked as selected with a border.
 * The list and the selection are changed through notifyDataSetChanged(list, selectPositon) or
 * setSiMi, and both refresh the grid.
 */
package com.wb.artka.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.R;
import com.wb.artka.entity.Video;
import com.wb.artka.utils.SystemTempData;

import java.util.ArrayList;

public class RoomVideoAdapter extends BaseAdapter {
	private ArrayList<Video> list;
	private Context mContext;

	public RoomVideoAdapter(Context context, ArrayList<Video> list) {
		mContext = context;
		this.list = list;
	}
	@Override
	public int getCount() {
		// Group "1" gets exactly one cell per video. For example, 3 videos give 3 cells here and 4
		// cells for any other group.
		if (SystemTempData.getInstance(mContext).getUgroup().equals("1")) {
			return list.size();
		}
		// one extra trailing cell for the play/add entry
		return list.size()+1;
	}

	@Override
	public Object getItem(int position){
		// Returns the position rather than the Video, and getItemId does the same.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeracherHolder holder;
		if (convertView == null) {
			holder = new SeracherHolder();
			convertView = View.inflate(mContext, R.layout.room_video, null);
			holder.fl_sp=(RelativeLayout)convertView.findViewById(R.id.fl_sp);
			holder.iv_content=(ImageView)convertView.findViewById(R.id.iv_content);
			holder.iv_play=(ImageView)convertView.findViewById(R.id.iv_play);
			
            convertView.setTag(holder);     
		}
		else {
			holder = (SeracherHolder) convertView.getTag();
		}
		
		// For groups other than "1" the last cell has no video behind it (position equals
		// list.size()). It shows the play icon on the room_color background, and no thumbnail is
		// loaded.
		if(!SystemTempData.getInstance(mContext).getUgroup().equals("1")){
			// With 3 videos getCount() is 4, so position 3 is the trailing cell and never indexes
			// the list.
			if (position ==getCount()-1) {
				holder.iv_play.setVisibility(View.VISIBLE);
				holder.iv_content.setVisibility(View.GONE);
				holder.fl_sp.setBackgroundColor(mContext.getResources().getColor(R.color.room_color));
			}else {
				holder.iv_content.setVisibility(View.VISIBLE);
				holder.iv_play.setVisibility(View.GONE);
				DisplayImageOptions options;
				// Options are built again on each bind and turn on only memory caching for the
				// loaded thumbnail.
				options = new DisplayImageOptions.Builder()
						.cacheInMemory(true)
						.build();
				ImageLoader.getInstance().displayImage(list.get(position).getThumb(),holder.iv_content,options);
			}
		}else{
			holder.iv_content.setVisibility(View.VISIBLE);
			holder.iv_play.setVisibility(View.GONE);
			DisplayImageOptions options;
			options = new DisplayImageOptions.Builder()
					.cacheInMemory(true)
					.build();
			ImageLoader.getInstance().displayImage(list.get(position).getThumb(),holder.iv_content,options);
		}
		
		// Recycled cells keep their old background, so unselected cells are reset to transparent.
		// The trailing cell, if any, keeps the background set above.
		if (selectPositon == position ) {
			holder.fl_sp.setBackgroundResource(R.drawable.my_border);
		}else{
			if (position != list.size()) {
				holder.fl_sp.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return convertView;
	}

	/**
	 * Position of the bordered cell. It starts at 0, so the first cell is marked before any
	 * selection is made. A value past the last cell marks no cell.
	 */
	private int selectPositon = 0;
	public static class SeracherHolder {
		RelativeLayout fl_sp;
		TextView tv_names;
		ImageView iv_content;
		ImageView iv_play;
		ImageView iv_set;
		FrameLayout fl_add;
	}
	/**
	 * Replaces the list and the selection together before the refresh, so the next getCount and
	 * getView calls see both.
	 */
	public void notifyDataSetChanged(ArrayList<Video> list,int selectPositon) {
		this.selectPositon = selectPositon;
		this.list = list;
		super.notifyDataSetChanged();
	}
	/**
	 * Moves the border to position and redraws, leaving the list unchanged.
	 */
	public void setSiMi(int position) {
		selectPositon = position;
		notifyDataSetChanged();
	}
}
