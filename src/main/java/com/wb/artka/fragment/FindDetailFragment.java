/*
 * A fragment showing the detail page for the item whose "jgId" argument it receives. onViewCreated
 * wires the views, then loadSoure posts a FindDetailRunnable to the shared thread pool. The
 * handler's case 0 takes the FindDetail, fills the banner and text, and then calls loadFindSoure
 * to fetch comment pages through DiscussRunnable. Case 4 merges those pages into discussList. The
 * fields page, isCommit and dialog are shared between the loaders and the handler. A banner image
 * that carries a video path swaps the banner area for an inline player, and a full-screen request
 * is handed to the VideoPlay activity through message 11.
 */
package com.wb.artka.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wb.artka.ClassListActivity;
import com.wb.artka.MyApplication;
import com.wb.artka.MyApplyActivity;
import com.wb.artka.OrganizationJieShao;
import com.wb.artka.R;
import com.wb.artka.TeShuClassActivity;
import com.wb.artka.TeacherTunActivity;
import com.wb.artka.VideoPlay;
import com.wb.artka.adapter.AdPagerAdapter;
import com.wb.artka.adapter.DiscussAdapter;
import com.wb.artka.entity.DiscussUser;
import com.wb.artka.entity.FindDetail;
import com.wb.artka.entity.Thumb;
import com.wb.artka.ruunable.DiscussRunnable;
import com.wb.artka.ruunable.FindDetailRunnable;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.XScrollView;

