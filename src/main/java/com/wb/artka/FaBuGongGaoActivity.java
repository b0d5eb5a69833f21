/*
 * Publishes a text announcement for a class. The class id and heading come from the intent, and
 * the button sends the entered text with the member token through a GonggaoRunnable. On code 1,
 * mHandler shows success and closes the screen; on code 2 it shows a failure toast.
 */
package com.wb.artka;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.wb.artka.ruunable.GonggaoRunnable;
import com.wb.artka.utils.SystemTempData;

import java.util.HashMap;

public class FaBuGongGaoActivity extends BaseFragmentActivity {
	private TextView tb_bj;
	private EditText edt_baogao;
	private Button btn_fabu;
	private HashMap<String, String> map;
	private String title;
	private String classId;
	private Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(FaBuGongGaoActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
						// Only a successful publish closes the screen; a failure leaves the text
						// for another try.
						finish();
			}
		});
				break;
			case 2:
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(FaBuGongGaoActivity.this, "发布失败", Toast.LENGTH_SHORT).show();
					}
				});
				break;

			default:
				break;
			}
		};
	};
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Translucent status bar
		getWindow().addFlags(
		WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_fabu);
		initView();
		btn_fabu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content=edt_baogao.getText().toString();
				// Empty text stops here with a toast, and no request is sent.
				if (TextUtils.isEmpty(content)) {
					Toast.makeText(FaBuGongGaoActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
				}else{
					// Each tap with text submits its own request; the text field is kept.
					loadSoure(content);
				}
			}
		});
	}

	private void initView() {
		// This runs after setContentView because it both reads the extras and looks up the views.
		classId=getIntent().getStringExtra("classId");
		title=getIntent().getStringExtra("title");
		tb_bj=(TextView)this.findViewById(R.id.tb_bj);
		edt_baogao=(EditText)this.findViewById(R.id.edt_baogao);
		btn_fabu=(Button)this.findViewById(R.id.btn_fabu);
		tb_bj.setText(title);
	}
	private void loadSoure(String content) {
		map = new HashMap<String, String>();
		map.put("member_id",SystemTempData.getInstance(this).getToken());
		map.put("description",content);
		map.put("class_id", classId);
		MyApplication.getInstance().threadPool.submit(new GonggaoRunnable(map, mHandler));
	}
	
}
