/*
 * Lists the course categories of one institution and opens the one that is tapped. The stand extra
 * picks the heading and the kind to load: "0" loads with isbz 0, "1" loads with isbz 1, and any
 * other value sets no heading and starts no load. loadSoure shows a MyDialog and submits a
 * CourseRunnable with the token and jgId. In mHandler, messages 1 and 3 carry a Course list that
 * is shown through a TeShuAdapter, or a no-data toast appears when it is empty; message 2 shows
 * only the toast. A tapped row sends its Course and the stand extra on to CourseClassActivity.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wb.artka.adapter.TeShuAdapter;
import com.wb.artka.entity.Course;
import com.wb.artka.ruunable.CourseRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class TeShuClassActivity extends BaseFragmentActivity {
	private ListView lv_ts_list;
	private String jgId;
	private HashMap<String, String> map;
	private MyDialog dialog;
	/**
	 * Replaced by each message 1 or 3, and the adapter is built over the same list, so a clicked
	 * position indexes the Course shown in that row.
	 */
	private ArrayList<Course> teList;
	private TextView tv_name_course;
	private String stand;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teshu);
		lv_ts_list = (ListView) findViewById(R.id.lv_ts_list);
		tv_name_course=(TextView) findViewById(R.id.tv_name_course);
		jgId = getIntent().getStringExtra("jgId");
		stand=getIntent().getStringExtra("stand");
		if(stand.equals("0")){
			tv_name_course.setText("标准课程分类");
			loadSoure(0);
		}else if(stand.equals("1")){
			tv_name_course.setText("特殊课程分类");
			loadSoure(1);
		}
		
		lv_ts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(TeShuClassActivity.this,
						CourseClassActivity.class);
				// The Course at the tapped position is put in the Intent directly under the key
				// class.
				intent.putExtra("class", teList.get(position));
				intent.putExtra("stand", getIntent().getStringExtra("stand"));
				startActivity(intent);
			}
		});

	}

	private void loadSoure(int isbz) {
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", jgId);
		MyApplication.getInstance().threadPool
				.submit(new CourseRunnable(map, mHandler,isbz));
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				teList = (ArrayList<Course>) msg.obj;
				// Checked with isShowing here, while cases 2, 3 and the default call dismiss
				// directly.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				if(teList.size()>0){
					// The adapter is created in the handler, and only setAdapter is wrapped in
					// runOnUiThread.
					final TeShuAdapter adapter = new TeShuAdapter(TeShuClassActivity.this,
							teList);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							lv_ts_list.setAdapter(adapter);
						}
					});
				}else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(TeShuClassActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
						}
					});
				}
				
				break;
			case 2:
				dialog.dismiss();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(TeShuClassActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
					}
				});
				
				break;
			case 3:
				teList = (ArrayList<Course>) msg.obj;
				
				if(teList.size()>0){
					final TeShuAdapter adapter = new TeShuAdapter(TeShuClassActivity.this,
							teList);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							lv_ts_list.setAdapter(adapter);
						}
					});
				}else {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							Toast.makeText(TeShuClassActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
						}
					});
				}
				
				// Unlike case 1, the dialog closes only after the list or the toast has been set
				// up.
				dialog.dismiss();
				break;
			default:
				// Any other message code closes the progress dialog and leaves the list as it is.
				dialog.dismiss();
				break;
			}
		};
	};
}
