/*
 * Screen for logging in with a phone number and a verification code instead of a password. getCode
 * sends the number through GetCodeRunnable, and the submit button sends the number and code
 * through LoginRunnable, both on the application thread pool. Each runnable reports back to
 * mHandler with a message code. Every handled code restarts the CountDownClock through inintCode.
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

import com.wb.artka.entity.UserEntiy;
import com.wb.artka.ruunable.GetCodeRunnable;
import com.wb.artka.ruunable.LoginRunnable;
import com.wb.artka.view.CountDownClock;

import java.util.HashMap;
import java.util.Map;

public class FindPwdActivity extends BaseFragmentActivity {

	/**
	 * Request parameters, rebuilt as a new map for each request, so a code request and a submit
	 * never share keys.
	 */
	private Map<String, String> map;
	private Button btn_login;
	private EditText edt_user_name;
	private EditText edt_password;
	private UserEntiy user;
	/**
	 * Countdown view that also acts as the get-code button: its click listener calls getCode.
	 */
	private CountDownClock reg_code;

	/**
	 * msg.what chooses the outcome: 1 is success; 0 carries a code string in msg.obj; 5 carries a
	 * message string in msg.obj. Other values are ignored.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					// Success finishes the screen first, and the queued runnable then shows the
					// toast and restarts the clock.
					finish();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(FindPwdActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
							inintCode();
						}
					});
					break;
				case 0:
					// The returned code goes into edt_password, which on this screen holds the
					// verification code, not a password.
					final String yzm = (String) msg.obj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							edt_password.setText(yzm);
							inintCode();
						}
					});
					break;
				case 5:
					final String msgs = (String) msg.obj;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(FindPwdActivity.this, msgs, Toast.LENGTH_SHORT).show();
							inintCode();
						}
					});
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_findpwd);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		inintView();
		ininAddListener();
	}

	/**
	 * Arms the clock with 60 * 1000 = 60000, read as milliseconds by the setter's name, and starts
	 * it.
	 */
	protected void  inintCode(){
		reg_code.setCountMillSecond(60 * 1000);
		reg_code.start();
	}

	private void ininAddListener() {
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Phone is checked first, then code, and a request is built only when both are
				// non-empty.
				if (TextUtils.isEmpty(edt_user_name.getText().toString())) {
					Toast.makeText(FindPwdActivity.this, "手机号码为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(edt_password.getText().toString())) {
					Toast.makeText(FindPwdActivity.this, "验证码为空", Toast.LENGTH_SHORT).show();
				} else {
					map = new HashMap<String, String>();
					map.put("mobile", edt_user_name.getText().toString());
					map.put("code", edt_password.getText().toString());
					// LoginRunnable is reused here with a code key in place of a password, and it
					// reports to mHandler.
					MyApplication.getInstance().threadPool.submit(new LoginRunnable(map,mHandler));
				}
			}
		});

	}

	private void inintView() {
		btn_login = (Button) findViewById(R.id.btn_login);
		edt_user_name = (EditText) findViewById(R.id.edt_user_name);
		edt_password = (EditText) findViewById(R.id.edt_password);
		reg_code = (CountDownClock) findViewById(R.id.reg_code);
		reg_code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCode();
			}
		});
	}

	protected void getCode() {
		map = new HashMap<String, String>();
		String phone = edt_user_name.getText().toString();
		// An empty phone only shows a toast: nothing is submitted, so the clock is not restarted.
		if (!TextUtils.isEmpty(phone)){
			map.put("mobile",phone);
			MyApplication.getInstance().threadPool.submit(new GetCodeRunnable(map,mHandler));
		} else {
			Toast.makeText(FindPwdActivity.this, "手机号码为空", Toast.LENGTH_SHORT).show();
		}
	}


}
