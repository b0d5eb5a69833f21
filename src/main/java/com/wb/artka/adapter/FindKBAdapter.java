package com.wb.artka.adapter;

import android.content.Context;

import com.wb.artka.R;

/**
 * The course timetable: five fixed rows that do not depend on any data.
 */
public class FindKBAdapter extends FixedRowsAdapter {

	public FindKBAdapter(Context context) {
		super(context, R.layout.kb_item, 5);
	}
}
