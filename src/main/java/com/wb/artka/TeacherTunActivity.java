/*
 * Shows the teachers of the institution whose id arrives as the jgId extra. loadSoure shows a
 * MyDialog and submits a TeacherListRunnable with the stored token and that id. mHandler closes
 * the dialog on message 1 or 2. Message 1 carries a Teacher list, which is bound to lv_teacher
 * through a TeacherAdapter, or a no-data toast appears when the list is empty.
 */
package com.wb.artka;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.Toast;

import com.wb.artka.adapter.TeacherAdapter;
import com.wb.artka.entity.Teacher;
import com.wb.artka.ruunable.TeacherListRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class TeacherTunActivity extends BaseFragmentActivity {
	private String jgId;
	private HashMap<String, String> map;
	private MyDialog dialog;
	private ListView lv_teacher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher);
		lv_teacher = (ListView) findViewById(R.id.lv_teacher);
		jgId = getIntent().getStringExtra("jgId");
		loadSoure();
	}

	private void loadSoure() {
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", jgId);
		MyApplication.getInstance().threadPool
				.submit(new TeacherListRunnable(map, mHandler));
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				// Declared final so the Runnable below can read it; the size check happens inside
				// that Runnable.
				final ArrayList<Teacher> teacherList = (ArrayList<Teacher>) msg.obj;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (teacherList.size() > 0) {
							lv_teacher
									.setAdapter(new TeacherAdapter(
											TeacherTunActivity.this, teacherList));
						} else {
							Toast.makeText(TeacherTunActivity.this, "无数据",
									Toast.LENGTH_SHORT).show();
						}
					}
				});
				break;
			case 2:
				// On message 2 only the dialog closes; no toast is shown and the list stays empty.
				dialog.dismiss();
				break;
			default:
				break;
			}
		};
	};
}
