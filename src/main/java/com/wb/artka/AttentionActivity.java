/*
 * Shows the attention screen: its layout under a translucent status bar, with the list filled once
 * in onCreate by an AttentionAdapter built with this activity.
 */
package com.wb.artka;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import com.wb.artka.adapter.AttentionAdapter;

//关注
public class AttentionActivity extends BaseFragmentActivity{
	private ListView lv_attention;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_attention);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);	//透明状态栏
		lv_attention=(ListView) findViewById(R.id.lv_attention);
		lv_attention.setAdapter(new AttentionAdapter(this));
	}
}
