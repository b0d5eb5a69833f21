/*
 * Hosts a three-tab screen whose bottom bar switches a notice-board, a find and a me fragment
 * inside content_layout, and it also runs periodic location updates. onCreate binds the tab views,
 * adds the notice-board fragment as the first visible one, then configures and starts the location
 * client; onDestroy stops it. A tab tap goes through onClick to one change method, which creates
 * its fragment on first use, hands it to addOrShowFragment and repaints all three tabs.
 * currentFragment is the shared state that decides what is hidden on the next switch. Each
 * location fix is written as strings into the application's lat and lon fields.
 */
package com.wb.artka;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.wb.artka.fragment.FindFragment;
import com.wb.artka.fragment.MeFragment;
import com.wb.artka.fragment.NoticeBoardFragment;

public class MainActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private RelativeLayout rl_mains, rl_find, rl_me;
	private TextView tv_mains, tv_find, tv_me;
	private ImageView iv_mains, iv_find, iv_me;
	private MeFragment meFragment;
	private FindFragment findFragment;
	private NoticeBoardFragment mainFragment;
	/**
	 * Fragment now shown in content_layout; addOrShowFragment hides it on the next switch, so it
	 * must be set before any tab is tapped, which inintData does.
	 */
	private Fragment currentFragment;
	private LocationClient mLocationClient ;
	/**
	 * Registered with the location client in inintLocation, so every fix it delivers arrives here.
	 */
	public MyLocationListenner myListener = new MyLocationListenner();
	boolean isFirstLoc = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		// Order matters: views must be bound before inintData writes tab icons, and inintLocation
		// must build mLocationClient before start is called on it.
		inintContorl();
		inintData();
		inintLocation();
		mLocationClient.start();
	}

	private void inintLocation() {
		mLocationClient = new LocationClient(this);     //声明LocationClient类
		mLocationClient.registerLocationListener(myListener);    //注册监听函数
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		// Request interval in milliseconds, so 10000 asks for a fix about every ten seconds while
		// the client runs.
		int span=10000;
		option.setScanSpan(span);//设置发起定位请求的间隔
		option.setIsNeedAddress(true);//设置需要地址信息
		option.setOpenGps(true);//设置使用gps
		option.setLocationNotify(true);//设置当gps有效时输出GPS结果
		option.setIsNeedLocationDescribe(true);//设置需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);//设置需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false);//设置在stop的时候杀死定位进程
		option.SetIgnoreCacheException(false);//设置收集CRASH信息
		option.setEnableSimulateGps(false);//设置过滤GPS仿真结果
		mLocationClient.setLocOption(option);
	}

	private void inintData() {
		// The null check and isAdded guard keep the notice-board fragment from being created or
		// added a second time.
		if(mainFragment==null){
			mainFragment=new NoticeBoardFragment();
		}
		if(!mainFragment.isAdded()){
			getSupportFragmentManager().beginTransaction()
					.add(R.id.content_layout, mainFragment).commit();
			// Marking it current gives addOrShowFragment something to hide on the first switch;
			// the highlight below matches changeMain.
			currentFragment = mainFragment;
			iv_mains.setImageResource(R.drawable.main2);
			tv_mains.setTextColor(Color.parseColor("#ffffff"));
			iv_find.setImageResource(R.drawable.find);
			tv_find.setTextColor(Color.parseColor("#000000"));
			iv_me.setImageResource(R.drawable.me);
			tv_me.setTextColor(Color.parseColor("#000000"));
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.i("onResume", "main    onResume");
	}
	/**
	 * Leaves outState empty and skips the superclass call, so no fragment or view state is saved
	 * for this activity.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
	}

	private void inintContorl() {
		rl_mains=(RelativeLayout)findViewById(R.id.rl_mains);
		rl_find=(RelativeLayout)findViewById(R.id.rl_find);
		rl_me=(RelativeLayout)findViewById(R.id.rl_me);
		rl_mains.setOnClickListener(this);
		rl_find.setOnClickListener(this);
		rl_me.setOnClickListener(this);

		iv_mains=(ImageView)findViewById(R.id.iv_mains);
		iv_find=(ImageView)findViewById(R.id.iv_find);
		iv_me=(ImageView)findViewById(R.id.iv_me);

		tv_mains=(TextView)findViewById(R.id.tv_mains);
		tv_find=(TextView)findViewById(R.id.tv_find);
		tv_me=(TextView)findViewById(R.id.tv_me);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_mains:
			changeMain();
			break;
		case R.id.rl_find:
			changeFind();
			break;
		case R.id.rl_me:
			changeMe();
			break;
		default:
			break;
		}
	}

	/**
	 * Switches content_layout in one committed transaction: the current fragment is hidden, not
	 * removed, so each tab keeps its view; an unattached fragment is added, an attached one is
	 * shown. Tapping the active tab returns before any commit. Example: main shown, first tap on
	 * find gives hide(main).add(find); tapping main then gives hide(find).show(main).
	 */
	private void addOrShowFragment(FragmentTransaction transaction,
			Fragment fragment) {
		if (currentFragment == fragment){
			return;
		}
		if (!fragment.isAdded()) {
			transaction.hide(currentFragment)
					.add(R.id.content_layout, fragment).commit();
		} else {
			transaction.hide(currentFragment).show(fragment).commit();
		}
		currentFragment = fragment;
	}
	/**
	 * Each change method repaints all three tabs: the chosen one gets its "2" drawable and white
	 * text, the other two their plain drawable and black text.
	 */
	public void changeMain() {
		if (mainFragment == null) {
			mainFragment = new NoticeBoardFragment();
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		addOrShowFragment(transaction, mainFragment);
		iv_mains.setImageResource(R.drawable.main2);
		tv_mains.setTextColor(Color.parseColor("#ffffff"));
		iv_find.setImageResource(R.drawable.find);
		tv_find.setTextColor(Color.parseColor("#000000"));
		iv_me.setImageResource(R.drawable.me);
		tv_me.setTextColor(Color.parseColor("#000000"));
	}
	/**
	 * Same pattern as changeMain, with the find tab highlighted.
	 */
	public void changeFind() {
		if (findFragment == null) {
			findFragment = new FindFragment();
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		addOrShowFragment(transaction, findFragment);
		iv_mains.setImageResource(R.drawable.main);
		tv_mains.setTextColor(Color.parseColor("#000000"));
		iv_find.setImageResource(R.drawable.find2);
		tv_find.setTextColor(Color.parseColor("#ffffff"));
		iv_me.setImageResource(R.drawable.me);
		tv_me.setTextColor(Color.parseColor("#000000"));
	}
	/**
	 * Same pattern as changeMain, with the me tab highlighted.
	 */
	public void changeMe() {
		if (meFragment == null) {
			meFragment = new MeFragment();
		}
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		addOrShowFragment(transaction, meFragment);
		iv_mains.setImageResource(R.drawable.main);
		tv_mains.setTextColor(Color.parseColor("#000000"));
		iv_find.setImageResource(R.drawable.find);
		tv_find.setTextColor(Color.parseColor("#000000"));
		iv_me.setImageResource(R.drawable.me2);
		tv_me.setTextColor(Color.parseColor("#ffffff"));
	}
	@Override
	protected void onDestroy() {
		// Stopping before super.onDestroy ends the ten-second requests, so no more fixes reach
		// myListener after the activity closes.
		mLocationClient.stop();
		super.onDestroy();
	}
	/**
	 * A null fix is ignored; otherwise latitude and longitude are stored on the application as
	 * decimal strings, e.g. 39.9 becomes "39.9", readable through getLat and getLon.
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location != null) {
				Log.i("lag", location.getLatitude()+" "+location.getAddrStr());
				MyApplication.getInstance().setLat(Double.toString(location.getLatitude()));
				MyApplication.getInstance().setLon(Double.toString(location.getLongitude()));
				if (isFirstLoc) {
					isFirstLoc = false;
				}
			}
		}

		public void onReceivePoi(BDLocation poiLocation) {
		}
	}
}
