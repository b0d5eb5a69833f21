/*
 * Publishes a recorded video: it shows a thumbnail of the file at filePath, takes a description of
 * up to 140 characters, and sends it with the id, url, class id, title and thumbnail image url
 * passed in through the intent. Submitting shows a loading dialog and runs FaBuRunnable on the
 * shared thread pool. mHandler handles the result: what 1 shows the returned message, sets result
 * code 2 and closes, while what 2 shows a failure toast and keeps the screen open.
 */
package com.wb.artka;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.wb.artka.entity.HeaderImg;
import com.wb.artka.ruunable.FaBuRunnable;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.util.HashMap;

public class RecordingActivity extends BaseFragmentActivity {
	private EditText et_ds;
	private TextView tv_length;
	private Button btn_fabu;
	private String filePath;
	private ImageView iv_slt;
	private String id,url,classId,title;
	private HashMap<String, String> map;
	private HeaderImg headerImg;
	private MyDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recording);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		inintView();
	}

	private void inintView() {
		iv_slt = (ImageView) findViewById(R.id.iv_slt);
		et_ds = (EditText) findViewById(R.id.et_ds);
		tv_length = (TextView) findViewById(R.id.tv_length);
		btn_fabu = (Button) findViewById(R.id.btn_fabu);
		// All publish parameters come from the launching intent; img must be a HeaderImg, since
		// loadSoure reads its head image url.
		filePath = getIntent().getStringExtra("filePath");
		id=getIntent().getStringExtra("id");
		url=getIntent().getStringExtra("url");
		classId=getIntent().getStringExtra("classId");
		title=getIntent().getStringExtra("title");
		headerImg=(HeaderImg)getIntent().getSerializableExtra("img");
		// The preview thumbnail is built from the local video file path.
		iv_slt.setImageBitmap(StringUtils.getVideoThumbnail(filePath));

		btn_fabu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String ds = et_ds.getText().toString();
				if (TextUtils.isEmpty(ds)) {
					Toast.makeText(RecordingActivity.this, "说明不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					loadSoure(ds);
				}
			}
		});
		et_ds.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			// Text over 140 characters is cut back to 140, which calls this again and shows
			// "140/140"; the submit button only rejects an empty description.
			@Override
			public void afterTextChanged(Editable arg0) {
				String temp = et_ds.getText().toString();
				if (temp.length() > 140) {
					Toast.makeText(RecordingActivity.this, "不能超过140个字",
							Toast.LENGTH_SHORT).show();
					arg0.delete(140, arg0.length());
				} else {
					// The counter shows the current length, e.g. 12 characters gives "12/140".
					tv_length.setText(temp.length() + "/" + 140);
				}
			}
		});

	}
	/**
	 * Builds the form from the intent values plus the description and the stored token as
	 * member_id, then submits it; dialog is assigned first so mHandler can dismiss it.
	 */
	private void loadSoure(String ds) {
		dialog=new MyDialog(this);
		dialog.show();
		map=new HashMap<>();
		String myid= SystemTempData.getInstance(this).getToken();
		map.put("member_id",myid);
		map.put("class_id",classId);
		map.put("id",id);
		map.put("url",url);
		map.put("title",title);
		map.put("thumb",headerImg.getHeadimgurl());
		map.put("description", ds);
		MyApplication.getInstance().threadPool.submit(new FaBuRunnable(map,mHandler));
	}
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
							Toast.makeText(RecordingActivity.this, temp, Toast.LENGTH_SHORT).show();
							// Result code 2 is set only on success, for the activity that started
							// this one.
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
							Toast.makeText(RecordingActivity.this, "提交失败", Toast.LENGTH_SHORT).show();
						}
					});
					break;
			}
		}
	};
}
