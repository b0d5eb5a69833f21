/*
 * Lists the current user's classes. loadSoure sends ClassRunnable with the stored token, mHandler
 * takes the list from message 1 and binds a ClassListAdapter, and tapping a row opens
 * ClassActivity with that class's id and title.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.wb.artka.adapter.ClassListAdapter;
import com.wb.artka.entity.UserEntiy;
import com.wb.artka.ruunable.ClassRunnable;
import com.wb.artka.utils.SystemTempData;

import java.util.ArrayList;
import java.util.HashMap;

public class ClassListActivity extends BaseFragmentActivity {
	private ListView lv_cl_list;
	private ArrayList<UserEntiy> list;
	private HashMap<String, String> map;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// The list is kept so the click handler can map a row position to its UserEntiy.
				// This ListView has no header row, so positions index the list directly.
				list = (ArrayList<UserEntiy>) msg.obj;
				final ClassListAdapter adapter = new ClassListAdapter(
						ClassListActivity.this, list);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						lv_cl_list.setAdapter(adapter);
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
		setContentView(R.layout.activity_class_list);
		// The request only goes to the thread pool here. Its reply is handled by mHandler on the
		// main thread after onCreate returns, when lv_cl_list has been found.
		loadSoure();
		lv_cl_list = (ListView) findViewById(R.id.lv_cl_list);
		lv_cl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(ClassListActivity.this,
						ClassActivity.class);
				intent.putExtra("classId", list.get(position).getId());
				intent.putExtra("title", list.get(position).getTitle());
				startActivity(intent);
			}
		});
	}

	private void loadSoure() {
		map = new HashMap<String, String>();
		String myid = SystemTempData.getInstance(this).getToken();
		map.put("member_id", myid);
		MyApplication.getInstance().threadPool.submit(new ClassRunnable(map,
				mHandler));
	}

}
