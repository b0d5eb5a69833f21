/*
 * Collects a job application for one agency: position, name, phone and remark, with name and phone
 * prefilled from stored user data and the agency id taken from the jgId extra. On submit an empty
 * field is rejected with a toast; otherwise a loading dialog opens and the form is sent as a map
 * by ApplyRunnable on the shared thread pool. mHandler gets the result: what 1 carries a message
 * and closes the screen, what 2 shows a failure and keeps the form open.
 */
package com.wb.artka;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wb.artka.ruunable.ApplyRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.util.HashMap;

public class MyApplyActivity extends BaseFragmentActivity{
	private EditText edt_name,et_zw,et_phone,et_bz;
	private Button btn_submit;
	private String jgId;
	private MyDialog dialog;
	private HashMap<String, String> map;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_apply);
		inintView();
		jgId=getIntent().getStringExtra("jgId");
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadSoure();
			}
		});
	}

	private void loadSoure() {
		String zw=et_zw.getText().toString();
		String name=edt_name.getText().toString();
		String phone=et_phone.getText().toString();
		String bz=et_bz.getText().toString();
		// Checks run in a fixed order and only the first empty field is reported; e.g. with
		// position and name both blank, only the position toast appears.
		if(TextUtils.isEmpty(zw)){
			Toast.makeText(this,"职位不能为空",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(name)){
			Toast.makeText(this,"姓名不能为空",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(phone)){
			Toast.makeText(this,"手机号码不能为空",Toast.LENGTH_SHORT).show();
		}else if(TextUtils.isEmpty(bz)){
			Toast.makeText(this,"备注不能为空",Toast.LENGTH_SHORT).show();
		}else{
			dialog=new MyDialog(this);
			dialog.show();
			map=new HashMap<>();
			// The stored token is what is sent as member_id.
			map.put("member_id", SystemTempData.getInstance(this).getToken());
			map.put("agency_id",jgId);
			map.put("title",zw);
			map.put("name",name);
			map.put("mobile",phone);
			map.put("description",bz);
			MyApplication.getInstance().threadPool.submit(new ApplyRunnable(map,mHandler,false));
		}

	}

	private void inintView() {
		edt_name=(EditText)findViewById(R.id.et_name);
		et_zw=(EditText)findViewById(R.id.et_zw);
		et_phone=(EditText)findViewById(R.id.et_phones);
		et_bz=(EditText)findViewById(R.id.et_bzz);
		btn_submit=(Button)findViewById(R.id.btn_submit);
		edt_name.setText(SystemTempData.getInstance(this).getName());
		et_phone.setText(SystemTempData.getInstance(this).getPhone());
	}
	/**
	 * Built on the main thread with no looper argument, so results posted by the runnable are
	 * handled on the UI thread; dialog must already be set, which loadSoure does before
	 * submitting.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					dialog.dismiss();
					final String temp = (String)msg.obj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MyApplyActivity.this,temp,Toast.LENGTH_SHORT).show();
							finish();
						}
					});
					break;
				case 2:
					dialog.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MyApplyActivity.this,"提交失败",Toast.LENGTH_SHORT).show();
						}
					});
					break;
			}
		}
	};
}
