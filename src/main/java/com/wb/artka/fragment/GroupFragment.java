/*
 * Shows a list backed by GroupAdapter and a btn_cj button that opens AddGroupActivity. inintView
 * finds both views and wires the button during onViewCreated; the adapter is attached in
 * onActivityCreated, which runs after the list has been found.
 */
package com.wb.artka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.wb.artka.AddGroupActivity;
import com.wb.artka.R;
import com.wb.artka.adapter.GroupAdapter;

public class GroupFragment extends BaseFragment {

	private ListView lv_group;
	private Button btn_cj;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		return inflater.inflate(R.layout.fg_group, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}

	/**
	 * Runs from onViewCreated, so the click listener is live as soon as the view exists.
	 */
	private void inintView(View view) {
		lv_group=(ListView) view.findViewById(R.id.lv_group);
		btn_cj = (Button) view.findViewById(R.id.btn_cj);
		btn_cj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(getActivity(), AddGroupActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter receives only the activity; whatever rows it shows come from inside
		// GroupAdapter.
		lv_group.setAdapter(new GroupAdapter(getActivity()));
	}
	
}
