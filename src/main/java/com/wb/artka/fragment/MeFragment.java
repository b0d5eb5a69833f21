/*
 * Profile page showing the stored user name and avatar, a phone number fetched from a
 * customer-service request, and a badge for new private messages, with rows that open other
 * screens or log out. onCreateView reuses one rootView across view recreations. onViewCreated
 * finds the views, wires them through inintList and starts CustomerServiceRunnable, and each
 * onResume submits MeSiXinRunnable with the member token. Both runnables report back through
 * mHandler. Coming back from UpdatePersonalActivity with result 2 re-runs inintList, which reloads
 * the name and avatar.
 */
package com.wb.artka.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.wb.artka.AttentionActivity;
import com.wb.artka.ClassListActivity;
import com.wb.artka.CollectActivity;
import com.wb.artka.LetterActivity;
import com.wb.artka.LoginActivity;
import com.wb.artka.MyApplication;
import com.wb.artka.R;
import com.wb.artka.SuggesActivity;
import com.wb.artka.UpdatePersonalActivity;
import com.wb.artka.ruunable.CustomerServiceRunnable;
import com.wb.artka.ruunable.MeSiXinRunnable;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.CircleImageView;

import java.util.HashMap;

public class MeFragment extends BaseFragment implements View.OnClickListener{

