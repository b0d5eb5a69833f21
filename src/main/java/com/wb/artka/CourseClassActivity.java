/*
 * Lists the classes of one course, or of one teacher when the intent carries a teacher_id, and
 * opens a class's introduction on tap. onCreate picks the request: loadSoure sends the course's
 * id, aid and type from the "class" extra, and loadTeacher sends the teacher_id. Both submit a
 * CourseClassRunnable whose boolean flag differs by mode. The runnable replies through mHandler:
 * code 0 stores the class list and builds the adapter, and code 2 shows a no-data toast.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.wb.artka.entity.ClassCourse;
import com.wb.artka.entity.Course;
import com.wb.artka.ruunable.CourseClassRunnable;
import com.wb.artka.utils.CommonAdapter;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.ViewHolder;
import com.wb.artka.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class CourseClassActivity extends BaseFragmentActivity {
	private Course couse;
	private String teacher_id;
	private TextView tv_name_course;
	private MyDialog dialog;
	private HashMap<String, String> map;
	/**
	 * Null until a code 0 reply arrives; rows, and so clicks, exist only after setdata has bound
	 * it.
	 */
	private ArrayList<ClassCourse> list;
	private ListView lv_ts_list;
	private Handler mHandler = new Handler() {

		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The reply replaces the list, and a fresh adapter is built over it rather than an
				// existing one being updated.
				list = (ArrayList<ClassCourse>) msg.obj;

				setdata();
				dialog.dismiss();
				break;
			case 2:
				dialog.dismiss();
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(CourseClassActivity.this, "无数据",
								Toast.LENGTH_SHORT).show();
					}
				});
				break;
			default:
				break;
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teshu);
		lv_ts_list = (ListView) findViewById(R.id.lv_ts_list);
		tv_name_course = (TextView) findViewById(R.id.tv_name_course);
		couse = (Course) getIntent().getSerializableExtra("class");
		teacher_id = getIntent().getStringExtra("teacher_id");
		// An empty or missing teacher_id means course mode, which needs the "class" extra to be
		// present.
		if (TextUtils.isEmpty(teacher_id)) {
			loadSoure();
			tv_name_course.setText(couse.getTitle());
		} else {
			loadTeacher();
			tv_name_course.setText(getIntent().getStringExtra("title"));
		}

		lv_ts_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(CourseClassActivity.this,
						ClassJShaoActivity.class);
				intent.putExtra("class", list.get(arg2));
				// The title passed on follows the same mode choice as the screen's heading;
				// "stand" is forwarded unchanged.
				if (TextUtils.isEmpty(teacher_id)) {
					intent.putExtra("title", couse.getTitle());
				} else {
					intent.putExtra("title", getIntent()
							.getStringExtra("title"));
				}
				intent.putExtra("stand", getIntent().getStringExtra("stand"));
				startActivity(intent);
			}
		});
	}

	private void loadSoure() {
		// Each load creates and shows its own dialog, which either reply code dismisses.
		dialog = new MyDialog(CourseClassActivity.this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", couse.getId());
		map.put("aid", couse.getAid());
		map.put("type", couse.getType());
		MyApplication
				.getInstance()
				.threadPool
				.submit(new CourseClassRunnable(map, mHandler, false));
	}

	private void setdata() {

		CommonAdapter<ClassCourse> ca = new CommonAdapter<ClassCourse>(
				CourseClassActivity.this, R.layout.course_class_item, list) {
			@Override
			public void convert(ViewHolder holder, ClassCourse t) {
				holder.setText(R.id.tv_cname, t.getTitle());
				// Users whose ugroup is "2" never see the status label; others see a full marker
				// in one color when is_full is "1", and a sign-up label in another color
				// otherwise.
				if (SystemTempData.getInstance(CourseClassActivity.this)
						.getUgroup().equals("2")) {
					holder.setVisible(R.id.tv_cclass, false);
				} else {
					holder.setVisible(R.id.tv_cclass, true);
					if (t.getIs_full().equals("1")) {
						holder.setTextColorRes(R.id.tv_cclass,
								R.color.bg_getcode);
						holder.setText(R.id.tv_cclass, "已满员");
					} else {
						holder.setText(R.id.tv_cclass, "报名");
						holder.setTextColorRes(R.id.tv_cclass, R.color.bg);
					}
				}
			}
		};
		lv_ts_list.setAdapter(ca);
	}

	private void loadTeacher() {
		dialog = new MyDialog(CourseClassActivity.this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("teacher_id", teacher_id);
		MyApplication
				.getInstance()
				.threadPool
				.submit(new CourseClassRunnable(map, mHandler, true));
	}
}
