/*
 * Detail and reply screen opened with one of three serializable intent extras: a Letter, a
 * UserEntiy or a RoomTe. The header is filled from the first non-null extra in that order. The
 * send button posts the typed text through ApplyRunnable. The delete label posts through
 * DelNoteRunnable. Both show a MyDialog, and on what 1 the screen shows the server's text, sets
 * result 2 and finishes so LetterActivity reloads.
 */
package com.wb.artka;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.wb.artka.entity.Letter;
import com.wb.artka.entity.RoomTe;
import com.wb.artka.entity.UserEntiy;
import com.wb.artka.ruunable.ApplyRunnable;
import com.wb.artka.ruunable.DelNoteRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.CircleImageView;
import com.wb.artka.view.MyDialog;

import java.util.HashMap;

public class LetterDetailActivity extends BaseFragmentActivity {

	private HashMap<String, String> map;
	private EditText edt_letter;
	private Button btn_fs;
	private Button btn_return;
	private MyDialog dialog;
	private Letter letter;
	private CircleImageView iv_title;
	/**
	 * iv_del is a TextView used as the delete control.
	 */
	private TextView tv_name, iv_del;
	private TextView tv_title;
	private TextView tv_date;
	private TextView tv_conent;
	private UserEntiy user;
	private RoomTe room;
	/**
	 * what 1 is success, with msg.obj holding the text to show. what 2 is failure. Both dismiss
	 * the dialog opened by the request method.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				final String temp = (String) msg.obj;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(LetterDetailActivity.this, temp, Toast.LENGTH_SHORT).show();
						// Result 2 signals the calling list to clear and reload from page 1.
						setResult(2);
						finish();
					}
				});

				break;
			case 2:
				dialog.dismiss();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(LetterDetailActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
					}
				});
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_letter_detail);
		// inintView must run first: it binds the views and reads the intent extras that inintSoure
		// branches on.
		inintView();
		inintSoure();

	}

	private void inintSoure() {
		// Priority is letter, then user, then room. For user and room, the date and content are
		// cleared.
		if(letter != null) {
			tv_name.setText(letter.getNickname());
			tv_date.setText(letter.getAddtime());
			tv_conent.setText(letter.getDescription());
			if (letter.getIs_class().equals("0")) {
				iv_title.setVisibility(View.VISIBLE);
				tv_title.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(letter.getHeadimgurl(), iv_title);
			} else {
				iv_title.setVisibility(View.GONE);
				tv_title.setVisibility(View.VISIBLE);
				tv_title.setText("班级");
			}
		} else if (user != null){
			tv_name.setText(user.getName());
			tv_date.setText("");
			tv_conent.setText("");
			// Both branches show the avatar image the same way, so group "2" makes no visible
			// difference.
			if (user.getGroup().equals("2")) {
				iv_title.setVisibility(View.VISIBLE);
				tv_title.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(user.getHeadimgurl(), iv_title);
			} else {
				iv_title.setVisibility(View.VISIBLE);
				tv_title.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(user.getHeadimgurl(), iv_title);
			}
		} else if (room != null) {
			tv_name.setText(room.getMember_name());
			tv_date.setText("");
			tv_conent.setText("");
			// The room branch leaves tv_title's visibility as the layout defines it.
			ImageLoader.getInstance().displayImage(room.getMember_headimgurl(), iv_title);
		}

		btn_fs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = edt_letter.getText().toString();
				loadSoure(content);
			}
		});

		iv_del.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delSoure();
			}
		});
	}

	private void loadSoure(String content) {
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		// re_member_id follows the same priority as the header: the letter's member id, the user's
		// id, or the room's member id. With no extra, the key is absent.
		if(letter != null) {
			map.put("re_member_id", letter.getMember_id());
		} else if (user != null) {
			map.put("re_member_id", user.getId());
		} else if (room != null) {
			map.put("re_member_id", room.getMember_id());
		}
		map.put("description", content);
		MyApplication.getInstance().threadPool.submit(new ApplyRunnable(map,mHandler,true));
	}

	private void delSoure() {
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		// The delete id is the letter's id, or else the user's id. A room extra adds no id key.
		if(letter != null) {
			map.put("id", letter.getId());
		} else if (user != null) {
			map.put("id", user.getId());
		}
		MyApplication.getInstance().threadPool.submit(new DelNoteRunnable(map,mHandler));
	}
	private void inintView() {
		iv_title = (CircleImageView) findViewById(R.id.iv_title);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_del = (TextView) findViewById(R.id.iv_del);
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_date = (TextView) findViewById(R.id.tv_date);
		tv_conent = (TextView) findViewById(R.id.tv_conent);
		edt_letter = (EditText) findViewById(R.id.edt_letter);
		btn_fs = (Button) findViewById(R.id.btn_fs);
		// Each getSerializableExtra returns null when the caller did not supply that extra, which
		// is what the null checks elsewhere rely on.
		letter = (Letter) getIntent().getSerializableExtra("letter");
		user = (UserEntiy) getIntent().getSerializableExtra("user");
		room = (RoomTe) getIntent().getSerializableExtra("room");

	}

}
