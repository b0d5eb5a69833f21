/*
 * Shows the member's collected videos in a swipe-to-delete list inside a pull-to-load scroll view,
 * and opens a video's detail screen on tap. loadCollect and delCollect build requests from the
 * stored token and submit them to the app thread pool. The runnables report back through mHandler
 * by message code. A successful load stores the page number the result reports and replaces or
 * extends the shared list, depending on isCollect, before rebinding the list. An EventBus "shua"
 * string marks the screen for a full reload on its next resume.
 */
package com.wb.artka;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.wb.artka.adapter.CollectAdapter;
import com.wb.artka.entity.Collect;
import com.wb.artka.entity.Video;
import com.wb.artka.ruunable.CollectRunnable;
import com.wb.artka.ruunable.DelCollectRunnable;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;
import com.wb.artka.view.NoScrollSwipeListView;
import com.wb.artka.view.SwipeMenu;
import com.wb.artka.view.SwipeMenuCreator;
import com.wb.artka.view.SwipeMenuItem;
import com.wb.artka.view.SwipeMenuListView;
import com.wb.artka.view.XScrollView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectActivity extends BaseFragmentActivity implements XScrollView.IXScrollViewListener{
	private XScrollView xsc_collcot;
	private GridView gv_class;
	private MyDialog dialog;
	private HashMap<String, String> map;
	/**
	 * Page number sent with the next request; after each load it takes the value the result
	 * reports, and a reported 0 turns off loading more.
	 */
	private int page = 1;
	/**
	 * Shared with the adapter, which is created on it once, so it is changed in place rather than
	 * replaced.
	 */
	private ArrayList<Video> list = new ArrayList<Video>();
	private NoScrollSwipeListView svl_list;
	private CollectAdapter adapter;
	/**
	 * Set before a delete or a forced reload, and reset as soon as a load result arrives.
	 */
	private boolean isCollect = false;
	/**
	 * Bound to the looper of the thread that creates the activity; code 1 carries a Collect page
	 * result, 2 means no data, 3 triggers a reload from page 1.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Collect collect = (Collect) msg.obj;
				dialog.dismiss();
				page = Integer.valueOf(collect.getPage());
				// isCollect is set by delCollect and by a reload in onResume, so after a delete or
				// a reload from the first page the next result replaces the list instead of
				// appending to it.
				if (isCollect) {
					list.clear();
				}
				isCollect = false;
				list.addAll(collect.getList());
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// For example, a result reporting page 3 keeps pull-to-load on and the
						// next onLoadMore asks for page 3; a reported 0 hides it.
						if (page != 0) {
							xsc_collcot.setPullLoadEnable(true);
						} else {
							xsc_collcot.setPullLoadEnable(false);
						}
						inintList();
					}
				});
				break;
			case 2:
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						dialog.dismiss();
						if (adapter != null) {
							// This runs only when a list is already bound: the list is emptied and
							// the adapter told, so stale rows vanish.
							list.clear();
							adapter.notifyDataSetChanged(list);
						}
						Toast.makeText(CollectActivity.this, "无数据", Toast.LENGTH_SHORT).show();
					}
				});
				break;
			case 3:
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						// If a delete came before this, isCollect is still true, so the first page
						// then replaces the list.
						page=1;
						loadCollect();
					}
				});
				
				break;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collect);
		// Translucent status bar
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	xsc_collcot = (XScrollView) findViewById(R.id.xsl_colloct);
	View view = LayoutInflater.from(this).inflate(R.layout.lv_collcet, null);
	svl_list = (NoScrollSwipeListView) view.findViewById(R.id.gv_class);
	xsc_collcot.setView(view);
	xsc_collcot.setPullLoadEnable(false);
	xsc_collcot.setPullRefreshEnable(false);
	xsc_collcot.setIXScrollViewListener(this);
	// Loading starts before the listeners and the EventBus registration; its result is handled on
	// this thread, after onCreate has wired both.
	loadCollect();
	addListener();
	EventBus.getDefault().register(this);
	}
	private void addListener() {
		svl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
			Intent intent = new Intent(CollectActivity.this,
			ClassRoomDetailActivity.class);
			// The position indexes list directly, so the adapter's rows must keep the order of
			// list.
			intent.putExtra("id", list.get(arg2).getId());
			intent.putExtra("course_id", list.get(arg2).getCourse_id());
			intent.putExtra("title", list.get(arg2).getTitle());
			startActivityForResult(intent, 1);
				}
			});
		}
	private void loadCollect() {
		// A new progress dialog replaces the field on each call; the handler dismisses whichever
		// one is current.
		dialog = new MyDialog(CollectActivity.this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("page", Integer.toString(page));
		MyApplication.getInstance().threadPool.submit(new CollectRunnable(map, mHandler));
	}
	private void delCollect(String id) {
		// A delete shows no dialog and does not reset page; the list is replaced by whatever load
		// result comes next.
		isCollect = true;
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", id);
		MyApplication.getInstance().threadPool.submit(new DelCollectRunnable(map, mHandler));
	}
	private boolean needReload=false;
	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		loadCollect();
	}
	//接收eventbus的推送通知
	public void onEventMainThread(String event) {
	// Only the exact string "shua" counts and other String events are ignored; the reload waits
	// until the next onResume.
	if (event.equals("shua")) {
		needReload=true;
	}
	}
	protected void onResume(){
		super.onResume();
		if (needReload) {
			// The page is reset before the load so the request asks for the first page, and that
			// page replaces the list.
			this.page = 1;
			isCollect = true;
			loadCollect();
			needReload = false;
		}
	}
	@Override
	protected void onDestroy(){
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	private void inintList(){
		// The adapter is built once over list; later calls just notify it with the same list.
		if (adapter == null) {
			adapter = new CollectAdapter(this, list);
			svl_list.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged(list);
		}
		// The creator and the menu click listener are set again on every load; each row gets one
		// white-titled delete item 90dp wide.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(getResources()
						.getColor(R.color.bg)));
				// set item width
				openItem.setWidth(StringUtils.dp2px(CollectActivity.this, 90));
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

			}
		};
		// set creator
		svl_list.setMenuCreator(creator);
		// listener item click event
		svl_list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenu menu, int index) {
				showExitAnswerPopupWindow(position);
			}
		});
	}
	private void showExitAnswerPopupWindow(final int position) {
		View exitAppView = LayoutInflater.from(this).inflate(
				R.layout.alert_del_dialog, null);
		// A full-screen, focusable popup that also closes on outside touches holds the confirm and
		// cancel buttons.
		final PopupWindow exitAppWindow = new PopupWindow(exitAppView,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		exitAppWindow.setFocusable(true);
		exitAppWindow.setOutsideTouchable(true);
		exitAppWindow.setBackgroundDrawable(new BitmapDrawable());
		exitAppWindow.showAtLocation(exitAppView, Gravity.CENTER, 0, 0);
		Button btn_sure = (Button) exitAppView.findViewById(R.id.btn_sure);
		Button btn_cancel = (Button) exitAppView.findViewById(R.id.btn_cancel);
		btn_sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitAppWindow.dismiss();
				// The id is read from list at click time, using the position captured when the
				// popup opened.
				delCollect(list.get(position).getId());
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				exitAppWindow.dismiss();
			}
		});
	}
}
