/*
 * Login screen that checks the mobile and password and submits them through LoginRunnable on the
 * application thread pool. On success it stores the returned user's fields in SystemTempData,
 * registers the user id as a push alias, and opens MainActivity. A stored login state sends the
 * user straight to MainActivity from onCreate. The register and find-password controls each start
 * their own screen.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.wb.artka.entity.UserEntiy;
import com.wb.artka.ruunable.LoginRunnable;
import com.wb.artka.utils.SystemTempData;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends BaseFragmentActivity {

	private Map<String, String> map;
	private Button btn_login;
	private Button btn_register;
	private EditText edt_user_name;
	private EditText edt_password;
	private UserEntiy user;
	private TextView tv_find_pwd;

	/**
	 * LoginRunnable posts what 1 with a UserEntiy in msg.obj on success, or what 2 on failure.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					user = (UserEntiy) msg.obj;
					// The user id is stored as the token, which other screens send as member_id.
					SystemTempData.getInstance(LoginActivity.this).setToken(user.getId());
					SystemTempData.getInstance(LoginActivity.this).setUserImg(user.getHeadimgurl());
					SystemTempData.getInstance(LoginActivity.this).setName(user.getName());
					SystemTempData.getInstance(LoginActivity.this).setPhone(user.getMobile());
					SystemTempData.getInstance(LoginActivity.this).setIdCard(user.getIdcard());
					SystemTempData.getInstance(LoginActivity.this).setAddress(user.getAddress());
					// The user's description field is what gets saved as the score.
					SystemTempData.getInstance(LoginActivity.this).setScore(user.getDescription());
					SystemTempData.getInstance(LoginActivity.this).setBirthday(user.getBirthday());
					SystemTempData.getInstance(LoginActivity.this).setUgroup(user.getGroup());
					// Sets the flag that onCreate checks, so later launches skip the form.
					SystemTempData.getInstance(LoginActivity.this).setUserLoginState(true);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// register the user id as push alias
							JPushInterface.setAliasAndTags(LoginActivity.this, user.getId(), null);
							Toast.makeText(LoginActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
						}
					});
					// finish keeps Back from returning to the login form after MainActivity opens.
					startActivity(new Intent(LoginActivity.this, MainActivity.class));
					finish();
					break;
				case 2:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(LoginActivity.this, "登录失败", Toast.LENGTH_SHORT).show();
						}
					});
					break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When already logged in, this starts MainActivity and finishes, and the rest of onCreate
		// still runs on the finishing activity.
		if (SystemTempData.getInstance(LoginActivity.this).getLoginState()) {
			startActivity(new Intent(LoginActivity.this, MainActivity.class));
			finish();
		}
		setContentView(R.layout.activity_login);
		inintView();
		ininAddListener();
	}

	private void ininAddListener() {
		btn_login.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Mobile is checked before password, and a request is built only when both fields
				// are non-empty.
				if (TextUtils.isEmpty(edt_user_name.getText().toString())) {
					Toast.makeText(LoginActivity.this, "手机号码为空", Toast.LENGTH_SHORT).show();
				} else if (TextUtils.isEmpty(edt_password.getText().toString())) {
					Toast.makeText(LoginActivity.this, "密码号码为空", Toast.LENGTH_SHORT).show();
				} else {
					map = new HashMap<String, String>();
					map.put("mobile", edt_user_name.getText().toString());
					// Same LoginRunnable as the code-based screen, keyed here by mobile and
					// password.
					map.put("password", edt_password.getText().toString());
					MyApplication.getInstance().threadPool.submit(new LoginRunnable(map, mHandler));
				}
			}
		});
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
			}
		});
		tv_find_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(LoginActivity.this, FindPwdActivity.class));
			}
		});
	}

	private void inintView() {
		btn_login = (Button) findViewById(R.id.btn_login);
		btn_register = (Button) findViewById(R.id.btn_register);
		edt_user_name = (EditText) findViewById(R.id.edt_user_name);
		edt_password = (EditText) findViewById(R.id.edt_password);
		tv_find_pwd = (TextView) findViewById(R.id.tv_find_pwd);
	}
}