import io.vov.vitamio.widget.MediaController;
import io.vov.vitamio.widget.VideoViewTwo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class FindDetailFragment extends BaseFragment implements
		View.OnClickListener, ViewPager.OnPageChangeListener, XScrollView.IXScrollViewListener,
		AdPagerAdapter.AdvInterface {
	// XScrollView
	private XScrollView xsv_index;
	/**
	 * Kept across view recreations so onCreateView can return the same inflated tree instead of
	 * inflating it again.
	 */
	private View rootView;
	private ViewPager adViewPager;
	private ImageView[] mIndicators;
	private TextView tv_moblie,tv_des,tv_qls;
	private AdPagerAdapter adPagerAdapter;
	private ArrayList<Thumb> imageUrlList = new ArrayList<Thumb>();
	private Activity context;
	private String jgId;
	private RelativeLayout rl_jstd;// 机构风采
	private TextView tab_bz, tab_ts;// 课程安排，专业简介tab
	private View iv_lins;//评论下线
	private View iv_jsyp;
	private RelativeLayout rl_phone, rl_jsyp, rl_pl,rl_standard; // 电话，教师应聘
	private TextView tv_ckqb;// 查看全部
	private RelativeLayout rl_class_list,rl_tsdc,rl_gg;// 课程列表，视频
	private int currentBannerPosition = 0;// 当前图片
	public int page = 1;// 从第一页开始
	private ArrayList<DiscussUser> discussList = new ArrayList<DiscussUser>();

	private DiscussAdapter adapter;
	private TextView tv_school_name;

	private ListView nl_plist;
	private HashMap<String, String> map;
	private FindDetail finddetails;
	private boolean isCommit = false;
	private MyDialog dialog;
	private int mLayout = 3;
	private FrameLayout fl_play;
	private VideoViewTwo mVideoView;
	private ImageView iv_back;
	private View line;
	private int line_width;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		context = activity;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.fg_find_detail, container,
					false);

		}
		// A reused rootView may still be attached to its old container, and adding a view that
		// already has a parent throws IllegalStateException, so it is detached first.
		ViewGroup group = (ViewGroup) rootView.getParent();
		if (group != null) {
			group.removeView(rootView);
		}
		xsv_index = (XScrollView) rootView.findViewById(R.id.xsv_index);
		// The detail layout is set into the XScrollView as its content. Pull-load stays off until
		// case 4 of the handler reports a non-zero page.
		View viewpagerView = LayoutInflater.from(getActivity()).inflate(R.layout.find_detail_item, null);
		xsv_index.mFooterView.setVisibility(View.GONE);
		xsv_index.setView(viewpagerView);
		xsv_index.setPullLoadEnable(false);
		xsv_index.setPullRefreshEnable(false);
		xsv_index.setIXScrollViewListener(this);
		// Posted so the scroll runs after layout, when the content height is known.
		xsv_index.post(new Runnable() {
			@Override
			public void run() {
				// 设置在顶部
				xsv_index.scrollTo(0, 0);
			}
		});

		return rootView;
	}

	Timer timer;
	// 定时器
	private TimerTask mTimerTask;
	private boolean mIsUserTouched;

	/**
	 * Both objects are nulled as well as cancelled, because a cancelled java.util.Timer cannot
	 * schedule again; startBannerTimer then builds fresh ones.
	 */
	private void stopBannerTimer() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * Advances the banner every 3000 ms after a 3000 ms delay, with the page change posted to the
	 * UI thread. The position wraps modulo 100. For example, 98 becomes 99, which jumps without
	 * animation to DEFAULT_BANNER_SIZE - 1. If that changes the page, onPageSelected resets
	 * currentBannerPosition to that index.
	 */
	private void startBannerTimer() {
		if (timer == null) {
			timer = new Timer();
		}
		if (mTimerTask == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// Set while a finger is on the pager, or permanently by initAd when there are
					// no images, so the timer leaves the page alone.
					if (!mIsUserTouched) {
						currentBannerPosition = (currentBannerPosition + 1)
								% 100;
						// getActivity() is null once the fragment is detached, and the timer
						// thread can still fire after that.
						if (getActivity() != null) {
							getActivity().runOnUiThread(new Runnable() {
								@Override
								public void run() {

									if (currentBannerPosition == 99) {
										adViewPager.setCurrentItem(
												StringUtils.DEFAULT_BANNER_SIZE - 1,
												false);
									} else {
										adViewPager
												.setCurrentItem(currentBannerPosition);
									}

								}
							});
						}
					}
				}
			};
		}

		if (timer != null && mTimerTask != null)
			timer.schedule(mTimerTask, 3000, 3000);
	}

	/**
	 * 隐藏指示标记
	 * 
	 * @param image
	 */
	private void hideImagePoint(ImageView image[], int size) {
		// Hides indicators from the last slot backwards, MAX_BANNER_SIZE - size of them. For
		// example, with a limit of 6 and size 2, indices 5, 4, 3 and 2 are hidden. When size is at
		// or above the limit, hideCount is not positive and nothing is hidden.
		int endIndex = StringUtils.MAX_BANNER_SIZE - 1;
		// 如果index的点数量小于 StringUtils.MAX_BANNER_SIZE
		// ，则把已经不存在view的index进行隐藏
		int hideCount = StringUtils.MAX_BANNER_SIZE - size;

		if (hideCount > 0) {
			for (int i = endIndex; i >= 0; i--) {
				image[i].setVisibility(View.GONE);
				hideCount -= 1;
				if (hideCount == 0) {
					break;
				}
			}
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// inintView must run first, because it reads jgId from the arguments and loadSoure sends
		// that id.
		inintView(view);
		loadSoure();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void loadSoure() {
		// A new dialog is created on each call. loadFindSoure and the failure branch of the
		// handler rely on it existing.
		dialog = new MyDialog(getActivity());
		dialog.show();
        map=new HashMap<String, String>();
        map.put("member_id", SystemTempData.getInstance(getActivity()).getToken());
        map.put("id", jgId);
	    MyApplication.getInstance().threadPool.submit(new FindDetailRunnable(map, mHandler));	

	}
	/**
	 * Requests one comment page for the current page value. It assumes loadSoure has already
	 * created the dialog.
	 */
	private void loadFindSoure() {
		if (!dialog.isShowing()) {
			dialog.show();
		}
        map=new HashMap<String, String>();
        map.put("member_id", SystemTempData.getInstance(getActivity()).getToken());
        map.put("id", jgId);
        map.put("page", Integer.toString(page));
        MyApplication.getInstance().threadPool.submit(new DiscussRunnable(map, mHandler,false));	

	}



	/**
	 * 刷新评论
	 */
	public void onRefreshDiscuss() {
		// Resets to the first page and sets isCommit, so case 4 clears the old comments before
		// adding new ones. Reloading the details chains into the comment load through case 0.
		page = 1;
		isCommit=true;
		loadSoure();
	}

	private void inintView(View view) {
		rl_tsdc=(RelativeLayout) view.findViewById(R.id.rl_tsdc);
		rl_standard=(RelativeLayout) view.findViewById(R.id.rl_standard);
		rl_class_list = (RelativeLayout) view.findViewById(R.id.rl_class_list);// 课程列表
		rl_phone = (RelativeLayout) view.findViewById(R.id.rl_phone);// 电话
		fl_play = (FrameLayout) view.findViewById(R.id.fl_play);// 视频播放区
		rl_jstd = (RelativeLayout) view.findViewById(R.id.rl_jstd);// 机构风采
		rl_gg = (RelativeLayout) view.findViewById(R.id.rl_gg);// 广告栏
		iv_back = (ImageView) view.findViewById(R.id.iv_back);
		mVideoView = (VideoViewTwo) view.findViewById(R.id.video_view);
		iv_lins=view.findViewById(R.id.iv_lins);
		iv_jsyp=view.findViewById(R.id.iv_jsyp);
		rl_jsyp = (RelativeLayout) view.findViewById(R.id.rl_jsyp);// 教师应聘
		rl_pl = (RelativeLayout) view.findViewById(R.id.rl_pl);// 评论
		tab_bz = (TextView) view.findViewById(R.id.tab_bz);// 课程安排
		tab_ts = (TextView) view.findViewById(R.id.tab_ts);// 专业简介
		tv_ckqb = (TextView) view.findViewById(R.id.tv_ckqb);// 查看全部
		tv_moblie=(TextView) view.findViewById(R.id.tv_moblie);// 电话
		tv_des=(TextView) view.findViewById(R.id.tv_des);// 描述
		tv_qls=(TextView) view.findViewById(R.id.tv_qls);// 评论条数
		nl_plist = (ListView) view.findViewById(R.id.nl_plist);
		tv_school_name = (TextView) view.findViewById(R.id.tv_school_name);
		adViewPager = (ViewPager) view.findViewById(R.id.adv_pager);
		mIndicators = new ImageView[] { (ImageView) view.findViewById(R.id.indicator1), (ImageView) view.findViewById(R.id.indicator2),
				(ImageView) view.findViewById(R.id.indicator3),
				(ImageView) view.findViewById(R.id.indicator4),
				(ImageView) view.findViewById(R.id.indicator5),
				(ImageView) view.findViewById(R.id.indicator6), };
		line=view.findViewById(R.id.line);
		// 初始化控件
		rl_tsdc.setOnClickListener(this);
		tab_ts.setOnClickListener(this);
		rl_class_list.setOnClickListener(this);
		rl_jsyp.setOnClickListener(this);
		rl_jstd.setOnClickListener(this);
		tv_ckqb.setOnClickListener(this);
		rl_standard.setOnClickListener(this);

		// Opens the dialer with the number shown in tv_moblie, which initAd fills from the loaded
		// details.
		rl_phone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pho=tv_moblie.getText().toString();
				// 打开拨号界面
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+pho));
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				
			}
		});

		Bundle bundle = getArguments();
		// getArguments() must be non-null here, and jgId is what every request and launched
		// activity uses.
		jgId = bundle.getString("jgId");
		// A ugroup of "1" hides the teacher-application row and its divider; any other value shows
		// them.
		if(SystemTempData.getInstance(getActivity()).getUgroup().equals("1")){
			rl_jsyp.setVisibility(View.GONE);
			iv_jsyp.setVisibility(View.GONE);
		}else{
			rl_jsyp.setVisibility(View.VISIBLE);
			iv_jsyp.setVisibility(View.VISIBLE);
		}
		// Starts with the banner visible and the player hidden.
		setVideoVisible(false);
		
	}
	
	/**
	 * Loads the path into the inline player with a controller anchored to fl_play and starts it. A
	 * full-screen request is not handled here; it becomes message 11, so the handler stops inline
	 * playback before launching VideoPlay.
	 */
	private void inintVideo(final String path) {
		mVideoView.setVideoPath(path);
		MediaController controller = new MediaController(
				this.getActivity(), true,fl_play);
		mVideoView.setMediaController(controller, false);
		mVideoView.getHolder().setFormat(PixelFormat.RGBX_8888);
		mVideoView.requestFocus();
		mVideoView.start();

		mVideoView.setOnFullListener(new VideoViewTwo.OnFullListener() {
			@Override
			public void onFull(boolean isFull) {
				if (isFull) {
					// 全屏时交给播放页处理
					Message _msg = new Message();
					_msg.what = 11;
					_msg.obj = path;
					mHandler.sendMessage(_msg);
				}
			}

			
		});

		// The back icon swaps the banner back in and stops playback.
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				setVideoVisible(false);
				mVideoView.stopPlayback();
			}
		});

	}

	@Override
	public void onResume() {
		super.onResume();
		// Ensures the inline player is stopped on return, for example after coming back from
		// VideoPlay.
		if(mVideoView!=null){
			mVideoView.stopPlayback();
		}
		
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mVideoView.stopPlayback();
	}

	public void closeVideo(boolean isclose) {
		if(mVideoView!=null){
			mVideoView.stopPlayback();
		}
	}

	/**
	 * 初始化广告条
	 */
	private void initAd() {
		// 设置广告栏数据
		String jgname = getArguments().getString("title");
		// Depends on finddetails having been set by case 0 of the handler just before this call.
		tv_des.setText(finddetails.getInfo().getDescription());
		tv_school_name.setText(jgname);
		tv_moblie.setText(finddetails.getInfo().getMobile());
		
		adPagerAdapter = new AdPagerAdapter(this, getActivity(),
				imageUrlList, adViewPager);
		// With no images there is nothing to rotate, so the flag stays set and the timer never
		// advances.
		if (imageUrlList.size() == 0) {
			mIsUserTouched = true;
		}
		adViewPager.setAdapter(adPagerAdapter);
		adViewPager.setOnPageChangeListener(this);
		// Returning false lets the ViewPager still handle the swipe. The flag only pauses
		// auto-advance from the first touch or move until the finger lifts.
		adViewPager.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
				case MotionEvent.ACTION_MOVE:
					mIsUserTouched = true;
					break;
				case MotionEvent.ACTION_UP:
					mIsUserTouched = false;
					break;
				}
				return false;
			}
		});
		hideImagePoint(mIndicators, imageUrlList.size());
		if (imageUrlList.size() > 1) {
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		mVideoView.stopPlayback();
	}

	@Override
	public void onClick(View v) {
		// Each row opens an activity, most of them with jgId. TeShuClassActivity is opened from
		// two rows, told apart by "stand" being "0" or "1".
		switch (v.getId()) {
		
		case R.id.rl_standard:
			Intent intent7 = new Intent(this.getActivity(), TeShuClassActivity.class);
			intent7.putExtra("jgId", jgId);
			intent7.putExtra("stand", "0");
			startActivity(intent7);
			
			break;
		case R.id.rl_tsdc:
			Intent intent6 = new Intent(this.getActivity(), TeShuClassActivity.class);
			intent6.putExtra("jgId", jgId);
			intent6.putExtra("stand", "1");
			startActivity(intent6);
			
			break;
		case R.id.rl_jstd:
			Intent intent2 = new Intent(getActivity(), TeacherTunActivity.class);
			intent2.putExtra("jgId", jgId);
			startActivity(intent2);
			break;
		case R.id.rl_class_list:// 课程列表
			Intent intent1 = new Intent(getActivity(), ClassListActivity.class);
			startActivity(intent1);
			break;
	
		case R.id.rl_jsyp:
            Intent intent3 = new Intent(getActivity(), MyApplyActivity.class);
            intent3.putExtra("jgId", jgId);
			startActivity(intent3);
			break;

		case R.id.tv_ckqb:
			Intent intent5 = new Intent(getActivity(),
					OrganizationJieShao.class);
			startActivity(intent5);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置选中的点
	 * 
	 * @param selectItems
	 */
	private void setIndicator(int selectItems) {
		// The page index is folded into the indicator range. For example, with a banner size of 4,
		// page 9 lights indicator 1. The result must stay below the six entries in mIndicators.
		int positon = selectItems % StringUtils.DEFAULT_BANNER_SIZE;
		for (ImageView img : mIndicators) {
			img.setImageResource(R.drawable.white_yuan);
		}
		mIndicators[positon].setImageResource(R.drawable.index_yuan);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// Keeps the timer in step with manual swipes, so auto-advance continues from the page the
		// user chose.
		currentBannerPosition = position;
		setIndicator(position);
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 4:// 加载评论数据成功
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
				// The bundle carries the comment list under "dis", the next page under "page" and
				// the total under "count".
				Bundle bundle = (Bundle) msg.obj;
				ArrayList<DiscussUser> disList = (ArrayList<DiscussUser>) bundle.getSerializable("dis");
				page = Integer.valueOf(bundle.getString("page"));
				// An empty count hides the whole comment section; otherwise the count is shown
				// with its label.
				if(TextUtils.isEmpty(bundle.getString("count"))){
					rl_pl.setVisibility(View.GONE);
					tv_qls.setVisibility(View.GONE);
					iv_lins.setVisibility(View.GONE);
				}else{
					rl_pl.setVisibility(View.VISIBLE);
					tv_qls.setVisibility(View.VISIBLE);
					tv_qls.setText(bundle.getString("count")+"条评论");
				}
				// A page of 0 from the runnable turns load-more off. Any other value enables it,
				// and onLoadMore will request that page.
				if (page != 0) {
					// 设置是否可以上拉加载更多
					xsv_index.setPullLoadEnable(true);
				} else {
					xsv_index.setPullLoadEnable(false);
				}
				// isCommit is true for a refresh, so the list is replaced; for load-more it is
				// false, so the page is appended.
				if (isCommit) {
					discussList.clear();
				}
				discussList.addAll(disList);
				// The adapter is created once over discussList; later loads only notify it,
				// because it holds the same list.
				if (adapter == null) {
					adapter = new DiscussAdapter(getActivity(), discussList);
					nl_plist.setAdapter(adapter);
				} else {
					adapter.notifyDataSetChanged();
				}
				
				break;
			case 2:// 加载数据失败
			case 5:// 加载评论数据失败
				// Only reached after loadSoure has created the dialog.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				// On any load failure the comment section is hidden.
				rl_pl.setVisibility(View.GONE);
				tv_qls.setVisibility(View.GONE);
				iv_lins.setVisibility(View.GONE);
				break;
			
			case 0:// 加载除评论以外数据
				// Message 0 carries the detail object. A null thumb list leaves the banner empty.
				finddetails = (FindDetail) msg.obj;
				// 广告栏
                // A reload replaces the images instead of adding them again.
                imageUrlList.clear();
                if(finddetails.getThumb_list()!=null){
                	imageUrlList.addAll(finddetails.getThumb_list());
                }
                // The banner is set up before comments are requested, and the comment request uses
                // whatever page currently holds.
                initAd();
                
                loadFindSoure();
				
				break;
			// The inline player is stopped and hidden before VideoPlay opens with the same path,
			// so the video plays in only one place at a time.
			case 11:// 切换全屏播放
				mVideoView.pause();
				mVideoView.stopPlayback();
				setVideoVisible(false);
				// 接收
				final String path = (String) msg.obj;
				Intent intent10 = new Intent(context, VideoPlay.class);
				intent10.putExtra("path", path);
				startActivity(intent10);
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onRefresh() {
		
	}

	/**
	 * Appends the next comment page, using the page value from the last case-4 reply.
	 */
	@Override
	public void onLoadMore() {
		isCommit=false;
		loadFindSoure();
	}

	@Override
	public void setPlayVideo(String path) {
		if (!StringUtils.isEmpty(path)) {
			stopBannerTimer();
			setVideoVisible(true);
			inintVideo(path);
		}
	}

	/**
	 * 视频状态切换
	 * @param isVisable
	 */
	private void setVideoVisible(boolean isVisable) {
		if (isVisable) {
			rl_gg.setVisibility(View.GONE);
			fl_play.setVisibility(View.VISIBLE);
		} else {
			rl_gg.setVisibility(View.VISIBLE);
			fl_play.setVisibility(View.GONE);
			mVideoView.stopPlayback();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

}
