/*
 * Shows the create-group layout under a translucent status bar; goBack closes the screen.
 */
package com.wb.artka;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

//创建群组
public class AddGroupActivity extends BaseFragmentActivity {
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_group);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);	//透明状态栏
	}
	
	/**
	 * The View parameter fits android:onClick handlers and is ignored.
	 */
	public void goBack(View view){
		finish();
	}
}
