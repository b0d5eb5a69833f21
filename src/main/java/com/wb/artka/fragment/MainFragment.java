/*
 * Home screen that routes taps on image tiles to other activities. inintView registers this
 * fragment as the click listener for iv_tgp, iv_ktj and iv_xxc, and onClick picks the target by
 * view id. btn_class is declared but never looked up.
 */
package com.wb.artka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.wb.artka.ClassroomActivity;
import com.wb.artka.R;
import com.wb.artka.StarShowActivity;

public class MainFragment extends BaseFragment implements View.OnClickListener {

	private ImageView iv_tgp,iv_ktj,iv_xxc;
	private Button btn_class;
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_main, null);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void inintView(View view) {
		iv_tgp = (ImageView) view.findViewById(R.id.iv_tgp);
		iv_ktj = (ImageView) view.findViewById(R.id.iv_ktj);
		iv_xxc = (ImageView) view.findViewById(R.id.iv_xxc);
		iv_tgp.setOnClickListener(this);
		iv_ktj.setOnClickListener(this);
		iv_xxc.setOnClickListener(this);
	}

	/**
	 * A switch on the view id; iv_xxc starts StarShowActivity and iv_ktj starts ClassroomActivity,
	 * and an id with no case, such as iv_tgp, falls through with no action.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_xxc:

			Intent intent = new Intent(getActivity(), StarShowActivity.class);
			startActivity(intent);
			break;

		case R.id.iv_ktj:

			Intent intent1 = new Intent(getActivity(), ClassroomActivity.class);
			startActivity(intent1);
			break;
		}
	}
}
