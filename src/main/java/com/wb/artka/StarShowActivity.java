package com.wb.artka;

import android.os.Bundle;
import android.view.WindowManager;

import com.wb.artka.fragment.Start_showFragment;

//星秀场
/**
 * Hosts Start_showFragment, which makes the star-show list, in the content_layout container.
 */
public class StarShowActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start_show);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);	//透明状态栏
		// A restored activity already has the fragment back in its container.
		if (savedInstanceState == null) {
			changeFragment(R.id.content_layout, new Start_showFragment(), true);
		}
	}
}
