/*
 * Form for creating or editing one day's notice-board entry: the user picks an agency, then a
 * class (which brings its course and address), sets start and end times, and adds an address and
 * notes. onCreate reads the "isAdd" extra. In add mode it loads the agency list, whose first entry
 * then triggers loadClass. In edit mode it loads the existing entry by its "id" extra and shows
 * the delete link. Each request is a runnable built from the shared map, submitted to the
 * application thread pool, and it answers through mHandler by message code; on save or delete the
 * screen finishes, posting "update" on EventBus after an edit or a delete.
 */
package com.wb.artka;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.wb.artka.adapter.AddNoticeAdapter;
import com.wb.artka.adapter.ProAdapter;
import com.wb.artka.entity.Classs;
import com.wb.artka.entity.JiGou;
import com.wb.artka.entity.UpdatePage;
import com.wb.artka.ruunable.AddNoticeRunnable;
import com.wb.artka.ruunable.AddTeacherNoticeRunnable;
import com.wb.artka.ruunable.DelInfoRunnable;
import com.wb.artka.ruunable.UpdateNoticePageRunnable;
import com.wb.artka.utils.StringUtils;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.MyDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

//添加通告板
public class AddNoticeBoardActivity extends BaseFragmentActivity {

	/**
	 * Shows the chosen agency title; its tag holds the agency id sent as agency_id.
	 */
	private TextView tv_jg;
	private TextView tv_times;
	private Button btn_add_notices;
	private TextView tv_del_tg;
	private Button btn_submit;
	private ListView lv_add_notice;
	private  int size = 1;
	private AddNoticeAdapter adapter;

	/**
	 * Shows the chosen class title; its tag holds the class id sent as class_id.
	 */
	private TextView tv_bj;
	/**
	 * Progress dialog; each request method that opens one builds a new instance, and the handler
	 * dismisses it.
	 */
	private MyDialog dialog;

	/**
	 * Agencies from the server; popup row positions index straight into this list.
	 */
	private ArrayList<JiGou> list = new ArrayList<JiGou>();
	/**
	 * Classes of the current agency; replaced on each class reply and read by the class popup.
	 */
	private ArrayList<Classs> clasList = new ArrayList<Classs>();

