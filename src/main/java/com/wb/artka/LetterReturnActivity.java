/*
 * Screen that sets a translucent status bar and inflates activity_letter_return, with no further
 * behaviour.
 */
package com.wb.artka;

import android.os.Bundle;
import android.view.WindowManager;

public class LetterReturnActivity extends BaseFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_letter_return);
	}

}
