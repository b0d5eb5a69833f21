/*
 * Shows a non-scrolling list filled by FindKBAdapter. The list view is found when the view is
 * created and gets its adapter once the activity exists.
 */
package com.wb.artka.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wb.artka.R;
import com.wb.artka.adapter.FindKBAdapter;
import com.wb.artka.view.NoScrollListView;

public class FindKBFragment extends BaseFragment{
	private NoScrollListView nlv_kb;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fg_kb, null);
		return view;
	}
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}

	private void inintView(View view) {
		nlv_kb=(NoScrollListView) view.findViewById(R.id.nlv_kb);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter receives only the activity; this class passes it no data and keeps no
		// reference to it.
		FindKBAdapter adapter=new FindKBAdapter(getActivity());
		nlv_kb.setAdapter(adapter);
	}

}
