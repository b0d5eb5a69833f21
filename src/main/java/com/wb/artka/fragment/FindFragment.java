/*
 * Hosts a school search screen that swaps between a list child fragment and a map child fragment,
 * and drives both from one shared result. When the activity is created, it shows the list, wires
 * the filter controls and sends a first request carrying only the member token, page and location.
 * Each filter popup stores its choice in a field or label and calls loadSeacher. loadSeacher
 * rebuilds the request from every current filter and submits a GetFindListRunnable to the
 * application thread pool. Results return through mHandler, which keeps the latest
 * SchoolCourseList for the popups and forwards it to whichever child isList marks as showing.
 */
package com.wb.artka.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wb.artka.MyApplication;
import com.wb.artka.R;
import com.wb.artka.adapter.ProAdapter;
import com.wb.artka.entity.Course;
import com.wb.artka.entity.SchoolCourseList;
import com.wb.artka.ruunable.GetFindListRunnable;
import com.wb.artka.utils.BarUtil;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.NoScrollListView;

import java.util.ArrayList;
import java.util.HashMap;

public class FindFragment extends BaseFragment {
	private LinearLayout ll_lb,ll_lbz,ll_dw,ll_find;
	private NoScrollListView nlv_lb, nlv_qb;
	private TextView tv_dw,tv_lieb,tv_qb,tv_map;
	/**
	 * Latest SchoolCourseList handed over by mHandler. It is replaced on each what 0 result and
	 * left untouched by what 2. The join, city and category popups all build their entries from
	 * it.
	 */
	private SchoolCourseList scllist;
	/**
	 * Current filters. join and coursetype are set by popup clicks, and null means no filter. city
	 * is copied from the tv_dw label in loadSeacher and stays null until the first search there.
	 */
	private String join,city,coursetype;
	private MyDialog daDialog;
	private HashMap<String, String> map;
	private ImageButton ib_back;
	private FrameLayout fl_find_content, otherFrameLayout;
	private FindListFragment findListFragment;
	private FindMapFragment findMapFragment;
	/**
	 * Never changed in this class, so every request built here asks for page 1. Later pages are
	 * requested by FindListFragment itself.
	 */
	private int page=1;
	private FragmentTransaction ft;
	private FragmentManager fm;
	/**
	 * Routes mHandler results: true sends them to findListFragment, false to findMapFragment. Only
	 * inintFragment, toMapFragment and toListFragment set it.
	 */
	private boolean isList=true;
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Views are looked up here because onViewCreated runs before onActivityCreated, where the
		// listeners and the first request rely on them.
		inintView(view);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fg_find,null);
		BarUtil.initAfterSetContentView(getActivity(), view);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Order matters: the list child must exist before loadSoure, because a result arriving
		// while isList is true calls bindData on findListFragment.
		inintFragment();
		addListener();
		loadSoure();

	}

	/**
	 * Initial request with no filters. Missing coordinates are sent as empty strings, so the lon
	 * and lat keys are always present. Unlike loadSeacher, it shows no progress dialog and leaves
	 * city null, and that null reaches FindListFragment through bindData.
	 */
	private void loadSoure() {
		String lon = MyApplication.getInstance().getLon();
		String lat = MyApplication.getInstance().getLat();
		map=new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(getActivity())
				.getToken());
		map.put("page", Integer.toString(page));
		if (TextUtils.isEmpty(lon)) {
			map.put("lon", "");
		}else {
			map.put("lon", lon);
		}
		if (TextUtils.isEmpty(lat)) {
			map.put("lat", "");
		}else {
			map.put("lat", lat);
		}
		MyApplication.getInstance().threadPool.submit(new GetFindListRunnable(map, mHandler));
	}

	/**
	 * ll_lb is the view found under R.id.ll_yq and opens the join filter, ll_lbz opens the
	 * category filter and ll_dw the city filter. Every field used here must already be set by
	 * inintView.
	 */
	private void addListener(){
		tv_map.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toMapFragment();
			}
		});

		ll_lb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showPopupWindow(view);
			}
		});
		ll_lbz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				showPopupLeiBieWindow(view);
			}
		});

		ib_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				onback(arg0);
			}
		});
		ll_dw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showPopupDwWindow(v);
			}
		});
	}

	//加入协会
	private void showPopupWindow(View view){
		// A new popup is built on every tap, anchored below the tapped view, so its entries always
		// reflect the current scllist.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.ff_lv, null);
		ListView  lv_ff = (ListView) contentView.findViewById(R.id.lv_ff);
		final ArrayList<String> list=new ArrayList<String>();
		list.add("全部");
		// Position 0 is the prepended 全部 entry, so list index i matches search_join index i - 1.
		// scllist comes from the last result handled by mHandler; until one arrives only 全部 shows.
		for (int i = 0; scllist != null && i < scllist.getSearch_join().size(); i++) {
			list.add(scllist.getSearch_join().get(i).getTitle());
		}
		ProAdapter adapter=new ProAdapter(list);
		lv_ff.setAdapter(adapter);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		return false;
        		// 这里如果返回true的话，touch事件将被拦截
        		// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        	}
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(view);
        lv_ff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_qb.setText(list.get(arg2));
				// The join value depends only on the tapped position. Position 1 sends join=1 and
				// position 2 sends join=0, while 全部 or any later row clears the filter.
				if (arg2==1) {
					join="1";
				}else if (arg2==2) {
					join="0";
				}else {
					join=null;
				}
				loadSeacher();
				popupWindow.dismiss();
			}
		});
	}

	//定位
	private void showPopupDwWindow(View view){
		// Position 0, 定位, stands for no city filter; the other rows are city names from
		// search_city_list.
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.ff_lv, null);
		ListView  lv_ff = (ListView) contentView.findViewById(R.id.lv_ff);
		final ArrayList<String> list=new ArrayList<String>();
		list.add("定位");
		for (int i = 0; scllist != null && i < scllist.getSearch_city_list().size(); i++) {
			list.add(scllist.getSearch_city_list().get(i).getCity());
		}
		ProAdapter adapter=new ProAdapter(list);
		lv_ff.setAdapter(adapter);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		return false;
        		// 这里如果返回true的话，touch事件将被拦截
        		// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        	}
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(view);
        lv_ff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The chosen city is kept only as the tv_dw label text, and loadSeacher reads it
				// back from there, so the label must be set before the call.
				tv_dw.setText(list.get(arg2));
				loadSeacher();
				popupWindow.dismiss();
			}
		});
	}
	
	/**
	 * Rebuilds the request map from scratch with every current filter, so a filter leaves the
	 * request only when its field is null or empty. For example, join=1, coursetype=null and the
	 * label 定位 send member_id, page, join, lon and lat, with no course_type or search_city_list.
	 * The dialog shown here is dismissed by mHandler on either result code.
	 */
	private void loadSeacher(){
		String lon = MyApplication.getInstance().getLon();
		String lat = MyApplication.getInstance().getLat();
		map=new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(getActivity())
				.getToken());
		map.put("page", Integer.toString(page));
		if (!TextUtils.isEmpty(join)) {
			map.put("join", join);
		}
		if (!TextUtils.isEmpty(coursetype)) {
			map.put("course_type", coursetype);
		}
		// Refreshed from the label on every search, so the last chosen city stays in effect when a
		// different filter changes.
		city=tv_dw.getText().toString();
		if (!city.equals("定位")) {
			map.put("search_city_list", city);
		}
		if (TextUtils.isEmpty(lon)) {
			map.put("lon", "");
		}else {
			map.put("lon", lon);
		}
		if (TextUtils.isEmpty(lat)) {
			map.put("lat", "");
		}else {
			map.put("lat", lat);
		}
		daDialog.show();
		MyApplication.getInstance().threadPool.submit(new GetFindListRunnable(map, mHandler));
	}
	
	//类别弹窗
	private void showPopupLeiBieWindow(View view){
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.ff_lv, null);
		ListView  lv_ff = (ListView) contentView.findViewById(R.id.lv_ff);
		final ArrayList<String> list=new ArrayList<String>();
		// list_lb runs parallel to list. The empty Course at index 0 lines up with 类别不限, so a
		// tapped position indexes both lists directly.
		final ArrayList<Course> list_lb=new ArrayList<Course>();
		list.add("类别不限");
		list_lb.add(new Course());
		for (int i = 0; scllist != null && i < scllist.getSearch_course_type().size(); i++) {
			list.add(scllist.getSearch_course_type().get(i).getTitle());
			list_lb.add(scllist.getSearch_course_type().get(i));
		}
		ProAdapter adapter=new ProAdapter(list);
		lv_ff.setAdapter(adapter);
		final PopupWindow popupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

		popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
        	@Override
        	public boolean onTouch(View v, MotionEvent event) {
        		Log.i("mengdd", "onTouch : ");
        		return false;
        		// 这里如果返回true的话，touch事件将被拦截
        		// 拦截后 PopupWindow的onTouchEvent不被调用，这样点击外部区域无法dismiss
        	}
        });
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
        popupWindow.showAsDropDown(view);
        lv_ff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_lieb.setText(list.get(arg2));
				// Position 0 clears the category filter. Any other position sends the id of the
				// matching Course; for example, position 2 sends the id of search_course_type item
				// 1.
				if (arg2==0) {
					coursetype=null;
					loadSeacher();
				}else {
					coursetype=list_lb.get(arg2).getId();
					loadSeacher();
				}
				popupWindow.dismiss();
			}
		});
	
    }
	/**
	 * isList goes false first so later results reach the map. The list container is then hidden,
	 * the back button shown, and the list fragment removed by its tag. No search is started here,
	 * so the new map fragment gets bindData only from the next result mHandler handles.
	 */
	protected void toMapFragment(){
		isList=false;
		fl_find_content.setVisibility(View.INVISIBLE);
		otherFrameLayout.setVisibility(View.VISIBLE);
		tv_map.setVisibility(View.GONE);
		ib_back.setVisibility(View.VISIBLE);
		findMapFragment=new FindMapFragment();
		FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.otherFrameLayout, findMapFragment, "mapFragment");
		Fragment fragment=getChildFragmentManager().findFragmentByTag("listFragment");
		if (fragment!=null) {
			transaction.remove(fragment);
		}
		transaction.commit();
	}
	
	/**
	 * Reverses toMapFragment with a fresh FindListFragment, filled by a new search with the
	 * current filters.
	 */
	protected void toListFragment(){
		isList=true;
		fl_find_content.setVisibility(View.VISIBLE);
		otherFrameLayout.setVisibility(View.INVISIBLE);
		tv_map.setVisibility(View.VISIBLE);
		ib_back.setVisibility(View.GONE);
		findListFragment=new FindListFragment();
		FragmentTransaction transaction=getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.fl_find_content, findListFragment, "listFragment");
		Fragment fragment=getChildFragmentManager().findFragmentByTag("mapFragment");
		if (fragment!=null) {
			transaction.remove(fragment);
		}
		transaction.commit();
		loadSeacher();
	}
	
	/**
	 * Places the first list child under the listFragment tag that toMapFragment looks up. It hides
	 * the back button, which stays hidden until toMapFragment has created findMapFragment.
	 */
	private void inintFragment(){
		isList=true;
		tv_map.setVisibility(View.VISIBLE);
		findListFragment=new FindListFragment();
		fm=getChildFragmentManager();
		ft=fm.beginTransaction();
		ib_back.setVisibility(View.GONE);
		ft.replace(R.id.fl_find_content, findListFragment, "listFragment").commitAllowingStateLoss();
	}
	
	/**
	 * GetFindListRunnable reports back here: what 0 carries a SchoolCourseList in obj, and what 2
	 * carries none. Any other code is ignored and leaves a shown dialog open.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 0:
					scllist = (SchoolCourseList) msg.obj;
					if (isList) {
						// The filters are passed along so that the list fragment's load-more
						// requests repeat them.
						findListFragment.bindData(scllist,join,coursetype,city);

					}else {
						findMapFragment.bindData(scllist);
					}
					daDialog.dismiss();
					break;
				case 2:
					if (isList) {
						// A null result makes FindListFragment clear its rows and show its empty
						// view.
						findListFragment.bindData(null,join,coursetype,city);
					}else {
						// A result without a list clears the map's markers.
						findMapFragment.bindData(new SchoolCourseList());
					}
					daDialog.dismiss();
					break;
			}
		}
	};

	private void inintView(View view) {
		fl_find_content=(FrameLayout) view.findViewById(R.id.fl_find_content);
		otherFrameLayout=(FrameLayout) view.findViewById(R.id.otherFrameLayout);
		ll_lb=(LinearLayout) view.findViewById(R.id.ll_yq);
		ll_dw=(LinearLayout) view.findViewById(R.id.ll_dw);
		ll_lbz=(LinearLayout) view.findViewById(R.id.ll_lbz);
		ll_find=(LinearLayout) view.findViewById(R.id.ll_find);
		
		tv_map=(TextView) view.findViewById(R.id.tv_map);
		tv_dw=(TextView) view.findViewById(R.id.tv_dw);
		tv_lieb=(TextView) view.findViewById(R.id.tv_lieb);
		tv_qb=(TextView) view.findViewById(R.id.tv_qb);
		ib_back=(ImageButton) view.findViewById(R.id.ib_back);
		// daDialog is shown by loadSeacher and dismissed by mHandler.
		daDialog=new MyDialog(getActivity());
	}
	
	public void onback(View view){
		// findMapFragment is set by toMapFragment, the same call that makes ib_back visible.
		if (!findMapFragment.isHidden()){
			toListFragment();
		}
	}
}
