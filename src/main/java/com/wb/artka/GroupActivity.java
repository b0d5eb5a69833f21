/*
 * Screen that only inflates the activity_group layout and adds no behaviour.
 */
package com.wb.artka;

import android.os.Bundle;

public class GroupActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group);
	}

}
