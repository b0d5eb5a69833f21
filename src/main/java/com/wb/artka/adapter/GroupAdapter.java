package com.wb.artka.adapter;

import android.content.Context;

import com.wb.artka.R;

/**
 * The groups: five fixed rows that do not depend on any data.
 */
public class GroupAdapter extends FixedRowsAdapter {

	public GroupAdapter(Context context) {
		super(context, R.layout.group_item, 5);
	}
}
