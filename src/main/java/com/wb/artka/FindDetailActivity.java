/*
 * Shows an item's detail in a FindDetailFragment and lets the user post a comment on it. The item
 * id (jgId) and title come from the intent and are handed to the fragment as arguments. The send
 * button submits the text through DiscussCommitRunnable. On code 0, mHandler shows the server's
 * message, hides the keyboard and asks the fragment to refresh its discussion; on code 1 it shows
 * a failure toast.
 */
package com.wb.artka;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wb.artka.fragment.FindDetailFragment;
import com.wb.artka.ruunable.DiscussCommitRunnable;
import com.wb.artka.utils.SystemTempData;

import java.util.HashMap;
import java.util.Map;

public class FindDetailActivity extends BaseFragmentActivity {
	private EditText edt_content;
	private Button btn_send;
	private FindDetailFragment fileFragment;
	private FragmentManager fManager;
	private TextView tv_finds;
	private String jgId;
	private String title;
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				String content = (String) msg.obj;
				// onRefesh uses fileFragment, which exists by then because it is created on the
				// first onResume.
				onRefesh(content);
				break;
			case 1:
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(FindDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				});
				break;
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_detail);
		// Translucent status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		inintView();
		addLister();
	}
	protected void onResume(){
		super.onResume();
		// This must run before closeVideo because it creates the fileFragment instance that
		// closeVideo is called on. Later resumes keep that fragment.
		if (fileFragment == null) {
			changeFragment();
		}
		// closeVideo(true) is called on every resume, not only the first.
		fileFragment.closeVideo(true);
	   Log.i("onResume", "find    onResume");
	}
	private void onRefesh(String content) {
		Toast.makeText(FindDetailActivity.this, content, Toast.LENGTH_SHORT).show();
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edt_content.getWindowToken(), 0); // 強制隐藏键盘
		fileFragment.onRefreshDiscuss();

		}

	private void addLister() {
		btn_send.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = edt_content.getText().toString();
				// Empty text is rejected with a toast; nothing is sent and the field is left as it
				// is.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(FindDetailActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					commitPL(content);
					// The field is cleared as soon as the request is submitted, before any reply,
					// so a failed post loses the text.
					edt_content.setText("");
				}
			}
		});
	}

	private void inintView() {
		// jgId and title must be read here, before the first onResume builds the fragment
		// arguments from them.
		jgId = getIntent().getStringExtra("jgId");
		title=getIntent().getStringExtra("title");
		edt_content = (EditText) findViewById(R.id.edt_content);
		btn_send = (Button) findViewById(R.id.btn_send);
		tv_finds = (TextView) findViewById(R.id.tv_finds);
	}

	private void commitPL(String content) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", jgId);
		map.put("content", content);
		// The false flag is passed unchanged to the runnable, and replies arrive on mHandler.
		MyApplication
				.getInstance()
				.threadPool
				.submit(new DiscussCommitRunnable(map, mHandler, false));

	}


	/**
	 * A new fragment receives jgId and title as arguments and takes fg_find's place, replacing one
	 * that the activity restored.
	 */
	private void changeFragment() {
		fileFragment = new FindDetailFragment();
		Bundle bundle = new Bundle();
		bundle.putString("jgId", jgId);
		bundle.putString("title", title);
		fileFragment.setArguments(bundle);
		fManager = getSupportFragmentManager();
		fManager.beginTransaction().replace(R.id.fg_find, fileFragment).commit();
	}

}
