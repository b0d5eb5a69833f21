/*
 * Shows search results as a paged list of schools. The first page comes from the parent
 * FindFragment, and later pages are loaded here. bindData replaces the rows and stores the
 * filters. onLoadMore calls loadSoure, which repeats those filters with the current page; results
 * come back through mHandler, which appends rows and updates page. Tapping a row opens
 * FindDetailActivity with that school's id and title.
 */
package com.wb.artka.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.wb.artka.FindDetailActivity;
import com.wb.artka.MyApplication;
import com.wb.artka.R;
import com.wb.artka.entity.SchoolCourseList;
import com.wb.artka.entity.Schools;
import com.wb.artka.ruunable.GetFindListRunnable;
import com.wb.artka.utils.CommonAdapter;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.ViewHolder;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FindListFragment extends BaseFragment implements XListView.IXListViewListener {
	private XListView lv_find;
	private SchoolCourseList sclList;
	private ArrayList<Schools> myList = new ArrayList<Schools>();
	private CommonAdapter<Schools> adapter;
	private MyDialog dialog;
	/**
	 * Overwritten by the page string of each result. A response carrying "3" makes the next
	 * load-more ask for page 3, while "0" ends loading.
	 */
	public int page = 1;
	private Map<String, String> map;
	private String join, city, coursetype;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fg_find_list, null);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		addListener();
	}

	private void addListener() {
		lv_find.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				Intent intent = new Intent(getActivity(),
						FindDetailActivity.class);
				// Positions are offset by one: position 1 opens myList item 0, because the code
				// treats position 0 as a row outside myList.
				intent.putExtra("jgId", myList.get(position - 1).getId());
				intent.putExtra("title", myList.get(position - 1).getTitle());
				startActivity(intent);
			}
		});
	}

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					// dialog is set here because loadSoure, the only method that submits to this
					// handler, creates it before submitting.
					dialog.dismiss();
					sclList = (SchoolCourseList) msg.obj;
					page = Integer.valueOf(sclList.getPage());
					if (sclList.getList() != null) {
						myList.addAll(sclList.getList());
					}
					adapter.notifyDataSetChanged();
					// A page of "0" turns off both pulls, so no further load-more request can
					// start.
					if (sclList.getPage().equals("0")) {
						post(new Runnable() {
							@Override
							public void run() {
								lv_find.setPullRefreshEnable(false);
								lv_find.setPullLoadEnable(false);
							}
						});

					}
					break;
				case 2:
					dialog.dismiss();
					break;
			}
		}
	};

	private void inintView(View view) {
		lv_find = (XListView) view.findViewById(R.id.lv_find);
		// Both pulls start off; bindData turns load-more on when the page value is above 0.
		lv_find.setPullLoadEnable(false);
		lv_find.setPullRefreshEnable(false);
		lv_find.setXListViewListener(this);
	}

	/**
	 * Replaces rather than appends: rows are cleared first, then filled from the new result. A
	 * null result leaves the list empty with emp_view2 as its empty view, and a page of 0 or less
	 * turns load-more off. The adapter is created on the first result that has a list and is
	 * reused afterwards.
	 */
	public void bindData(SchoolCourseList sclList, String join, String coursetype, String city) {
		this.join = join;
		this.coursetype = coursetype;
		this.city = city;
		myList.clear();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		if (sclList == null) {
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.emp_view2, null);
			lv_find.setEmptyView(view);
		} else {
			page = Integer.valueOf(sclList.getPage());
			if (page > 0) {
				lv_find.setPullLoadEnable(true);
			} else {
				lv_find.setPullLoadEnable(false);
			}
			if (sclList.getList() != null) {
				myList.addAll(sclList.getList());
				if (adapter == null) {
					adapter = new CommonAdapter<Schools>(getActivity(),
							R.layout.find_list_adapter, myList) {

						@Override
						public void convert(ViewHolder holder, Schools t) {
							holder.setImageUrl(R.id.iv_title, t.getThumb());
							holder.setText(R.id.tv_title, t.getTitle());
							holder.setText(R.id.tv_address, t.getAddress());
							// Distance shows only when present, and the join badge only when
							// is_join is "1". Each row sets both visibility states explicitly.
							if (!TextUtils.isEmpty(t.getDistance())) {
								holder.setVisible(R.id.tv_number, true);
								holder.setText(R.id.tv_number, t.getDistance());
							} else {
								holder.setVisible(R.id.tv_number, false);
							}

							if (t.getIs_join().equals("1")) {
								holder.setVisible(R.id.tv_join, true);
							} else {
								holder.setVisible(R.id.tv_join, false);
							}
						}
					};
					lv_find.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}

			}

		}

	}

	private void loadSoure() {
		String lon = MyApplication.getInstance().getLon();
		String lat = MyApplication.getInstance().getLat();
		dialog = new MyDialog(getActivity());
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(getActivity())
				.getToken());
		map.put("page", Integer.toString(page));
		if (!TextUtils.isEmpty(join)) {
			map.put("join", join);
		}
		if (!TextUtils.isEmpty(coursetype)) {
			map.put("course_type", coursetype);
		}
		// A null or 定位 city sends no city filter; a null city comes from FindFragment's first
		// request.
		if (city != null && !city.equals("定位")) {
			map.put("search_city_list", city);
		}
		if (TextUtils.isEmpty(lon)) {
			map.put("lon", "");
		} else {
			map.put("lon", lon);
		}
		if (TextUtils.isEmpty(lat)) {
			map.put("lat", "");
		} else {
			map.put("lat", lat);
		}
		MyApplication.getInstance().threadPool.submit(new GetFindListRunnable(
				map, mHandler));

	}

	/**
	 * Pull-to-refresh is only ever disabled in this class, so this callback does nothing.
	 */
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// mHandler appends these results to myList instead of replacing them.
		loadSoure();
	}
}
