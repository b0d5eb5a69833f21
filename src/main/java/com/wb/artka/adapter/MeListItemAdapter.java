package com.wb.artka.adapter;

import android.content.Context;

import com.wb.artka.R;

/**
 * The entries of one MeListAdapter row: three fixed rows that do not depend on any data.
 */
public class MeListItemAdapter extends FixedRowsAdapter {

	public MeListItemAdapter(Context context) {
		super(context, R.layout.me_item, 3);
	}
}
