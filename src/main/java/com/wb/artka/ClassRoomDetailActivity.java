/*
 * Hosts a ClassRoomDetailFragment for one course item with a comment box below it. inintView reads
 * id, course_id and title from the intent, passes them to the fragment as arguments and wires the
 * send button. commitPL posts the comment through DiscussCommitRunnable. Message 0 shows the
 * returned text, hides the keyboard and has the fragment reload its discussion; message 1 shows a
 * failure toast.
 */
package com.wb.artka;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wb.artka.fragment.ClassRoomDetailFragment;
import com.wb.artka.ruunable.DiscussCommitRunnable;
import com.wb.artka.utils.SystemTempData;

import java.util.HashMap;
import java.util.Map;

public class ClassRoomDetailActivity extends BaseFragmentActivity {
	private TextView tv_titles;
	private Button btn_send;
	private EditText edt_content;
	private FragmentManager fManager;
	private ClassRoomDetailFragment classFragment;
	private String id;
	private String course_id;
	private String title;
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Message 0 carries a String in obj, which is shown as the toast.
				final String content = (String) msg.obj;
				onRefesh(content);
				break;
			case 1:
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(ClassRoomDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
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
		setContentView(R.layout.activity_class_room_detatil);
		// A translucent status bar lets the layout draw beneath it. ADJUST_RESIZE shrinks the
		// window while the keyboard is open.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		inintView();
	}
	/**
	 * 初始化控件
	 */
	private void inintView() {
		course_id = getIntent().getStringExtra("course_id");
		id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		btn_send = (Button) findViewById(R.id.btn_send);
		edt_content = (EditText) findViewById(R.id.edt_content);
		// 默认不获取焦点
		edt_content.setFocusable(true);
		// Clearing focus and asking for a hidden keyboard keep the keyboard closed when the screen
		// first opens.
		edt_content.clearFocus();
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		tv_titles = (TextView) findViewById(R.id.tv_titles);
		tv_titles.setText(title);
		changeFragment();
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String content = edt_content.getText().toString();
				// Empty text is rejected before any request. Whitespace-only text still passes,
				// because isEmpty checks only the length.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(ClassRoomDetailActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
					return;
				}
				commitPL(content);
			}
		});
	}
	
	private void onRefesh(final String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
		InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edt_content.getWindowToken(), 0);
		// classFragment is created in changeFragment during onCreate, so it exists by the time a
		// reply is handled.
		classFragment.onRefreshDiscuss();
	}
	/**
	 * 切换fragment
	 */
	private void changeFragment() {
		classFragment = new ClassRoomDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("course_id", course_id);
		bundle.putString("id", id);
		bundle.putString("title", title);
		classFragment.setArguments(bundle);
		fManager = getSupportFragmentManager();
		// The fragment is added to fg_find once per onCreate and gets its ids only through the
		// arguments bundle.
		fManager.beginTransaction().add(R.id.fg_find, classFragment).commit();
	}
	private void commitPL(String content) {
		// The box is cleared as soon as the request is queued. Message 1 does not restore the
		// text.
		edt_content.setText("");
		Map<String, String> pl_map = new HashMap<String, String>();
		pl_map.put("member_id", SystemTempData.getInstance(this).getToken());
		pl_map.put("course_id", course_id);
		pl_map.put("content", content);
		MyApplication.getInstance().threadPool.submit(new DiscussCommitRunnable(pl_map, mHandler, true));
	}
}
