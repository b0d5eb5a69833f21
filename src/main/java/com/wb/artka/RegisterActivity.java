/*
 * Registration screen: the user requests an SMS code for a phone number, then submits name,
 * password, phone, id card number and code. Both requests run as runnables on the shared thread
 * pool and report to mHandler. The map field is shared: getCode replaces it with a map holding the
 * mobile, and submit adds the form fields to whatever map exists. In mHandler, what 0 fills in the
 * returned code and starts the countdown, 2 closes the screen, and 3 and 5 show an error and
 * restart the countdown.
 */
package com.wb.artka;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.wb.artka.ruunable.GetCodeRunnable;
import com.wb.artka.ruunable.RegisterRunnable;
import com.wb.artka.view.CountDownClock;

import java.util.HashMap;
import java.util.Map;

public class RegisterActivity extends BaseFragmentActivity {
	private CountDownClock reg_code;
	private EditText edt_user_phone, edt_psd, edt_yzm, edt_sfz, edt_user_name;
	private Button btn_submit, btn_login;
	private Map<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		inintView();
		ininAddListener();
	}
   /**
    * Restarts the countdown on reg_code for 60000 ms, sixty seconds.
    */
   protected void inintCode() {
	   reg_code.setCountMillSecond(60000);
	   reg_code.start();
   }
	private void ininAddListener() {
		btn_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String phone = edt_user_phone.getText().toString();
				String psd = edt_psd.getText().toString();
				String sfz = edt_sfz.getText().toString();
				String yzm = edt_yzm.getText().toString();
				String mz = edt_user_name.getText().toString();
				// Fields are checked in the order phone, password, id card, code, name; only the
				// first empty one is reported.
				if (TextUtils.isEmpty(phone)) {
					Toast.makeText(RegisterActivity.this, "手机号码为空",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(psd)) {
					Toast.makeText(RegisterActivity.this, "密码为空",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(sfz)) {
					Toast.makeText(RegisterActivity.this, "身份证号码为空",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(yzm)) {
					Toast.makeText(RegisterActivity.this, "验证码为空",
							Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(mz)) {
					Toast.makeText(RegisterActivity.this, "用户名为空",
							Toast.LENGTH_SHORT).show();
				} else {
					// the map is only created when a code was requested
					if (map == null) {
						map = new HashMap<>();
					}
					// Each put overwrites its key, so a mobile stored by getCode is replaced by
					// the current phone field.
					map.put("name", mz);
					map.put("password", psd);
					map.put("mobile", phone);
					map.put("idcard", sfz);
					map.put("code", yzm);
					MyApplication.getInstance().threadPool
							.submit(new RegisterRunnable(map, mHandler));
				}
			}
		});
	}

	private void inintView() {
		reg_code = (CountDownClock) findViewById(R.id.reg_code);
		edt_user_phone = (EditText) findViewById(R.id.edt_user_phone);
		edt_user_name = (EditText) findViewById(R.id.edt_user_name);
		edt_psd = (EditText) findViewById(R.id.edt_psd);
		edt_yzm = (EditText) findViewById(R.id.edt_yzm);
		edt_sfz = (EditText) findViewById(R.id.edt_sfz);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		reg_code.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
	}
	protected void getCode() {
		// A fresh map is made on every tap, even when the phone is empty and nothing is sent.
		map=new HashMap<>();
		String phone=edt_user_phone.getText().toString();
		if(!TextUtils.isEmpty(phone)){
			map.put("mobile",phone);
			MyApplication.getInstance().threadPool.submit(new GetCodeRunnable(map,mHandler));
		}else{
			Toast.makeText(this,"手机号码为空",Toast.LENGTH_SHORT).show();
		}

	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// what 0 carries the code sent back by GetCodeRunnable, written straight into
					// the code field before the countdown starts.
					final String yzm=(String)msg.obj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							edt_yzm.setText(yzm);
							inintCode();
						}
					});
					break;
				case 2:
					finish();
					break;
							
				case 3:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(RegisterActivity.this,"注册失败",Toast.LENGTH_SHORT).show();
							inintCode();
						}
					});
					break;
				case 5:
					final String msgs=(String)msg.obj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(RegisterActivity.this,msgs,Toast.LENGTH_SHORT).show();
							inintCode();
						}
					});
					break;
			}
		}
	};
}