	/**
	 * Request parameters; every request method replaces it with a fresh map before submitting.
	 */
	private HashMap<String, String> map;
	/**
	 * Course title taken from the chosen class; its tag holds the course id sent as course_id.
	 */
	private EditText et_lb;
	private EditText et_start_time;
	private EditText et_end_time;
	private EditText et_address;
	private EditText et_bz;
	/**
	 * True when creating; false when editing the entry named by id, which then also goes into the
	 * save request.
	 */
	private boolean isAdd;
	private String id;
	private UpdatePage updatePage;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_add_notice);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS); // 透明状态栏
		// The views must be bound before the loaders run and before addListener attaches handlers
		// to them.
		inintView();
		// Defaults to true, so a caller that sends no "isAdd" extra gets add mode.
		isAdd = getIntent().getBooleanExtra("isAdd", true);
		if (isAdd) {
			loadJiGou();
			tv_del_tg.setVisibility(View.GONE);
		} else {
			id = getIntent().getStringExtra("id");
			loadUpdateNotice(id);
			tv_del_tg.setVisibility(View.VISIBLE);
		}

		addListener();
	}

	/**
	 * Starts add mode: shows the dialog and asks for the member's agencies, with the token as
	 * member_id; case 1 does not dismiss the dialog, so it stays up until the class reply in case
	 * 3.
	 */
	private void loadJiGou() {
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(AddNoticeBoardActivity.this).getToken());
		MyApplication.getInstance().threadPool.submit(new AddTeacherNoticeRunnable(map, mHandler, true));
	}

	/**
	 * Message codes: 1 agency list, 3 class list, 4 saved, 5 error text to show, 7 data for
	 * editing, 8 deleted, 9 just close the dialog.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// Takes the first agency as the default selection and chains straight to loadClass
				// for its classes.
				list = (ArrayList<JiGou>) msg.obj;
				runOnUiThread(new Runnable() {
					public void run() {
						tv_jg.setText(list.get(0).getTitle());
						tv_jg.setTag(list.get(0).getId());
						loadClass(list.get(0).getId());
					}
				});
				break;
			case 3:
				dialog.dismiss();
				// Defaults to the first class and copies its title, id, course and address into
				// the form.
				clasList = (ArrayList<Classs>) msg.obj;
				runOnUiThread(new Runnable() {
					public void run() {
						tv_bj.setText(clasList.get(0).getTitle());
						tv_bj.setTag(clasList.get(0).getId());

						et_lb.setText(clasList.get(0).getCourse_title());
						et_lb.setTag(clasList.get(0).getCourse_id());

						et_address.setText(clasList.get(0).getAddress());

					}
				});
				break;
			// Save succeeded: result code 2 goes back to the caller, and only an edit also
			// broadcasts "update".
			case 4:
				dialog.dismiss();
				if(!isAdd){
					EventBus.getDefault().post("update");
				}
				setResult(2);
				finish();
				break;
			case 5:
				dialog.dismiss();
				final String msgs = (String) msg.obj;
				runOnUiThread(new Runnable() {
					public void run() {
						Toast.makeText(AddNoticeBoardActivity.this, msgs,
								Toast.LENGTH_SHORT).show();
					}
				});
				break;
			case 7:
				dialog.dismiss();
				// The entry to edit arrived; updateData fills the form from it.
				updatePage = (UpdatePage) msg.obj;
				updateData();
				break;
			case 8:
				// Delete succeeded: listeners are told to refresh, and the screen closes without
				// setting a result.
				dialog.dismiss();
				EventBus.getDefault().post("update");
				finish();
				break;
			case 9://关闭对话框错误信息
				dialog.dismiss();
				break;
			}
		}

	};

	/**
	 * Fills the edit form from updatePage: text fields come straight from its info, then list and
	 * clasList are replaced by the server's lists and the entry flagged "1" in each is shown.
	 */
	private void updateData() {
		String address = updatePage.getInfo().getAddress();
		String startTime = updatePage.getInfo().getStarttime();
		String endTime = updatePage.getInfo().getEndtime();
		String des = updatePage.getInfo().getDescription();
		String title = updatePage.getInfo().getTitle();

		et_address.setText(address);

		et_start_time.setText(startTime);
		et_end_time.setText(endTime);
		et_bz.setText(des);
		// j becomes the index of the first agency whose selected flag is "1"; for example, flags
		// "0","1","0" give j = 1.
		int j = -1;
		list.clear();
		list.addAll(updatePage.getAgency_list());
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSelected().equals("1")) {
				j = i;
				break;
			}
		}
		tv_jg.setText(list.get(j).getTitle());
		tv_jg.setTag(list.get(j).getId());

		clasList.clear();
		clasList.addAll(updatePage.getClass_list());
		// The class search reuses j and stops at the first class flagged "1".
		for (int i = 0; i < clasList.size(); i++) {
			if (clasList.get(i).getSelected().equals("1")) {
				j = i;
				break;
			}
		}
		tv_bj.setText(clasList.get(j).getTitle());
		tv_bj.setTag(clasList.get(j).getId());

		et_lb.setText(clasList.get(j).getCourse_title());
		et_lb.setTag(clasList.get(j).getCourse_id());

	}

	/**
	 * Asks for the classes of agency id; unlike the other request methods, it opens no dialog of
	 * its own.
	 */
	public void loadClass(String id) {
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(AddNoticeBoardActivity.this).getToken());
		map.put("agency_id", id);
		MyApplication.getInstance().threadPool.submit(new AddTeacherNoticeRunnable(map, mHandler, false));
	}

	/**
	 * Loads an existing entry for editing, by its id and the member token; the reply comes back as
	 * case 7.
	 */
	public void loadUpdateNotice(String id) {
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", id);
		MyApplication.getInstance().threadPool.submit(new UpdateNoticePageRunnable(map, mHandler));
	}
	
	/**
	 * Deletes the entry being edited, using the id from the intent; it is reachable only through
	 * tv_del_tg, which is shown only in edit mode.
	 */
	public void delNotice(){
		dialog = new MyDialog(this);
		dialog.show();
		map = new HashMap<String, String>();
		map.put("member_id", SystemTempData.getInstance(this).getToken());
		map.put("id", id);
		MyApplication.getInstance().threadPool.submit(new DelInfoRunnable(map, mHandler));
	}

	private void addListener() {
		tv_jg.setOnClickListener(new View.OnClickListener() {// 选择机构
					public void onClick(View v) {
						showPopupWindow(v);
					}
				});
		tv_bj.setOnClickListener(new View.OnClickListener() {// 选择班级
					public void onClick(View v) {
						showPopupClassWindow(v);
					}
				});
		// Opens a 24-hour picker set to the field's time, or to the current time when the field is
		// empty.
		et_start_time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String startTime = et_start_time.getText().toString();
				int hourOfDay,minute;
				if(TextUtils.isEmpty(startTime)){
					Calendar calendar = Calendar.getInstance();   
					hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);    
				}else{
					// A non-empty value is split on ":", so "08:05" starts the picker at hour 8,
					// minute 5.
					String hour = startTime.split(":")[0];
					String min = startTime.split(":")[1];
					hourOfDay = Integer.valueOf(hour);
					minute = Integer.valueOf(min);
				}
				TimePickerDialog dialog = new TimePickerDialog(
						AddNoticeBoardActivity.this,
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								String hour;
								String mi;
								// Pads both parts to two digits, so 8 and 5 become "08:05", the
								// same HH:mm form the click handler splits.
								if (hourOfDay < 10) {
									hour = "0" + hourOfDay;
								} else {
									hour = Integer.toString(hourOfDay);
								}
								if (minute < 10) {
									mi = "0" + minute;
								} else {
									mi = Integer.toString(minute);
								}
								et_start_time.setText(hour + ":" + mi);
							}
						}, hourOfDay, minute, true);
				dialog.show();
			}
		});

		// Same picker logic as the start time, writing to et_end_time.
		et_end_time.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				String endTime = et_end_time.getText().toString();
				int hourOfDay,minute;
				if(TextUtils.isEmpty(endTime)){
					Calendar calendar = Calendar.getInstance();   
					hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
					minute = calendar.get(Calendar.MINUTE);    
				}else{
					String hour = endTime.split(":")[0];
					String min = endTime.split(":")[1];
					hourOfDay = Integer.valueOf(hour);
					minute = Integer.valueOf(min);
				}
				TimePickerDialog dialog = new TimePickerDialog(
						AddNoticeBoardActivity.this,
						new TimePickerDialog.OnTimeSetListener() {
							public void onTimeSet(TimePicker view,
									int hourOfDay, int minute) {
								String hour;
								String mi;
								if (hourOfDay < 10) {
									hour = "0" + hourOfDay;
								} else {
									hour = Integer.toString(hourOfDay);
								}
								if (minute < 10) {
									mi = "0" + minute;
								} else {
									mi = Integer.toString(minute);
								}
								et_end_time.setText(hour + ":" + mi);
							}
						}, hourOfDay, minute, true);
				dialog.show();
			}
		});

		btn_submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {//点击完成
				String jigou = tv_jg.getText().toString();
				// The tags stay null until the agency and class data has loaded.
				String jigouId = (String) tv_jg.getTag();

				String bjId = (String) tv_bj.getTag();
				String lbId = (String) et_lb.getTag();
				String lb = et_lb.getText().toString();
				String startTime = et_start_time.getText().toString();
				String endTime = et_end_time.getText().toString();
				String address = et_address.getText().toString();
				String bz = et_bz.getText().toString();
				// Notes are the only optional field; any other blank value stops the submit with a
				// toast.
				if (TextUtils.isEmpty(jigou) || TextUtils.isEmpty(jigouId)|| TextUtils.isEmpty(lbId) || TextUtils.isEmpty(bjId) || TextUtils.isEmpty(lb)
						|| TextUtils.isEmpty(startTime)|| TextUtils.isEmpty(endTime)|| TextUtils.isEmpty(address)) {
					Toast.makeText(AddNoticeBoardActivity.this, "请填完信息", Toast.LENGTH_SHORT).show();
				} else {
					map = new HashMap<String, String>();
					map.put("member_id", SystemTempData.getInstance(AddNoticeBoardActivity.this).getToken());
					map.put("agency_id", jigouId);//机构id
					map.put("class_id", bjId);//班级id
					
					map.put("course_id", lbId);//课类id
					
					map.put("address", address);//上课地址
					
					// The date from the "time" extra and a space go before each HH:mm value, so
					// the server gets one date-and-time string; an extra D with 09:30 gives "D
					// 09:30".
					startTime=getIntent().getStringExtra("time")+" "+startTime;//开始时间
					endTime=getIntent().getStringExtra("time")+" "+endTime;//结束时间
					
					
					map.put("starttime", startTime);//开课开始时间
					map.put("endtime", endTime);//开课结束时间
					if (TextUtils.isEmpty(bz)) {
						map.put("description", bz);//描述
					} else {
						map.put("description", bz);
					}
					// Edits also send the entry id.
					if (!isAdd) {
						map.put("id", id);
					}
					// isAdd is passed along with the map, so one runnable serves both the create
					// and the update form.
					MyApplication.getInstance().threadPool.submit(new AddNoticeRunnable(map, mHandler, isAdd));
				}
			}
		});
		
		tv_del_tg.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				delNotice();
			}
		});
	}

	/**
	 * Drops a list of agency titles below the tapped view; rows follow the order of list, so a tap
	 * at position arg2 selects list.get(arg2).
	 */
	private void showPopupWindow(View view) {
		View contentView = LayoutInflater.from(AddNoticeBoardActivity.this).inflate(R.layout.ff_lv, null);
		ListView lv_ff = (ListView) contentView.findViewById(R.id.lv_ff);
		// The list is fixed at 520 by 320 pixels inside a focusable, wrap-content popup.
		lv_ff.setLayoutParams(new LinearLayout.LayoutParams(520, 320));
		ArrayList<String> lists = new ArrayList<String>();
		for (int i = 0; i < list.size(); i++) {
			lists.add(list.get(i).getTitle());
		}
		lv_ff.setAdapter(new ProAdapter(lists));
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		// Returning false leaves every touch unconsumed, so the popup handles it normally.
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		popupWindow.showAsDropDown(view);
		lv_ff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_jg.setText(list.get(arg2).getTitle());
				tv_jg.setTag(list.get(arg2).getId());
				// The classes, their course and address follow the chosen agency.
				loadClass(list.get(arg2).getId());
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Same popup for classes; choosing one also fills the course field, its tag and the address
	 * from that class.
	 */
	private void showPopupClassWindow(View view) {
		View contentView = LayoutInflater.from(AddNoticeBoardActivity.this).inflate(R.layout.ff_lv, null);
		ListView lv_ff = (ListView) contentView.findViewById(R.id.lv_ff);
		lv_ff.setLayoutParams(new LinearLayout.LayoutParams(520, 320));
		ArrayList<String> lists = new ArrayList<String>();
		for (int i = 0; i < clasList.size(); i++) {
			lists.add(clasList.get(i).getTitle());
		}
		lv_ff.setAdapter(new ProAdapter(lists));
		final PopupWindow popupWindow = new PopupWindow(contentView,
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				return false;
			}
		});
		popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.white));
		popupWindow.showAsDropDown(view);
		lv_ff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				tv_bj.setText(clasList.get(arg2).getTitle());
				tv_bj.setTag(clasList.get(arg2).getId());
				et_lb.setText(clasList.get(arg2).getCourse_title());
				et_lb.setTag(clasList.get(arg2).getCourse_id());
				et_address.setText(clasList.get(arg2).getAddress());
				popupWindow.dismiss();
			}
		});

	}

	/**
	 * Looks up the form views and shows the day from the "time" extra, as formatted by
	 * StringUtils.getDateWeek; the same extra later prefixes the submitted times.
	 */
	private void inintView() {
		tv_jg = (TextView) findViewById(R.id.tv_jg);
		tv_times = (TextView) findViewById(R.id.tv_times);
		tv_del_tg = (TextView) findViewById(R.id.tv_del_tg);
		btn_submit = (Button) findViewById(R.id.btn_submit);
		tv_bj = (TextView) findViewById(R.id.tv_bj);
		et_lb = (EditText) findViewById(R.id.et_lb);
		et_start_time = (EditText) findViewById(R.id.et_start_time);
		et_end_time = (EditText) findViewById(R.id.et_end_time);
		et_address = (EditText) findViewById(R.id.et_address);
		et_bz = (EditText) findViewById(R.id.et_bz);
		tv_times.setText(StringUtils.getDateWeek(getIntent().getStringExtra("time")));
	}
}
