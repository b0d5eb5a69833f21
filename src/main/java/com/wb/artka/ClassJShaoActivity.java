/*
 * Shows a class's detail page and lets a user sign up for it. onCreate takes a ClassCourse from
 * the intent, shows a MyDialog and sends ClassInfoRunnable to the thread pool. Message 1 stores
 * the ClassInfor, fills the page through setData and closes the dialog; message 2 only closes it.
 * The sign-up button posts to Constant.CLASSSINGPAGE: status "0" becomes message 3, which opens
 * FindApplyActivity, and any other status becomes message 4, a toast. classInfor is shared by the
 * handler, setData and the teacher link.
 */
package com.wb.artka;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.entity.ClassCourse;
import com.wb.artka.entity.ClassInfor;
import com.wb.artka.ruunable.ClassInfoRunnable;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ClassJShaoActivity extends BaseFragmentActivity {
	private TextView tv_js_ck,tv_ccontent,tv_name_ls,tv_content_ls,tv_csd;
	private WebView web_kb;
	private ClassCourse classs;
	private Button btn_bm;
	private ImageView iv_txls;
	private ClassInfor classInfor; 
	private MyDialog dialog;
	private HashMap<String, String> map;
	/**
	 * Messages 1 and 2 answer the detail request from loadSouse. Messages 3 and 4 answer the
	 * sign-up request from loadSoures.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				classInfor = (ClassInfor) msg.obj;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						setData();
					}
				});
				// Only the detail path opens the dialog, so only messages 1 and 2 dismiss it.
				dialog.dismiss();
				break;
			case 2:
				dialog.dismiss();
				break;
			case 3:
				ClassInfor infor  = (ClassInfor)msg.obj;
				Intent intent = new Intent(ClassJShaoActivity.this, FindApplyActivity.class);
				intent.putExtra("infor", infor);
				// classs is the course passed in onCreate, so its title travels along as
				// class_name.
				intent.putExtra("class_name", classs.getTitle());
				startActivity(intent);
				break;
			case 4:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// Shows a fixed text saying the user has already signed up, whatever
						// reason the server placed in msg.obj.
						Toast.makeText(ClassJShaoActivity.this, "您已经报过名了", Toast.LENGTH_SHORT).show();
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
		setContentView(R.layout.activity_ckjs);
		tv_js_ck = (TextView) findViewById(R.id.tv_js_ck);
		tv_ccontent = (TextView) findViewById(R.id.tv_ccontent);
		btn_bm = (Button) findViewById(R.id.btn_bm);
		tv_name_ls = (TextView) findViewById(R.id.tv_name_ls);
		iv_txls = (ImageView) findViewById(R.id.iv_txls);
		tv_content_ls = (TextView) findViewById(R.id.tv_content_ls);
		tv_csd = (TextView) findViewById(R.id.tv_csd);
		web_kb = (WebView) findViewById(R.id.web_kb);
		classs = (ClassCourse) getIntent().getSerializableExtra("class");
		// Only user group "1" sees the sign-up button; for every other group it is removed from
		// the layout with GONE.
		if(SystemTempData.getInstance(this).getUgroup().equals("1")){
			btn_bm.setVisibility(View.VISIBLE);
		}else{
			btn_bm.setVisibility(View.GONE);
		}
		loadSouse();
		tv_csd.setText(classs.getTitle());
		tv_js_ck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// classInfor is set only when message 1 arrives, so before the detail fetch has
				// finished, or after it failed, the tap does nothing.
				if (classInfor == null) {
					return;
				}
				Intent intent = new Intent(ClassJShaoActivity.this, CourseClassActivity.class);
				intent.putExtra("teacher_id", classInfor.getTeacher().getTeacher_id());
				intent.putExtra("title", getIntent().getStringExtra("title"));
				startActivity(intent);
			}
		});
		btn_bm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadSoures();
			}
		});
	}
	private void loadSoures() {
		map = new HashMap<String,String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("class_id", classs.getId());
		MyApplication.getInstance().threadPool.submit(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The reply is a JSON object. Status "0" means the class data sits under
					// result; any other status comes with a msg string.
					String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.CLASSSINGPAGE);
					Log.i("test", result);
					JSONObject obj = new JSONObject(result);
					if(obj.getString("status").equals("0")){
						Message message = new Message();
						ClassInfor entiy = JSONUtils.fromJson(obj.getJSONObject("result").toString(), ClassInfor.class);
						message.what = 3;
						message.obj = entiy;
						mHandler.sendMessage(message);
					}else{
						Message message = new Message();
						message.what = 4;
						message.obj = obj.getString("msg");
						mHandler.sendMessage(message);
					}
				} catch (IOException e) {
					// Network and JSON failures are only logged, and no message reaches mHandler.
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	private void loadSouse() {
		// A new dialog is made for each call and stays up until message 1 or 2 arrives.
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String,String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", classs.getId());
		MyApplication.getInstance().threadPool.submit(new ClassInfoRunnable(map, mHandler));
	}
	private void setData() {
		// Each field is set only when its value is non-empty, so the layout's default text stays
		// otherwise.
		if(!TextUtils.isEmpty(classInfor.getDescription()))tv_ccontent.setText(classInfor.getDescription());
		if(!TextUtils.isEmpty(classInfor.getTeacher().getName()))tv_name_ls.setText(classInfor.getTeacher().getName());
		if(!TextUtils.isEmpty(classInfor.getTeacher().getDescription()))tv_content_ls.setText(classInfor.getTeacher().getDescription());
		if(!TextUtils.isEmpty(classInfor.getTeacher().getHeadimgurl())) ImageLoader.getInstance().displayImage(classInfor.getTeacher().getHeadimgurl() ,iv_txls);
		WebSettings webSettings = web_kb.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setDefaultTextEncodingName("UTF-8");
		// The course content is an HTML string. It is shown with JavaScript on, and UTF-8 is
		// declared in the MIME type because the encoding argument is null.
		web_kb.loadData(classInfor.getContent(), "text/html; charset=UTF-8", null);
	}
}
