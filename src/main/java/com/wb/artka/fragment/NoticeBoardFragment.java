/*
 * Shows a one-week calendar strip with a notice count per day, and below it either the notice list
 * for the chosen day or an empty-state panel. loadSoure builds a request map and submits a
 * NoticeBoardListRunnable to the shared thread pool. Replies arrive in mHandler, which keeps the
 * returned NoticeBoard, refills timeList, creates or refreshes the DateAdapter, and then calls
 * inintData to set visibility. The week arrows read the paging dates from the last board, so they
 * depend on an earlier reply. A second chain handles video upload: startRecord, then a picker
 * popup, camera or gallery, onActivityResult, fielSubmit, handler code 15, imageSubmit, and
 * handler code 17, which opens RecordingActivity.
 */
package com.wb.artka.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.wb.artka.AddNoticeBoardActivity;
import com.wb.artka.ClassroomActivity;
import com.wb.artka.MyApplication;
import com.wb.artka.R;
import com.wb.artka.RecordingActivity;
import com.wb.artka.adapter.DateAdapter;
import com.wb.artka.adapter.NoticeListViewAdapter;
import com.wb.artka.adapter.NoticeListViewAdapter.NoticeRecord;
import com.wb.artka.adapter.SpecialCalendar;
import com.wb.artka.entity.HeaderImg;
import com.wb.artka.entity.NoticeBoard;
import com.wb.artka.entity.Time;
import com.wb.artka.ruunable.FileSubmitRunnable;
import com.wb.artka.ruunable.ImgSubmitRunnable;
import com.wb.artka.ruunable.NoticeBoardListRunnable;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.TimeUtils;
import com.wb.artka.utils.WindowUtil;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.NoScrollListView;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 通告栏
 */
@SuppressLint("SimpleDateFormat")
public class NoticeBoardFragment extends BaseFragment implements OnClickListener, OnGestureListener, NoticeRecord {

