package com.wb.artka.view;

import android.app.Dialog;
import android.content.Context;

import com.wb.artka.R;

/**
 * The loading dialog shown while a request runs. Back cancels it; a touch outside does not.
 * dismiss() may be called from any thread (Dialog posts it to its own thread).
 */
public class MyDialog extends Dialog {

	public MyDialog(Context context) {
		super(context, R.style.Theme_dialog);
		setContentView(R.layout.load_dir_page);
		setCanceledOnTouchOutside(false);
	}
}
