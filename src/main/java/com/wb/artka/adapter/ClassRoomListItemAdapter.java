/*
 * Binds Video entries to cells that show the title, view count, comment count, add time, agency
 * title and a thumbnail loaded through Universal Image Loader. getView inflates a cell only when
 * no recycled one is given, and keeps the child views in a holder stored in the view's tag. It
 * then fills every field from getItem(position). notifyDataSetChanged(ArrayList) swaps the backing
 * list and asks for a redraw.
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

public class ClassRoomListItemAdapter extends BaseAdapter{

	public Context mContext;
	private ArrayList<Video> list;

	public ClassRoomListItemAdapter(Context mContext,ArrayList<Video> list) {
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
		ClassListHoder listHoder=null;

		if(convertView == null){
			listHoder = new ClassListHoder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.class_gv_item, null);
			listHoder.tv_ll = (TextView) convertView.findViewById(R.id.tv_content);
			listHoder.tv_cz = (TextView) convertView.findViewById(R.id.tv_cz);
			listHoder.tv_pl = (TextView) convertView.findViewById(R.id.tv_pl);
			listHoder.tv_jg = (TextView) convertView.findViewById(R.id.tv_jg);
			listHoder.iv_content=(ImageView) convertView.findViewById(R.id.iv_content);
			listHoder.tv_class_time=(TextView) convertView.findViewById(R.id.tv_time);
			convertView.setTag(listHoder);
		}else{
			listHoder = (ClassListHoder) convertView.getTag(); 
		}

		Video video=(Video) getItem(position);
		listHoder.tv_ll.setText(video.getTitle());
		// TextUtils.isEmpty is true for null or "", so a missing read count shows as 0次; otherwise
		// the value gets the 次 suffix, so "15" becomes 15次.
		if(TextUtils.isEmpty(video.getRead_count())){
			listHoder.tv_pl.setText("0次");
		}else{
			listHoder.tv_pl.setText(video.getRead_count()+"次");
		}
		listHoder.tv_cz.setText(video.getComment_count()+"条评论");
		listHoder.tv_class_time.setText(video.getAddtime());
		listHoder.tv_jg.setText(video.getAgency_title());
		// These options keep the decoded thumbnail in memory, so a cell scrolled back into view
		// can reuse it instead of decoding it again.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.build();
		ImageLoader.getInstance().displayImage(video.getThumb(), listHoder.iv_content,options);

		return convertView;
	}

	public void notifyDataSetChanged(ArrayList<Video> list){
		// The list is replaced by reference before notifying, so getCount and getItem read the new
		// list on the next layout pass.
		this.list=list;
		super.notifyDataSetChanged();
	}

	/**
	 * Holds the cell's child views; tv_ll is bound to the tv_content view and tv_class_time to
	 * tv_time.
	 */
	public static class ClassListHoder{
		public TextView tv_ll;
		public TextView tv_cz;
		public TextView tv_pl;
		public TextView tv_jg;
		public TextView tv_class_time;
		public ImageView iv_content;
	}

}