	/**
	 * Loading dialog; loadSoure creates it on first use and shows it for each request, and the
	 * handler dismisses it. fielSubmit calls it without a null check, so it relies on the load
	 * that onViewCreated has already started.
	 */
	private MyDialog dialog;
	// 手势引擎
	public GestureDetector gestureDetector = null;
	// 当前显示的月份
	private TextView tvDate;
	// 左右翻页按钮与添加通告区域
	private FrameLayout fl_left_rq, fl_add_tg, fl_right_rq;
	// 空通告相关控件
	private RelativeLayout rl_kongtg, rl_kong_sign, rl_sign_up;
	// 日历
	private DateAdapter adapter;
	private GridView gridView = null;
	// 日历默认选中位置
	private int selectPostion = 0;
	// 下半区班级列表
	private NoScrollListView lv_notice_class;
	// 班级id
	private String classId;
	// 添加通告按钮
	private TextView btn_add_notice;
	private String[] dayNumbers = new String[7];
	/**
	 * Request parameters. loadSoure replaces this map on each call, while fielSubmit and
	 * imageSubmit add "filePath" to the latest one, so upload requests also carry member_id and
	 * any "time" from that load.
	 */
	private HashMap<String, String> map;
	/**
	 * The day the user selected or paged to. When it is null or empty, no "time" is sent and
	 * inintData falls back to today's date.
	 */
	private String times = null;
	/**
	 * Latest list reply; it supplies paging dates, member group and notice list, and most of the
	 * UI code expects it to be non-null.
	 */
	private NoticeBoard board;
	/**
	 * The days of the shown week. The DateAdapter is built on this same list instance, so grid
	 * positions index straight into it.
	 */
	private ArrayList<Time> timeList = new ArrayList<Time>();
	// 文件上传返回的url
	private String url;
	// 标题
	private String title;
	private RelativeLayout rl_ctj;
	// 空提示的框
	private ImageView iv_kong, iv_kong_down;
	private TextView tv_hkj;
	// 美术课悬浮框
	private View vw_hj;
	private ScrollView sc_notice;
    //view
	private View rootView;
	// 日期
	private String todayDate;
	private String selectDate;
	/**
	 * Paging dates copied from an earlier reply. The handler matches them against the new week to
	 * pick the cell to select after an arrow press.
	 */
	private String lastWeek;
	private String nextWeek;
	// 翻页方向,true为下一周
	private boolean isNextWeek = false;
	private static String TAG = "ZzL";
	private int currentYear;
	private int currentMonth;
	private int currentDay;
	private int currentNum;
	private int currentWeek;
	private DateAdapter dateAdapter;
	private boolean isStart;
	private int hbj;
	private String filePath;
	private String id;
	/**
	 * Set by inintData when the shown data is for today; it hides the back-to-today button rl_ctj.
	 */
	private boolean isCurrentDay = false;
	/**
	 * Set by the rl_ctj click so the next reply clears the grid selection to -1 (no cell) rather
	 * than keeping a matched one.
	 */
	private boolean isclickDay = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_ attributes on the layout root are not applied.
        return inflater.inflate(R.layout.activity_notice_board, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the first load, because the reply handler uses gridView and
        // sc_notice.
        inintView(view);
		//初始化数据
		loadSoure(false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy; any String posted to the default bus
        // reloads the list.
        EventBus.getDefault().register(this);
    }

    private void inintView(View view) {
		tvDate = (TextView) view.findViewById(R.id.tv_date);
		// 左右翻页按钮,添加通告区域
		fl_left_rq = view.findViewById(R.id.fl_left_rq);
		fl_add_tg = view.findViewById(R.id.fl_add_tg);
		fl_right_rq = view.findViewById(R.id.fl_right_rq);
		// 空通告区域,空通告提示标语,空通告
		rl_kongtg = view.findViewById(R.id.rl_kongtg);
		rl_kong_sign = view.findViewById(R.id.rl_kong_sign);
		rl_sign_up = view.findViewById(R.id.rl_sign_up);
		tv_hkj = view.findViewById(R.id.tv_hkj);
		iv_kong = view.findViewById(R.id.iv_kong);
		iv_kong_down = view.findViewById(R.id.iv_kong_down);
		vw_hj = view.findViewById(R.id.vw_hj);
		sc_notice = view.findViewById(R.id.sc_notice);
		rl_kong_sign.setVisibility(View.GONE);
		rl_kong_sign.setOnClickListener(this);
		// Members whose group is "1" never get the add-notice entry at start.
		if (SystemTempData.getInstance(getActivity()).getUgroup().equals("1")) {
			rl_sign_up.setVisibility(View.GONE);
		} else {
			rl_sign_up.setVisibility(View.VISIBLE);
		}
		Date currentTime = new Date();
		// Day pattern "d" is not zero-padded; splitting on "-" still yields year, month and day
		// parts for parseInt.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-d");
		currentDate = formatter.format(currentTime);
		year_c = Integer.parseInt(currentDate.split("-")[0]);
		month_c = Integer.parseInt(currentDate.split("-")[1]);
		day_c = Integer.parseInt(currentDate.split("-")[2]);
		tvDate.setText(year_c + "年" + month_c + "月");
		// Every gesture callback returns false, so the grid's own item clicks still fire.
		gestureDetector = new GestureDetector(this);
		flipper1 = view.findViewById(R.id.flipper1);
		addGridView(view); // 添加一个gridView
		gridView.setSelection(selectPostion);
		btn_add_notice = (TextView) view.findViewById(R.id.btn_add_notice);
		lv_notice_class = (NoScrollListView) view.findViewById(R.id.lv_notice_class);
		rl_ctj = (RelativeLayout) view.findViewById(R.id.rl_ctj);
		rl_sign_up.setOnClickListener(this);
		rl_ctj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Clearing times drops "time" from the request so the server picks the default
				// week; isclickDay then clears the selected cell.
				times = null;
				isclickDay = true;
				loadSoure(false);
			}
		});
		// 左箭头,右箭头
		fl_left_rq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isNextWeek = false;
				// The request is asynchronous, so board here is still the previous reply, and its
				// lastWeek is exactly the date just requested. That makes the label below match
				// the target week.
				loadSoure(true);
				// The first two "-" parts of the date are year and month, shown as the title
				// label.
				String date = board.getLastWeek().split("-")[0] + "年" + board.getLastWeek().split("-")[1] + "月";
				tvDate.setText(date);
				// 按日期和权限决定是否显示添加入口
				if (TimeUtils.compareTime(board.getLastWeek()) || board.getMember_group().equals("1")) {
					fl_add_tg.setVisibility(View.GONE);
					rl_sign_up.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.INVISIBLE);
					return;
				}
				fl_add_tg.setVisibility(View.VISIBLE);
				rl_sign_up.setVisibility(View.VISIBLE);
				rl_kong_sign.setVisibility(View.VISIBLE);
			}
		});
		/*
		 * 右箭头
		 */
		fl_right_rq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				isNextWeek = true;
				loadSoure(true);
				String date = board.getNextWeek().split("-")[0] + "年" + board.getNextWeek().split("-")[1] + "月";
				tvDate.setText(date);
				// 按日期和权限决定是否显示添加入口
				if (TimeUtils.compareTime(board.getNextWeek()) || board.getMember_group().equals("1")) {
					fl_add_tg.setVisibility(View.GONE);
					rl_sign_up.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.INVISIBLE);
					return;
				}
				fl_add_tg.setVisibility(View.VISIBLE);
				rl_sign_up.setVisibility(View.VISIBLE);
				rl_kong_sign.setVisibility(View.VISIBLE);
			}
		});
		tv_hkj.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(getActivity(), ClassroomActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 加载数据
	 *
	 * @param kbz 是否按上一周/下一周翻页加载
	 */
	private void loadSoure(boolean kbz) {
		// The dialog is created once and reused across loads.
		if (dialog == null) {
			dialog = new MyDialog(getActivity());
		}
		map = new HashMap<>();
		dialog.show();
		map.put("member_id", SystemTempData.getInstance(getActivity()).getToken());
		// Paging stores the target date in times, so later reloads, inintData and the add-notice
		// screen work on that week.
		if (kbz) {
			if (isNextWeek) {
				times = board.getNextWeek();
				map.put("time", board.getNextWeek());
			} else {
				map.put("time", board.getLastWeek());
				times = board.getLastWeek();
			}
		} else if (!TextUtils.isEmpty(times)) {
			map.put("time", times);
		}
		// The runnable replies through mHandler with code 0 on success or 2 on failure.
		MyApplication.getInstance().threadPool.submit(new NoticeBoardListRunnable(map, mHandler));

	}
	/**
	 * 接受EventBus传递的订阅者事件
	 */
	public void onEventMainThread(String update) {
		//去加载数据，刷新数据
		loadSoure(false);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The colors are read here and used by inintData for backgrounds, and they hold 0 until
		// onStart has run.
		whiles = getResources().getColor(R.color.white);
		hbj = getResources().getColor(R.color.hbj);
	}

	/**
	 * 判断显示悬浮窗
	 */
	private void inintData() {
		// Chooses between the notice list and the empty panel. Position -1 means no cell is
		// selected, so today's count is looked up in timeList. If today is not in the week, counts
		// stays -1 and the empty panel shows. Otherwise the selected entry's count and date are
		// used. For example, a selected entry with count "3" shows the list, and count "0" shows
		// the empty panel.
		isCurrentDay = false;
		int position = adapter.getSelectPostion();
		String time;
		// This date goes to NoticeListViewAdapter as the day the listed notices belong to.
		if (!TextUtils.isEmpty(times)) {
			time = times;
		} else {
			time = TimeUtils.getCurentDate();
			isCurrentDay = true;
		}
		if (position == -1) {
			int counts = -1;
			for (int i = 0; i < timeList.size(); i++) {
				if (TimeUtils.getCurentDate().equals(timeList.get(i).getTime())) {
					counts = Integer.valueOf(timeList.get(i).getCount());
					break;
				}
			}
			if (isCurrentDay) {
				rl_ctj.setVisibility(View.GONE);
			} else {
				rl_ctj.setVisibility(View.VISIBLE);
			}
			if (counts > 0) {// 有通告数据,显示列表
				vw_hj.setVisibility(View.GONE);
				lv_notice_class.setVisibility(View.VISIBLE);
				rl_kongtg.setVisibility(View.GONE);
				lv_notice_class.setVisibility(View.VISIBLE);
				lv_notice_class.setAdapter(new NoticeListViewAdapter(this, getActivity(), board.getList(), time));
				// With no cell selected, today's date drives the compareTime check, while the
				// branch below checks the selected day's date.
				if (board.getMember_group().equals("1") || TimeUtils.compareTime(TimeUtils.getCurentDate())) {
					fl_add_tg.setVisibility(View.GONE);
					rl_sign_up.setVisibility(View.GONE);
				} else {
					fl_add_tg.setVisibility(View.VISIBLE);
					fl_add_tg.setBackgroundColor(hbj);
					rl_sign_up.setVisibility(View.VISIBLE);
				}
			} else {// 空通告数据显示
					// 美术课的横线和横线上的字显示或影藏
				vw_hj.setVisibility(View.VISIBLE);
				lv_notice_class.setVisibility(View.GONE);
				rl_kongtg.setVisibility(View.VISIBLE);
				// The empty picture and sign-up hint depend on the locally stored group, not on
				// the board's member group.
				if (SystemTempData.getInstance(getActivity()).getUgroup().equals("1")) {
					iv_kong.setBackgroundResource(R.drawable.kong_xuesheng);
					iv_kong_down.setVisibility(View.VISIBLE);
					rl_kong_sign.setVisibility(View.GONE);
				} else {
					iv_kong.setBackgroundResource(R.drawable.tonggao_ls);
					iv_kong_down.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.VISIBLE);
				}
				if (board.getMember_group().equals("1") || TimeUtils.compareTime(TimeUtils.getCurentDate())) {
					fl_add_tg.setVisibility(View.GONE);
					rl_sign_up.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.INVISIBLE);
				} else {
					fl_add_tg.setVisibility(View.VISIBLE);
					fl_add_tg.setBackgroundColor(whiles);
					rl_sign_up.setVisibility(View.VISIBLE);
					rl_kong_sign.setVisibility(View.VISIBLE);
				}
			}
		} else {
			// The count arrives as text; Integer.valueOf throws NumberFormatException if it is not
			// numeric.
			int count = Integer.valueOf(timeList.get(position).getCount());
			if (TimeUtils.getCurentDate().equals(timeList.get(position).getTime())) {
				isCurrentDay = true;
			}
			if (isCurrentDay) {
				rl_ctj.setVisibility(View.GONE);
			} else {
				rl_ctj.setVisibility(View.VISIBLE);
			}

			if (count > 0) {// 有通告数据,显示列表
				vw_hj.setVisibility(View.GONE);
				lv_notice_class.setVisibility(View.VISIBLE);
				rl_kongtg.setVisibility(View.GONE);
				lv_notice_class.setVisibility(View.VISIBLE);
				lv_notice_class.setAdapter(new NoticeListViewAdapter(this, getActivity(), board.getList(), time));
				if (board.getMember_group().equals("1") || TimeUtils.compareTime(timeList.get(position).getTime())) {
					fl_add_tg.setVisibility(View.GONE);
					rl_sign_up.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.INVISIBLE);
				} else {
					fl_add_tg.setVisibility(View.VISIBLE);
					fl_add_tg.setBackgroundColor(hbj);
					rl_sign_up.setVisibility(View.VISIBLE);
					rl_kong_sign.setVisibility(View.INVISIBLE);
				}
			} else {// 空通告数据显示
					// 美术课的横线和横线上的字显示或影藏
				vw_hj.setVisibility(View.VISIBLE);
				lv_notice_class.setVisibility(View.GONE);
				rl_kongtg.setVisibility(View.VISIBLE);
				rl_kongtg.setBackgroundColor(whiles);
				if (SystemTempData.getInstance(getActivity()).getUgroup().equals("1")) {
					iv_kong.setBackgroundResource(R.drawable.kong_xuesheng);
					iv_kong_down.setVisibility(View.VISIBLE);
					rl_kong_sign.setVisibility(View.GONE);
				} else {
					iv_kong.setBackgroundResource(R.drawable.tonggao_ls);
					iv_kong_down.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.VISIBLE);
				}
				if (board.getMember_group().equals("1") || TimeUtils.compareTime(timeList.get(position).getTime())) {
					fl_add_tg.setVisibility(View.GONE);
					rl_sign_up.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.INVISIBLE);
				} else {
					// For a selected empty day that allows adding, only the in-panel entry
					// rl_kong_sign is offered; the header entries stay hidden.
					fl_add_tg.setVisibility(View.GONE);
					fl_add_tg.setBackgroundColor(whiles);
					rl_sign_up.setVisibility(View.GONE);
					rl_kong_sign.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	private int whiles = 0;
	/**
	 * Fields from here down are set as shown; of them, only whiles and the three dates set in
	 * inintView are read in this file.
	 */
	private ViewFlipper flipper1 = null;
	private int year_c = 0;
	private int month_c = 0;
	private int day_c = 0;
	private int week_c = 0;
	private int week_num = 0;
	private String currentDate = "";
	private int daysOfMonth = 0;
	private int dayOfWeek = 0;
	private int weeksOfMonth = 0;
	private SpecialCalendar sc = null;
	private boolean isLeapyear = false;

	/**
	 * Seven columns, one per weekday. Touches go to the gesture detector, and a tap selects the
	 * cell, stores its date in times, and reloads that day.
	 */
	private void addGridView(View view) {

		gridView = (GridView) view.findViewById(R.id.gv_date);
		gridView.setNumColumns(7);
		gridView.setGravity(Gravity.CENTER_VERTICAL);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setVerticalSpacing(1);
		gridView.setHorizontalSpacing(1);
		gridView.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		});
		gridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				adapter.setSelectPostion(position);
				// Safe indexing relies on timeList being the adapter's own list, so position
				// always matches an entry.
				times = timeList.get(position).getTime();
				loadSoure(false);
			}
		});

	}

	@Override
	public void onPause() {
		super.onPause();
		// jumpWeek is static and so shared by every instance of this fragment; leaving the screen
		// resets it to 0.
		jumpWeek = 0;
	}

	private static int jumpWeek = 0;
	private static int jumpMonth = 0;
	private static int jumpYear = 0;

	/**
	 * The gesture callbacks do nothing and return false, so swipes do not page weeks; only the
	 * arrow buttons do.
	 */
	public boolean onDown(MotionEvent e) {
		return false;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}


	public boolean onTouchEvent(MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is hidden, the scroll view goes back to the top so it reopens there.
		if (hidden) {
			getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					sc_notice.fullScroll(ScrollView.FOCUS_UP);
					sc_notice.scrollTo(0, 0);
					sc_notice.scrollBy(0, 0);
				}
			});
		}
	}

	@Override
	public void onClick(View v) {
		// Both add entries open the add screen with request code 1, passing the selected date or
		// today.
		switch (v.getId()) {
		case R.id.rl_sign_up:
		case R.id.rl_kong_sign:
			Intent intent = new Intent(getActivity(), AddNoticeBoardActivity.class);
			intent.putExtra("isAdd", true);
			if (!TextUtils.isEmpty(times)) {
				intent.putExtra("time", times);
			} else {
				intent.putExtra("time", TimeUtils.getCurentDate());
			}
			startActivityForResult(intent, 1);
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onActivityCreated.
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 returns from the add or recording screen, and result code 2 triggers a
		// reload; 2 is camera capture, which needs RESULT_OK; 4 is gallery pick, which only needs
		// non-null data.
		if (requestCode == 1) {// 添加通告返回
			if (resultCode == 2) {// 通知去刷新界面
				loadSoure(false);
			}
		} else if (resultCode == Activity.RESULT_OK && requestCode == 2) {
			Uri uri = data.getData();
			Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				// The _ID value is read and discarded. Only the DATA column, the file path, is
				// kept in filePath for the upload and for the recording screen.
				cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
				// The cursor is closed on both the found and the empty path before the upload
				// starts.
				cursor.close();
				fielSubmit(filePath);
			} else if (cursor != null) {
				cursor.close();
			}
		} else if (requestCode == 4) {
			if (data == null) {
				return;
			}
			Uri uri = data.getData();
			Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
			if (cursor != null && cursor.moveToNext()) {
				cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
				filePath = cursor.getString(cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA));
				cursor.close();
				fielSubmit(filePath);
			} else if (cursor != null) {
				cursor.close();
			}
		}

	}

	/**
	 * 文件提交
	 *
	 * @param filePath
	 *            要上传的文件路径
	 */
	private void fielSubmit(String filePath) {
		// Adds the path to the map from the last list load and reuses the same handler for the
		// reply.
		map.put("filePath", filePath);
		dialog.show();
		MyApplication.getInstance().threadPool.submit(new FileSubmitRunnable(map, mHandler));
	}

	/**
	 * 图片提交
	 */
	private void imageSubmit() {
		// Runs after handler code 15 has stored the returned url. The path from saveMyBitmap
		// replaces the video path under the same key in the shared map.
		String imageUrl = StringUtils.saveMyBitmap(filePath);
		map.put("filePath", imageUrl);
		MyApplication.getInstance().threadPool.submit(new ImgSubmitRunnable(map, mHandler));
	}

	/**
	 * 文件上传
	 */
	@Override
	public void startRecord(String id, String classId, String title) {
		// Kept in fields because they are only attached to the RecordingActivity intent after both
		// uploads have replied (code 17).
		this.id = id;
		this.classId = classId;
		this.title = title;
		// The popup comes from WindowUtil, and uploadPhoto wires its two choices, each of which
		// dismisses it.
		uploadPhoto(WindowUtil.showUploadUserPhoto(getActivity(), false));
	}

	/**
	 * 选中图片录像
	 *
	 * @param uploadWindow
	 *            选择方式的弹窗
	 */
	private void uploadPhoto(final PopupWindow uploadWindow) {
		View loadView = uploadWindow.getContentView();

		TextView tvTakePic = (TextView) loadView.findViewById(R.id.tv_take_pic);
		TextView tvTakeCamera = (TextView) loadView.findViewById(R.id.tv_camera);

		tvTakePic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				gallery();
				uploadWindow.dismiss();
			}
		});
		tvTakeCamera.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				camera();
				uploadWindow.dismiss();
			}
		});
	}

	protected void camera() {
		Intent getImageByCamera = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
		// A quality extra of 1 asks the camera for high-quality video; the result comes back under
		// request code 2.
		getImageByCamera.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		startActivityForResult(getImageByCamera, 2);
	}

	public void gallery() {
		Intent getImage = new Intent(Intent.ACTION_PICK);
		// Picks an existing video; the result comes back under request code 4.
		getImage.setType("video/*");
		startActivityForResult(getImage, 4);

	}


    /**
     * Created without a Looper, so it runs on the thread that builds the fragment and can touch
     * views directly. Codes: 0 list loaded, 2 list failed, 15 file url, 16 and 18 error text, 17
     * image result.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 列表加载成功
                    dialog.dismiss();
                    board = (NoticeBoard) msg.obj;
                    timeList.clear();
                    timeList.addAll(board.getTime_list());
                    // After paging, the new week contains the date that was requested as last or
                    // next week, and that cell becomes selected. The stored paging dates only move
                    // forward when such a match is found, or on the first reply.
                    int matchedPosition = -1;
                    if (adapter != null) {
                        for (int i = 0; i < timeList.size(); i++) {
                            if (timeList.get(i).getTime().equals(lastWeek)
                                    || timeList.get(i).getTime().equals(nextWeek)) {
                                matchedPosition = i;
                                lastWeek = board.getLastWeek();
                                nextWeek = board.getNextWeek();
                                break;
                            }
                        }
                        if (matchedPosition != -1) {
                            adapter.setSelectPostion(matchedPosition);
                        }
                        // A back-to-today click overrides any match and leaves no cell selected.
                        if (isclickDay) {
                            adapter.setSelectPostion(-1);
                            isclickDay = false;
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        lastWeek = board.getLastWeek();
                        nextWeek = board.getNextWeek();
                        // The first reply builds the adapter on timeList itself, so later replies
                        // refresh it through clear, addAll and notifyDataSetChanged.
                        adapter = new DateAdapter(getActivity(), timeList);
                        gridView.setAdapter(adapter);
                    }
                    // Runs after the selection is updated, so inintData reads the new selected
                    // position.
                    inintData();
                    // The null check covers replies that arrive after the fragment has been
                    // detached.
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                sc_notice.fullScroll(ScrollView.FOCUS_UP);
                                sc_notice.scrollTo(0, 0);
                                sc_notice.scrollBy(0, 0);
                            }
                        });
                    }

                    break;
                case 15:
                    // The upload url is saved for the recording screen, and the second upload
                    // starts right away.
                    url = (String) msg.obj;
                    imageSubmit();
                    break;
                case 2:// 列表加载失败
                    dialog.dismiss();
                    break;
                case 16:// 失败
                case 18:
                    // Error text is shown as a toast, and the dialog is closed only if it is still
                    // showing.
                    final String msgs = (String) msg.obj;
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), msgs, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    break;
                case 17:
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Combines the upload results with the fields from startRecord. Request code 1
                    // means a result code 2 back from the recording screen reloads the list.
                    HeaderImg images = (HeaderImg) msg.obj;
                    Intent intent = new Intent(getActivity(), RecordingActivity.class);
                    intent.putExtra("filePath", filePath);// 路径
                    intent.putExtra("id", id);
                    intent.putExtra("url", url);// 文件url
                    intent.putExtra("classId", classId);// 班级id
                    intent.putExtra("title", title);// 标题
                    intent.putExtra("img", images);
                    startActivityForResult(intent, 1);
                    break;
            }
        }
    };
}
