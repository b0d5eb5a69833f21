/*
 * Shows the students of one class and lets the list's adapter report when signing in is not
 * allowed. onCreate reads the class id, id and position type from the launching Intent, then
 * submits a SignRunnable with the two ids to the shared thread pool. The reply comes back through
 * mHandler as message 1 carrying a SignStudent: its list is appended to studnetList, its name
 * fills tv_sum, and a new SignGridAdapter is bound. The adapter calls back ShowSign through the
 * SignInterface this activity implements.
 */
package com.wb.artka;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.wb.artka.adapter.SignGridAdapter;
import com.wb.artka.entity.SignStudent;
import com.wb.artka.entity.Students;
import com.wb.artka.ruunable.SignRunnable;

import java.util.ArrayList;
import java.util.HashMap;

public class SignActivity extends BaseFragmentActivity implements
		SignGridAdapter.SignInterface {
	private ListView lv_sign;

	private String classId;
	private String id;
	private TextView tv_sum;
	private SignGridAdapter adapter;
	/**
	 * Created once and only appended to; each SignGridAdapter is given this same list object.
	 */
	private ArrayList<Students> studnetList = new ArrayList<Students>();
	private SignStudent signStudent;
	private HashMap<String, String> map;
	private AlertDialog alertDialog;
	/**
	 * Read from the Intent and passed unchanged to every SignGridAdapter built here.
	 */
	private String positionType;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sign);
		// translucent status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Must run before loadSoure, because it fills id and classId from the Intent and loadSoure
		// copies them into the request map.
		inintView();
		loadSoure();

	}

	private void loadSoure() {
		map = new HashMap<String, String>();
		map.put("id", id);
		map.put("class_id",classId);
		// The third argument, true, is passed to SignRunnable as given; the result arrives later
		// as a message on mHandler.
		MyApplication.getInstance().threadPool
				.submit(new SignRunnable(map, mHandler,true));

	}

	private void inintView() {
		lv_sign = (ListView) findViewById(R.id.lv_sign);
		tv_sum = (TextView) findViewById(R.id.tv_sum);
		classId = getIntent().getStringExtra("classId");
		id = getIntent().getStringExtra("id");
		positionType=getIntent().getStringExtra("positionType");

	}

	/**
	 * Made with the no-argument constructor while the activity is constructed, so it runs on that
	 * thread's looper; only message code 1 is acted on.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				signStudent = (SignStudent) msg.obj;
				// addAll appends the new students after any already held, so a second message 1
				// adds to the list rather than replacing it.
				studnetList.addAll(signStudent.getList());
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						tv_sum.setText(signStudent.getName());
						// A fresh adapter over the whole list is built for each message 1, with
						// this activity as both the context and the SignInterface callback.
						adapter = new SignGridAdapter(SignActivity.this,
								SignActivity.this, studnetList,positionType);
						lv_sign.setAdapter(adapter);
					}
				});
				break;

			default:
				break;
			}
		};
	};

	@Override
	public void ShowSign(int type) {
		// Type 1 means the notice has ended. Any other value means it has not started yet.
		if(type==1){
			alertDialog = new AlertDialog.Builder(this)
			.setTitle("系统提示")
			.setMessage("该通告已经结束，不能签到！")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							// Dismisses through the field, which at this point holds the dialog
							// built just above.
							alertDialog.dismiss();
						}
					}).show();
		}else{
			alertDialog = new AlertDialog.Builder(this)
			.setTitle("系统提示")
			.setMessage("该通告未开始，不能签到！")
			.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
							alertDialog.dismiss();
						}
					}).show();
		}
	
	}
}
