/*
 * Collects a free-text suggestion and submits it in the background. The submit button rejects
 * empty text with a toast; otherwise loadSoure shows a MyDialog and gives a SuggesRunnable on the
 * shared thread pool a map of the stored token and the text. Replies come back through mHandler.
 * Message 1 carries a String that is shown before the screen closes. Message 2 shows a failure
 * toast and leaves the screen open so the text can be sent again.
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

import com.wb.artka.ruunable.SuggesRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.util.HashMap;

public class SuggesActivity extends BaseFragmentActivity {
	private Button btn_return;
	private Button btn_submit;
	private EditText et_contents;
	private MyDialog dialog;
	private HashMap<String, String> map;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// translucent status bar
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_sugges);
		inintView();
	}

	private void inintView() {
		btn_submit = (Button) findViewById(R.id.btn_submit);
		et_contents = (EditText) findViewById(R.id.et_contents);
		btn_submit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String conent = et_contents.getText().toString();
				// TextUtils.isEmpty is true for an empty string, so an empty field never reaches
				// loadSoure; text made only of spaces still passes.
				if (TextUtils.isEmpty(conent)) {
					Toast.makeText(SuggesActivity.this, "内容不能为空",
							Toast.LENGTH_SHORT).show();
				} else {
					loadSoure(conent);
				}
			}
		});
	}

	private void loadSoure(String conent) {
		// A new progress dialog is made on each submit; message 1 or 2 dismisses it.
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		// The stored token from SystemTempData is sent under the member_id key.
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("description", conent);
		MyApplication.getInstance().threadPool
				.submit(new SuggesRunnable(map, mHandler));
	}

	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog.dismiss();
				// Read as a String; this is the text the toast shows just before finish closes the
				// activity.
				final String temp = (String) msg.obj;
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(SuggesActivity.this, temp,
								Toast.LENGTH_SHORT).show();
						finish();
					}
				});
				break;
			case 2:
				// The activity is not finished here, so the typed text stays in the field for
				// another submit.
				dialog.dismiss();
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						Toast.makeText(SuggesActivity.this, "提交失败",
								Toast.LENGTH_SHORT).show();

					}
				});
				break;
			default:
				break;
			}
		};
	};
}