	private LinearLayout ll_cksxlb,ll_bj,ll_sugges,ll_txl,ll_xgzls,rl_collect;
	private CircleImageView iv_mine;
	private RelativeLayout rl_up_pl;
	private View rootView;
	private ImageView iv_cksxlb;
	private TextView tv_username,tv_phone;
	private Button btn_loginout ;
	private RelativeLayout rl_attention;
	/**
	 * Replaced with a new HashMap for each request, so a later request does not alter the map
	 * already handed to an earlier runnable.
	 */
	private HashMap<String, String> map;
	/**
	 * Message 1 writes the phone string into tv_phone. Message 4 hides the badge on "0" and shows
	 * it on "1"; any other value leaves it as it is. Both post to this handler's own thread, not
	 * through getActivity(), so a reply that arrives after the fragment has left its activity
	 * still reaches the views.
	 */
	private Handler mHandler = new Handler() {
		// msg.obj is cast to String for both handled codes; any other what value is ignored.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				final String phone=(String) msg.obj;
				post(new Runnable() {
					public void run() {
						tv_phone.setText(phone);
					};
				});
				break; 
			case 4://私信列表是否有新消息
				final String temp=(String) msg.obj;
				post(new Runnable() {
					public void run() {
						if(temp.equals("0")){
							iv_cksxlb.setVisibility(View.GONE);
						}else if(temp.equals("1")){
							iv_cksxlb.setVisibility(View.VISIBLE);
						}
					};
				});
				break;
			}
		};
	};
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with attachToRoot false on the first call only; after that the same view tree
		// is returned.
		if (rootView == null) {
            rootView = inflater.inflate(R.layout.fg_me, container, false);
        }
        // A reused rootView may still belong to the previous container, and Android throws
        // IllegalStateException when a view that already has a parent is added to another one, so
        // it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
		return rootView;
	}
	
	/**
	 * Because rootView is reused, the lookups, listeners and the customer-service request run
	 * again on every view creation.
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		ll_cksxlb = (LinearLayout) view.findViewById(R.id.ll_cksxlb);	 //查看私信列表
		ll_bj = (LinearLayout) view.findViewById(R.id.ll_bj); //教学班级
		ll_sugges = (LinearLayout) view.findViewById(R.id.ll_sugges); //投诉建议
		ll_txl = (LinearLayout) view.findViewById(R.id.ll_txl);	//通讯录
		ll_xgzls = (LinearLayout) view.findViewById(R.id.ll_xgzls);	//修改资料
		rl_up_pl = (RelativeLayout) view.findViewById(R.id.rl_up_pl);
		rl_attention = (RelativeLayout) view.findViewById(R.id.rl_attention);
		tv_username=(TextView) view.findViewById(R.id.tv_username);
		tv_phone=(TextView) view.findViewById(R.id.phone);
		btn_loginout=(Button) view.findViewById(R.id.btn_loginout);
		rl_collect = (LinearLayout) view.findViewById(R.id.ll_sc);
		iv_mine = (CircleImageView) view.findViewById(R.id.iv_mine);
		iv_cksxlb = (ImageView) view.findViewById(R.id.iv_cksxlb);
		inintList();
		loadSoure();
	}
	
	/**
	 * Also used as the refresh step after editing the profile: the name is read again from
	 * SystemTempData and the avatar is reloaded from the stored image URL.
	 */
	private void inintList() {
		ll_cksxlb.setOnClickListener(this);
		rl_collect.setOnClickListener(this);
		rl_up_pl.setOnClickListener(this);
		rl_attention.setOnClickListener(this);
		ll_bj.setOnClickListener(this);
		ll_sugges.setOnClickListener(this);
		ll_xgzls.setOnClickListener(this);
		btn_loginout .setOnClickListener(this);
		ll_txl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String phone = tv_phone.getText().toString();
				// ACTION_DIAL opens the dialer with the number filled in and does not place the
				// call; the number is whatever tv_phone shows, so before message 1 arrives it is
				// the layout's text.
				Intent i=new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+phone));
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(i);
			}
		});
		tv_username.setText(SystemTempData.getInstance(getActivity()).getName());
		// The view is reset before loading, the image is cached on disc and scaled exactly to the
		// view, RGB_565 uses two bytes per pixel, and the image fades in over 300 ms.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
		.resetViewBeforeLoading(true)
		.cacheOnDisc(true)
		.imageScaleType(ImageScaleType.EXACTLY)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.displayer(new FadeInBitmapDisplayer(300))
		.build();
		 ImageLoader.getInstance().displayImage(SystemTempData.getInstance(getActivity()).getUserImg(),iv_mine,options);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		case R.id.ll_bj://教学班级
			Intent intent = new Intent(getActivity(), ClassListActivity.class);
			startActivity(intent);
			break;
		// Both the header area and the edit row open the profile editor with request code 1, which
		// onActivityResult checks.
		case R.id.rl_up_pl:
		case R.id.ll_xgzls:/*修改资料*/
			Intent intent1 = new Intent(getActivity(), UpdatePersonalActivity.class);
			startActivityForResult(intent1, 1);
			break;
		case R.id.rl_attention:/*我的关注*/
			Intent intent2 = new Intent(getActivity(), AttentionActivity.class);
			startActivity(intent2);
			break;
		case R.id.ll_cksxlb:/*查看私信列表*/
			
			Intent intent3 = new Intent(getActivity(), LetterActivity.class);
			startActivity(intent3);
			break;
		case R.id.ll_sc:/*我的收藏*/
			
			Intent intent4 = new Intent(getActivity(), CollectActivity.class);
			startActivity(intent4);
			
			
			break;
			
		case R.id.ll_sugges:/*我的投诉*/
					Intent intent5 = new Intent(getActivity(), SuggesActivity.class);
					startActivity(intent5);
					
			break;
		// Clears the stored data, marks the user logged out, opens the login screen, and finishes
		// the host activity so that Back does not return to this page.
		case R.id.btn_loginout:
			SystemTempData.getInstance(getActivity()).clearData();
			SystemTempData.getInstance(getActivity()).setUserLoginState(false);
			Intent intent6 = new Intent(getActivity(), LoginActivity.class);
			startActivity(intent6);
			getActivity().finish();
			break;
		}
	}
	
	/**
	 * Sends an empty parameter map; the phone number comes back as message 1.
	 */
	private void loadSoure() {
		map = new HashMap<String, String>();
		MyApplication.getInstance().threadPool.submit(new CustomerServiceRunnable(map, mHandler));
	}
	/**
	 * Sends the member token as member_id; the new-message flag comes back as message 4.
	 */
	private void loadSixin() {
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(getActivity()).getToken());
		MyApplication.getInstance().threadPool.submit(new MeSiXinRunnable(map, mHandler));
	}

	/**
	 * The badge is refreshed every time the page resumes, for example after returning from the
	 * letter list.
	 */
	@Override
	public void onResume() {
		super.onResume();
		loadSixin();
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request 1 with result code 2 triggers a refresh; any other result code leaves the
		// displayed name and avatar unchanged.
		if(requestCode==1&&resultCode==2){
			inintList();
		}
	}
}
