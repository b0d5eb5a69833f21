/*
 * Shows a paged grid of class videos. onResume resets to page 1 and marks the list to be cleared;
 * loadSoure then shows a MyDialog and sends ClassRoomRunnable with the token and page. Message 1
 * appends the returned videos, stores the page value from the reply and either binds the grid or
 * shows the empty view; message 2 shows the empty view. Load-more calls loadSoure again with the
 * stored page, and tapping a video opens ClassRoomDetailActivity.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.wb.artka.adapter.ClassRoomListItemAdapter;
import com.wb.artka.entity.ClassVideo;
import com.wb.artka.entity.Video;
import com.wb.artka.ruunable.ClassRoomRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.NoGridView;
import com.wb.artka.view.XScrollView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @类说明 课堂
 */
public class ClassroomActivity extends BaseFragmentActivity implements XScrollView.IXScrollViewListener {
	private ClassRoomListItemAdapter adapter;
	private HashMap<String, String> map;
	private XScrollView xsl_view;
	private MyDialog dialog;
	/**
	 * The page sent with the next request. Each reply overwrites it, and a returned 0 turns
	 * pull-to-load off.
	 */
	private int page = 1;
	private FrameLayout ll_emp; 
	private NoGridView lv_class;
	private ArrayList<Video> list = new ArrayList<Video>();
	/**
	 * Set by onResume so the first reply after it replaces the list instead of appending; it is
	 * reset after that one use.
	 */
	private boolean isClear = false;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final ClassVideo classVideo = (ClassVideo) msg.obj;
				// Example: onResume requests page 1. If the reply's page is "2", the next
				// load-more asks for page 2; if it is "0", load-more is disabled.
				page = Integer.valueOf(classVideo.getPage());
				if(isClear) list.clear();
				isClear = false;
				list.addAll(classVideo.getList());
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (dialog.isShowing()) {
							dialog.dismiss();
						}
						if (page == 0) {
							xsl_view.setPullLoadEnable(false);
						} else {
							xsl_view.setPullLoadEnable(true);
						}
						if(list!= null && list.size()>0) {
							xsl_view.setVisibility(View.VISIBLE);
							ll_emp.setVisibility(View.GONE);
							// The adapter is built once, then given the same list again through
							// its notifyDataSetChanged(list) method.
							if(adapter == null){
								adapter = new ClassRoomListItemAdapter(ClassroomActivity.this, list);
								lv_class.setAdapter(adapter);
							}else{ 
								adapter.notifyDataSetChanged(list);
							}
						} else {
							xsl_view.setVisibility(View.GONE);
							ll_emp.setVisibility(View.VISIBLE);
						} 
					}
				});
				break;
			case 2:
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Message 2 hides the grid and shows the empty view even when items from
						// earlier pages are in the list.
						ll_emp.setVisibility(View.VISIBLE);
						xsl_view.setVisibility(View.GONE);
					}
				});
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_class_room);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		inintView();
		inintListener();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		isClear = true;
		// Returning from ClassRoomDetailActivity also lands here, so every resume reloads from
		// page 1.
		page = 1;
		loadSoure();
	}

	private void inintListener() {
		lv_class.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ClassroomActivity.this, ClassRoomDetailActivity.class);
				intent.putExtra("id", list.get(position).getId());
				intent.putExtra("course_id", list.get(position).getCourse_id());
				intent.putExtra("title", list.get(position).getTitle());
				startActivityForResult(intent, 1); 
			}
		});
	}

	private void inintView() {
		xsl_view = (XScrollView) findViewById(R.id.xsl_view);
		// The grid lives in a separately inflated layout that XScrollView hosts through setView,
		// so it is looked up on that view and not on the activity.
		View view = LayoutInflater.from(this).inflate(R.layout.room_gv, null);
		lv_class = (NoGridView) view.findViewById(R.id.pg_class);
		ll_emp = (FrameLayout) findViewById(R.id.ll_emp);
		xsl_view.setView(view);
		xsl_view.setPullLoadEnable(false);
		xsl_view.setPullRefreshEnable(false);
		xsl_view.setIXScrollViewListener(this);
	}

	private void loadSoure() {
		// A fresh dialog is shown for every load, load-more included.
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("page", String.valueOf(page));
		MyApplication.getInstance().threadPool.submit(new ClassRoomRunnable(map, mHandler));
	}
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		loadSoure();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
