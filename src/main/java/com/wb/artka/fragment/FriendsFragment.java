/*
 * Shows an add-friend button that opens AddFriendsActivity, and above it an expandable list that
 * PinyinAdapter builds from a fixed set of names, with every group opened. Views are found in
 * onViewCreated, and the listener and adapter are attached in onActivityCreated, which runs
 * afterwards, so both fields are set by then.
 */
package com.wb.artka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.wb.artka.AddFriendsActivity;
import com.wb.artka.R;
import com.wb.artka.adapter.PinyinAdapter;

import java.util.ArrayList;
import java.util.List;

public class FriendsFragment extends BaseFragment {

	private PinyinAdapter adapter;
	private List<String> names;
	private ExpandableListView eListView;
	private Button btn_cj;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		return inflater.inflate(R.layout.fg_friends, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}


	private void inintView(View view) {
		btn_cj = (Button) view.findViewById(R.id.btn_cj);
		btn_cj.setText("添加好友");
		eListView=(ExpandableListView) view.findViewById(R.id.lv_group);
	}


	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		btn_cj.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent  = new Intent(getActivity(), AddFriendsActivity.class);
				startActivity(intent);
			}
		});
		// Seventeen literal strings, mixing Latin and Chinese, are the only data source; no
		// request is made.
		names = new ArrayList<String>();
		names.add("lxz");
		names.add("A酱");
		names.add("芙兰");
		names.add("鱼鱼");
		names.add("妹妹");
		names.add("你好");
		names.add("林小姐");
		names.add("联盟");
		names.add("L");
		names.add("xdsfsdggsdsf");
		names.add("星星");
		names.add("刀誓死");
		names.add("Java");
		names.add("倒塌");
		names.add("黑人");
		names.add("a妹");
		names.add("aYa");


		// The third argument, "friends", is passed through to the adapter as it stands; the group
		// count read below comes from the adapter after it has taken these names.
		adapter = new PinyinAdapter(this.getActivity(), names,"friends");
		eListView.setAdapter(adapter);
		// 代码展开所有列表项（确保所有项都被展开，这里有多少组就展开多少组）
		int length = adapter.getGroupCount();
		for (int i = 0; i < length; i++) {
			eListView.expandGroup(i);
		}
	}


	
}
