/*
 * Submits an application to a class. The form is prefilled from the ClassInfor extra, and the
 * submit button validates it. ClassApplyRunnable then sends the fields with the member token and
 * the class id. mHandler dismisses the progress dialog, then either shows the server's message and
 * closes the screen on code 1, or shows a failure toast on code 2.
 */
package com.wb.artka;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wb.artka.entity.ClassInfor;
import com.wb.artka.ruunable.ClassApplyRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.util.HashMap;

public class FindApplyActivity extends BaseFragmentActivity {
	private EditText et_cls_name, edt_name, et_phone, et_bz;
	private String className;
	private ClassInfor infor;
	private MyDialog dialog;
	private HashMap<String, String> map;
	private Button btn_submit;
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				// On success the reply carries the text to show, so the toast's content comes from
				// the request's result.
				final String temp = (String) msg.obj;
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(FindApplyActivity.this, temp,
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
				break;
			case 2:
				dialog.dismiss();
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(FindApplyActivity.this,"提交失败",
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
		setContentView(R.layout.activity_find_apply);
// Translucent status bar
		getWindow().addFlags(
		WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	infor = (ClassInfor) getIntent().getSerializableExtra("infor");
	className = getIntent().getStringExtra("class_name");
	// inintView reads infor to fill the form, so the extras must be read before it.
	inintView();
	btn_submit.setOnClickListener(new View.OnClickListener() {

		@Override
		public void onClick(View v) {
		loadSoure();
		}
		});
		}

	private void loadSoure() {
		String zw = et_cls_name.getText().toString();
		String name = edt_name.getText().toString();
		String phone = et_phone.getText().toString();
		String bz = et_bz.getText().toString();
		// Fields are checked in form order and only the first empty one is reported; all four,
		// including the remark, must be non-empty.
		if (TextUtils.isEmpty(zw)) {
			Toast.makeText(this, "班级不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "姓名不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(phone)) {
			Toast.makeText(this, "手机号码不能为空", Toast.LENGTH_SHORT).show();
		} else if (TextUtils.isEmpty(bz)) {
			Toast.makeText(this, "备注不能为空", Toast.LENGTH_SHORT).show();
		} else {
			// The dialog is created only for a valid form, so the handler dismisses the dialog of
			// the submitted request.
			dialog = new MyDialog(this);
			dialog.show();
			map = new HashMap<String, String>();
			map.put("member_id", SystemTempData.getInstance(this).getToken());
			map.put("class_id", infor.getClass_id());
			// The class name field may have been edited, and its current text is sent as the
			// title.
			map.put("title", zw);
			map.put("name", name);
			map.put("mobile", phone);
			map.put("description", bz);
			MyApplication.getInstance().threadPool
					.submit(new ClassApplyRunnable(map, mHandler));
		}

	}

	private void inintView() {
		et_cls_name = (EditText) findViewById(R.id.et_cls_name);
		edt_name = (EditText) findViewById(R.id.et_name);
		et_phone = (EditText) findViewById(R.id.et_phone);
		et_bz = (EditText) findViewById(R.id.et_bz);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		// The remark field is the only one left blank for the user to fill.
		et_cls_name.setText(infor.getTitle());
		edt_name.setText(infor.getName());
		et_phone.setText(infor.getMobile());
	}
}
