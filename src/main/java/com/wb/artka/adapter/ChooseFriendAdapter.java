package com.wb.artka.adapter;

import android.content.Context;

import com.wb.artka.R;

/**
 * The friends to choose from: five fixed rows that do not depend on any data.
 */
public class ChooseFriendAdapter extends FixedRowsAdapter {

	public ChooseFriendAdapter(Context context) {
		super(context, R.layout.choose_friend_itme, 5);
	}
}
