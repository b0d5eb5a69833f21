/*
 * Shows the members of one class. onCreate reads the class id and title from the launching intent,
 * and loadSoure sends a ClassListRunnable with the stored token and class id to the thread pool.
 * mHandler receives the member list as message 1 and binds it through a FansAdapter. Tapping a
 * member opens LetterDetailActivity with that user.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.wb.artka.adapter.FansAdapter;
import com.wb.artka.entity.UserEntiy;
import com.wb.artka.ruunable.ClassListRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * @类说明 班级成员
 */
public class ClassActivity extends BaseFragmentActivity implements XListView.IXListViewListener{
	private XListView lv_fans;
	private TextView tv_classid;
	private ArrayList<UserEntiy> list;
	private HashMap<String, String> map;
	private FansAdapter adapter;
	private String classId,title;
	/**
	 * Message 1 carries the whole member list, so each reply replaces list and the adapter instead
	 * of appending. The item-click handler reads the same list field.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				list = (ArrayList<UserEntiy>) msg.obj;
				adapter = new FansAdapter(ClassActivity.this, list);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						lv_fans.setAdapter(adapter);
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
		setContentView(R.layout.activity_fans);
		lv_fans = (XListView) findViewById(R.id.lv_fans);
		tv_classid = (TextView) findViewById(R.id.tv_classid);
		// Both pull gestures are turned off here, which is why onRefresh and onLoadMore below do
		// nothing; members are fetched once, from onCreate.
		lv_fans.setPullLoadEnable(false);
		lv_fans.setPullRefreshEnable(false);
		lv_fans.setXListViewListener(this);
		classId = getIntent().getStringExtra("classId");
		title = getIntent().getStringExtra("title");
		tv_classid.setText(title);
		loadSoure();
		lv_fans.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent = new Intent(ClassActivity.this, LetterDetailActivity.class);
				// the list view has a header row, so item positions start at 1
				intent.putExtra("user", list.get(position-1));
				startActivityForResult(intent, 1);
			}
		});
	}
	private void loadSoure() {
		map = new HashMap<String,String>();
		// The token kept in SystemTempData is what the server receives as member_id.
		String myid = SystemTempData.getInstance(this).getToken();
		map.put("member_id", myid);
		map.put("class_id", classId);
		MyApplication.getInstance().threadPool.submit(new ClassListRunnable(map, mHandler));
	}
	@Override
	public void onRefresh() {
	}
	@Override
	public void onLoadMore() {
	}
}
