/*
 * Hosts a FindKBFragment in the vp_ck container of activity_standard, using the base class's
 * changeFragment.
 */
package com.wb.artka;

import android.os.Bundle;

import com.wb.artka.fragment.FindKBFragment;

public class StandardClassActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_standard);
		this.changeFragment(R.id.vp_ck, new FindKBFragment(), true);
	}

}
