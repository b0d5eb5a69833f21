/*
 * Shows schools on a Baidu map as titled markers and opens a detail screen for the one tapped.
 * Once the activity exists, loadSoure shows a dialog and submits GetFindMapRunnable with the
 * member token and the stored location. The handler's message 0 stores the returned
 * SchoolCourseList and draws it through initOverlay, and both message 0 and message 2 dismiss the
 * dialog. bindData is a second path that pushes a list in directly and redraws. Both paths draw on
 * map, so inintView must run first; onResume, onPause and onDestroy are forwarded to mapView.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.wb.artka.FindDetailActivity;
import com.wb.artka.MyApplication;
import com.wb.artka.R;
import com.wb.artka.entity.SchoolCourseList;
import com.wb.artka.entity.Schools;
import com.wb.artka.ruunable.GetFindMapRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FindMapFragment extends BaseFragment {

	private MapView mMapView;
	private TextureMapView mapView;
	private BaiduMap map;
	private  MyDialog dialog;
	/**
	 * Set only by bindData and not reset in this class; once true, initOverlay centres on the
	 * first school rather than the stored device position.
	 */
	private boolean isSeaercher=false;
	/**
	 * Built without a Looper argument, so it runs on the thread that constructs the fragment, and
	 * the pool thread's result is applied there. Any what value other than 0 or 2 is ignored and
	 * leaves the dialog open.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				scllist=(SchoolCourseList) msg.obj;
				initOverlay();
				dialog.dismiss();
				break; 
			case 2:
				dialog.dismiss();
				break;
			}
		};
	};
	/**
	 * Shared by the network path and bindData; the marker click listener reads it at tap time, so
	 * marker zIndex values must index the list that is current.
	 */
	private SchoolCourseList scllist;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		return inflater.inflate(R.layout.fg_find_map, null);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		inintView(view);
	}
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		loadSoure();
	}
	/**
	 * The local map is the request parameters and shadows the BaiduMap field. The dialog is
	 * created before the request so that the handler has something to dismiss.
	 */
	private void loadSoure() { 
		String lon = MyApplication.getInstance().getLon();
		String lat = MyApplication.getInstance().getLat(); 
		dialog = new MyDialog(getActivity());
		Map<String, String> map = new HashMap<String, String>();
		dialog.show();
		map.put("member_id", SystemTempData.getInstance(getActivity()).getToken());
		// isEmpty is true for null and "", so a missing position is still sent, as "lon" and "lat"
		// keys with empty values.
		if(TextUtils.isEmpty(lon)){
			map.put("lon", "");
		}else{
			map.put("lon", lon);
		}
		if(TextUtils.isEmpty(lat)){
			map.put("lat", "");
		}else{
			map.put("lat", lat);
		}
		MyApplication.getInstance().threadPool
				.submit(new GetFindMapRunnable(map, mHandler));
	}
	/**
	 * Redraws from a caller-supplied list, so the view must already exist because initOverlay uses
	 * map.
	 */
	public void bindData(SchoolCourseList scllist){
		isSeaercher=true;
		this.scllist=scllist;
		initOverlay();
	}
	private void inintView(View view) {
		mapView =  (TextureMapView) view.findViewById(R.id.bmapView);
		map = mapView.getMap();
		map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		// Hides the map view's second child only when it is an ImageView or ZoomControls; a child
		// of any other type at that index stays visible.
		View child = mapView.getChildAt(1);
		if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
			child.setVisibility(View.INVISIBLE);
		}
		mapView.showScaleControl(false);
		mapView.showZoomControls(false);
		// Starting zoom of 11, which initOverlay's animation to zoom 18 replaces.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(11.0f);
		map.setMapStatus(msu);
	}
	/**
	 * 添加学校标记，并将地图移到中心点
	 */
	 public void initOverlay() { 
		 ArrayList<LatLng> listA=new ArrayList<LatLng>();
		 ArrayList<Marker> listMa=new ArrayList<Marker>();
		 // Clears the earlier markers so that a redraw, such as bindData after the network result,
		 // does not stack old markers under the new ones.
		 map.clear(); 
		// getList() is checked on every pass, so a null list draws no markers.
		for(int i=0;scllist.getList()!=null&&i<scllist.getList().size();i++){
			// 加一个标记
			View view = LayoutInflater.from(getActivity()).inflate(R.layout.map_window, null);
			TextView tv_dz = (TextView) view.findViewById(R.id.tv_dz);
			tv_dz.setText(scllist.getList().get(i).getTitle());
			// Each marker icon is a bitmap taken from an inflated map_window layout whose tv_dz
			// shows the school title.
			final BitmapDescriptor bdA =
			          BitmapDescriptorFactory.fromView(view);
			// Latitude and longitude arrive as strings and are parsed with Double.valueOf,
			// latitude first, as LatLng expects.
			LatLng llA = new LatLng(
					Double.valueOf(scllist.getList().get(i).getLat()), 
					Double.valueOf(scllist.getList().get(i).getLon()));
			// zIndex carries the list position back to the click listener; for example, the third
			// school gets zIndex 2, and tapping it reads getList().get(2).
			MarkerOptions mo = new MarkerOptions().position(llA).icon(bdA).zIndex(i).draggable(true);
			
			 listA.add(llA);
			 Marker maker = (Marker) map.addOverlay(mo);
			 listMa.add(maker);
		}
		 // Despite its name, this is the single centre point that the camera moves to.
		 LatLng northeast = null;
		 // Without a known location the map centres on the first school, as after a search.
		 if(!isSeaercher&&!TextUtils.isEmpty(MyApplication.getInstance().getLat())
				 &&!TextUtils.isEmpty(MyApplication.getInstance().getLon())){
			 northeast = new LatLng(
						Double.valueOf(MyApplication.getInstance().getLat()), 
						Double.valueOf(MyApplication.getInstance().getLon()));
		 }else{
			 if(scllist.getList()!=null&&!scllist.getList().isEmpty()){
				 northeast = new LatLng(
						 Double.valueOf(scllist.getList().get(0).getLat()), 
						 Double.valueOf(scllist.getList().get(0).getLon()));
			 }
		 }
		// Animates to the chosen centre at zoom 18, a much closer view than the starting zoom of
		// 11.
		MapStatus.Builder builder=new MapStatus.Builder();
		builder.target(northeast).zoom(18.0f);

		map.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
	 
		// The listener is set again on each redraw. Returning true consumes the tap, and the
		// school's id and title go to FindDetailActivity as "jgId" and "title".
		map.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				int position = marker.getZIndex();
				Schools maphouse = scllist.getList().get(position);
				Intent intent = new Intent(getActivity(),FindDetailActivity.class);
				intent.putExtra("jgId", maphouse.getId());
				intent.putExtra("title", maphouse.getTitle());
				startActivity(intent);
				return true;
			}
		});
	 }
	 @Override
		public void onDestroy() {
			super.onDestroy();
			// 在onDestroy时执行mapView.onDestroy()，实现地图生命周期管理
			mapView.onDestroy();
		}
	 @Override
		public void onResume() {
			// The map is made visible before its resume and hidden before its pause, which keeps
			// the two calls paired with the fragment's state.
			mapView.setVisibility(View.VISIBLE);
			mapView.onResume();
			super.onResume();
		}
		@Override
		public void onPause() {
			mapView.setVisibility(View.INVISIBLE);
			mapView.onPause();
			super.onPause();
		}

}
