package com.wb.artka.adapter;

import android.content.Context;

import com.wb.artka.R;

/**
 * The people followed: five fixed rows that do not depend on any data.
 */
public class AttentionAdapter extends FixedRowsAdapter {

	public AttentionAdapter(Context context) {
		super(context, R.layout.attention_item, 5);
	}
}
