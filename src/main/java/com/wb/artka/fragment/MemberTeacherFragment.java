/*
 * Shows a member list from fg_teacher_member backed by MemberListAdapter. onViewCreated finds
 * lv_teacher, and onActivityCreated, which runs afterwards, builds the adapter with the activity
 * and attaches it, so the list field is already set when it is used.
 */
package com.wb.artka.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.wb.artka.R;
import com.wb.artka.adapter.MemberListAdapter;

public class MemberTeacherFragment extends BaseFragment {

	private ListView lv_teacher;
	private MemberListAdapter adapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fg_teacher_member, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		inintData();
	}

	/**
	 * Uses the same adapter class as the class and student lists, built from the activity alone,
	 * so these three lists differ only in layout and view id.
	 */
	private void inintData() {
		adapter = new MemberListAdapter(getActivity());
		lv_teacher.setAdapter(adapter);
	}

	private void inintView(View view) {
		lv_teacher = (ListView) view.findViewById(R.id.lv_teacher);
	}
	
	
}
