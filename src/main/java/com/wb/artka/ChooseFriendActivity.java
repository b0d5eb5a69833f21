/*
 * Friend-choosing screen that loads its layout under a translucent status bar and fills its list
 * with a ChooseFriendAdapter built with this activity.
 */
package com.wb.artka;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ListView;

import com.wb.artka.adapter.ChooseFriendAdapter;

//选择好友
public class ChooseFriendActivity extends BaseFragmentActivity {

	private ListView lv_friend;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_choose_friend);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// inintView must run before setAdapter, or lv_friend is still null.
		inintView();
		lv_friend.setAdapter(new ChooseFriendAdapter(this));
	}

	private void inintView() {
		lv_friend=(ListView) findViewById(R.id.lv_friend);
	}
}
