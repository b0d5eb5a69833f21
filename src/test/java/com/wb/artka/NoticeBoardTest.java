/*
 * Robolectric tests of the notice board on MainActivity's first tab, and of the
 * AddNoticeBoardActivity and SignActivity screens. Tests log in as TEACHER or STUDENT and move the
 * week with fl_left_rq and fl_right_rq. They find the chosen day through cell and rows through row
 * and inClass, and compare the list with the cell's count through assertShows. Notices are added
 * through addNotice, which hands the form's result back to MainActivity with receiveResult, and
 * are edited or deleted through edit. An unchanged sent() count shows that a refused form queued
 * nothing.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityThread;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wb.artka.adapter.DateAdapter;
import com.wb.artka.adapter.NoticeListViewAdapter;
import com.wb.artka.entity.NoticeClass;
import com.wb.artka.entity.Time;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Notice-board jobs of the first tab: the week, add / edit / delete a notice, attendance. */
@RunWith(RobolectricTestRunner.class)
public class NoticeBoardTest {
	/**
	 * The login numbers of a teacher and a student, and the password both use.
	 */
	static final String TEACHER = "13800000001", STUDENT = "13800000002", PW = "123456";

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * Today plus offset days, formatted yyyy-MM-dd. Calendar.add carries across month and year
	 * ends, so day(-7) on the 3rd of a month falls between the 24th and the 27th of the month
	 * before.
	 */
	static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
	}

	static long sent() {
		// The total of tasks ever scheduled on the application's pool; comparing two readings
		// shows whether a request was queued.
		return ((ThreadPoolExecutor) MyApplication.getInstance().threadPool).getTaskCount();
	}

	static void click(Activity a, int id) {
		// Every click through this helper is followed by an idle, so callers assert on the settled
		// screen.
		a.findViewById(id).performClick();
		TestServer.idle();
	}

	/** The week cell the board has chosen, or today's when none is. */
	static Time cell(Activity main) {
		// Java binds && before ||, so a cell matches when it is the selected one, or when nothing
		// is selected (index below 0) and its date is today. With index 3, cell 3 is returned;
		// with -1, today's cell. It returns null when nothing is selected and today is outside the
		// shown week.
		DateAdapter week = (DateAdapter) ((GridView) main.findViewById(R.id.gv_date)).getAdapter();
		for (int i = 0; i < week.getCount(); i++) {
			Time t = (Time) week.getItem(i);
			if (i == week.getSelectPostion() || week.getSelectPostion() < 0 && t.getTime().equals(TimeUtils.getCurentDate())) {
				return t;
			}
		}
		return null;
	}

	/** A row of a notice in class (its layout has the rl_lz entry), or null. */
	static View inClass(Activity main) {
		ListView lv = (ListView) main.findViewById(R.id.lv_notice_class);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			// getView with no convertView inflates each row anew. Only the presence of rl_lz
			// counts, not its visibility, which the student test checks separately.
			View v = lv.getAdapter().getView(i, null, lv);
			if (v.findViewById(R.id.rl_lz) != null) {
				return v;
			}
		}
		return null;
	}

	/** The board's row whose remark reads remark, or null. */
	static View row(Activity main, String remark) {
		ListView lv = (ListView) main.findViewById(R.id.lv_notice_class);
		// The isShown check in the loop condition returns null at once when the list is hidden for
		// an empty day, without reading the adapter.
		for (int i = 0; lv.isShown() && i < lv.getAdapter().getCount(); i++) {
			View v = lv.getAdapter().getView(i, null, lv);
			if (remark.equals(((TextView) v.findViewById(R.id.tv_ramkest)).getText().toString())) {
				return v;
			}
		}
		return null;
	}

	/** Asserts the board lists the chosen day's notices, or shows the empty state when it has none. */
	static void assertShows(Activity main, Time t) {
		ListView lv = (ListView) main.findViewById(R.id.lv_notice_class);
		// The cell's count is a numeric string; a non-numeric one throws NumberFormatException
		// here.
		if (Integer.parseInt(t.getCount()) > 0) {
			assertTrue(lv.isShown());
			// The list must hold exactly that many rows, so the week cell and the loaded day
			// agree.
			assertEquals(Integer.parseInt(t.getCount()), lv.getAdapter().getCount());
		} else {
			assertFalse(lv.isShown());
			assertTrue(main.findViewById(R.id.rl_kongtg).isShown());
		}
	}

	/**
	 * The click must show a TimePickerDialog at once. updateTime and the positive button pass h
	 * and m to the screen; 9 and 15, for example, appear as 09:15 in the edit test.
	 */
	static void pickTime(Activity a, int id, int h, int m) {
		a.findViewById(id).performClick();
		TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
		d.updateTime(h, m);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	static AddNoticeBoardActivity open(Intent intent) {
		AddNoticeBoardActivity add = Robolectric.buildActivity(AddNoticeBoardActivity.class, intent).setup().get();
		TestServer.idle();
		return add;
	}

	static void pick(Activity a, int id, int item) {
		a.findViewById(id).performClick();
		PopupWindow p = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView lv = (ListView) p.getContentView().findViewById(R.id.lv_ff);
		// The item index is also the id; choosing an entry must dismiss the popup.
		lv.performItemClick(null, item, item);
		assertFalse(p.isShowing());
	}

	/** Adds a notice of the teacher's class number klass on the board's day through its add entry. */
	static void addNotice(Activity main, int klass, int h1, int m1, int h2, int m2, String remark) {
		// rl_sign_up is shown on a day that already has notices; on an empty day, the empty
		// state's rl_kong_sign takes its place.
		View entry = main.findViewById(R.id.rl_sign_up);
		(entry.isShown() ? entry : main.findViewById(R.id.rl_kong_sign)).performClick();
		// The form is started for result, and its intent is kept so that the same request gets the
		// answer.
		Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
		AddNoticeBoardActivity add = open(form);
		pick(add, R.id.tv_bj, klass);
		pickTime(add, R.id.et_start_time, h1, m1);
		pickTime(add, R.id.et_end_time, h2, m2);
		((EditText) add.findViewById(R.id.et_bz)).setText(remark);
		click(add, R.id.btn_submit);
		assertTrue(add.isFinishing());
		// Robolectric delivers no result by itself, so the form's result code is handed back to
		// MainActivity, and the idle lets the board reload.
		shadowOf(main).receiveResult(form, shadowOf(add).getResultCode(), null);
		TestServer.idle();
	}

	/** Opens the edit form of the board's not-started row with that remark. */
	static AddNoticeBoardActivity edit(Activity main, String remark) {
		// Throws a NullPointerException if no row has that remark. btn_sign_up, on a not-started
		// row, opens the form with a plain start, not for result.
		row(main, remark).findViewById(R.id.btn_sign_up).performClick();
		return open(shadowOf(main).getNextStartedActivity());
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void browseTheWeek() {
		// As on a phone opened from the launcher: in touch mode the lists may take focus.
		ActivityThread.currentActivityThread().getInstrumentation().setInTouchMode(true);
		MainActivity main = LoginTest.logIn(TEACHER, PW);
		// A scroll offset of 0 means the scroll view opened at its top, at the week grid.
		assertEquals(0, main.findViewById(R.id.sc_notice).getScrollY()); // opens at the week grid
		Calendar now = Calendar.getInstance();
		// Calendar.MONTH counts from 0, hence the +1: in March it reads 2 and the header shows 3.
		assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(main, R.id.tv_date));
		GridView gv = (GridView) main.findViewById(R.id.gv_date);
		assertEquals(7, gv.getAdapter().getCount());
		for (int i = 0; i < 7; i++) {
			View cell = gv.getAdapter().getView(i, null, gv);
			Time t = (Time) gv.getAdapter().getItem(i);
			assertEquals(t.getCount(), ((TextView) cell.findViewById(R.id.tv_notice_numbers)).getText().toString());
			// substring(8) keeps the day part of a yyyy-MM-dd date and parseInt drops its leading
			// zero, so a date ending in -05 shows 5.
			assertEquals(Integer.parseInt(t.getTime().substring(8)) + "", ((TextView) cell.findViewById(R.id.tv_calendar)).getText().toString());
		}
		Time today = cell(main);
		assertEquals(TimeUtils.getCurentDate(), today.getTime());
		assertShows(main, today);
		assertNotNull(inClass(main)); // the seed's lesson of class 1 is in class now

		// One week back: the selected cell moves to the same weekday seven days earlier, here a
		// day with no notices.
		click(main, R.id.fl_left_rq);
		assertEquals(day(-7), cell(main).getTime());
		assertEquals("0", cell(main).getCount());
		assertShows(main, cell(main));
		assertFalse(main.findViewById(R.id.rl_kong_sign).isShown()); // a past day takes no notice
		// rl_ctj, the way back to the current week, shows once the board leaves it.
		assertTrue(main.findViewById(R.id.rl_ctj).isShown());
		click(main, R.id.fl_right_rq);
		// Two steps forward from day(-7) land on day(7).
		click(main, R.id.fl_right_rq);
		assertEquals(day(7), cell(main).getTime());
		assertShows(main, cell(main));

		// Chooses cell 0, or cell 1 when cell 0 is already the selected day(7), so the tap always
		// changes the day.
		int other = day(7).equals(((Time) gv.getAdapter().getItem(0)).getTime()) ? 1 : 0;
		// getChildAt needs the grid laid out, which setup has done for the shown activity.
		gv.performItemClick(gv.getChildAt(other), other, other);
		TestServer.idle();
		assertEquals(((Time) gv.getAdapter().getItem(other)).getTime(), cell(main).getTime());
		assertShows(main, cell(main));

		click(main, R.id.rl_ctj);
		assertEquals(TimeUtils.getCurentDate(), cell(main).getTime());
		assertShows(main, cell(main));
		// rl_ctj hides again once the board is back on today.
		assertFalse(main.findViewById(R.id.rl_ctj).isShown());
	}

	@Test
	public void teacherAddsANotice() {
		MainActivity main = LoginTest.logIn(TEACHER, PW);
		click(main, R.id.fl_right_rq);
		int before = Integer.parseInt(cell(main).getCount());
		// The entry depends on whether the day already has notices, as in addNotice.
		View entry = main.findViewById(before > 0 ? R.id.rl_sign_up : R.id.rl_kong_sign);
		assertTrue(entry.isShown());
		entry.performClick();
		Intent form = shadowOf(main).getNextStartedActivityForResult().intent;
		AddNoticeBoardActivity add = open(form);
		// The form's date line starts with the board's chosen day, day(7), followed by the
		// weekday.
		assertTrue(text(add, R.id.tv_times).startsWith(day(7) + " 星期"));
		assertEquals("东城青少年美术中心", text(add, R.id.tv_jg));
		assertEquals("素描周六班", text(add, R.id.tv_bj));
		assertEquals("素描基础", text(add, R.id.et_lb));
		// Picking class 1 replaces both the class and its course in et_lb, while the agency stays
		// on entry 0.
		pick(add, R.id.tv_jg, 0);
		pick(add, R.id.tv_bj, 1);
		assertEquals("水彩周日班", text(add, R.id.tv_bj));
		assertEquals("水彩入门", text(add, R.id.et_lb));
		pickTime(add, R.id.et_start_time, 10, 0);
		pickTime(add, R.id.et_end_time, 11, 30);
		// nanoTime keeps the remark unique, so row finds this notice among earlier ones.
		String remark = "add-" + System.nanoTime();
		((EditText) add.findViewById(R.id.et_bz)).setText(remark);
		click(add, R.id.btn_submit);
		assertTrue(add.isFinishing());
		shadowOf(main).receiveResult(form, shadowOf(add).getResultCode(), null);
		TestServer.idle();

		assertEquals(day(7), cell(main).getTime());
		// The cell's count rises by one once the result has been handed back.
		assertEquals(before + 1, Integer.parseInt(cell(main).getCount()));
		View row = row(main, remark);
		assertEquals("水彩周日班", ((TextView) row.findViewById(R.id.tv_notice_bj)).getText().toString());
		assertEquals("10:00 - 11:30", ((TextView) row.findViewById(R.id.tv_notice_time)).getText().toString());
		// A not-started notice shows btn_sign_up for editing.
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_sign_up).getVisibility()); // not started
	}

	/**
	 * A minimal notice: id, status and is_course_mp4 "0", with the other fields left unset.
	 */
	private static NoticeClass notice(String id, String status) {
		NoticeClass n = new NoticeClass();
		n.setId(id);
		n.setStatus(status);
		n.setIs_course_mp4("0");
		return n;
	}

	/**
	 * Exact 480 by 2000 specs and a layout make the ListView create child rows; before any layout,
	 * getChildAt(0) returns null.
	 */
	private static void lay(ListView lv) {
		lv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		lv.layout(0, 0, 480, 2000);
	}

	@Test
	public void boardRowsKeepTheirStatusLayoutWhenReused() {
		// Set before the adapter is built; the adapter is constructed with a null first argument
		// and today's date.
		SystemTempData.getInstance(RuntimeEnvironment.getApplication()).setUgroup("2");
		ArrayList<NoticeClass> notices = new ArrayList<NoticeClass>();
		notices.add(notice("1", "3"));
		notices.add(notice("2", "2"));
		ListView lv = new ListView(RuntimeEnvironment.getApplication());
		NoticeListViewAdapter adapter = new NoticeListViewAdapter(null, RuntimeEnvironment.getApplication(), notices, day(0));
		lv.setAdapter(adapter);
		// The first layout creates a row for status "3" at position 0 and one for status "2" at
		// position 1.
		lay(lv);
		// another day's list: the rows come back from the recycler for other notices
		Collections.reverse(notices);
		adapter.notifyDataSetChanged();
		// After the reverse, position 0 holds status "2" and position 1 status "3", so each
		// recycled row comes back for the other status, and the adapter must give each row the
		// layout of its own status.
		lay(lv);
		assertNotNull(lv.getChildAt(0).findViewById(R.id.btn_sign_up)); // not started: edit
		assertNotNull(lv.getChildAt(1).findViewById(R.id.rl_lz)); // in class: record
	}

	@Test
	public void anotherAgencyBringsItsOwnClassCourseAndAddress() {
		SystemTempData data = SystemTempData.getInstance(RuntimeEnvironment.getApplication());
		// User 3, with ugroup "2", opens the form directly, without the board.
		data.setToken("3");
		data.setUgroup("2");
		AddNoticeBoardActivity add = open(new Intent(RuntimeEnvironment.getApplication(), AddNoticeBoardActivity.class)
				.putExtra("isAdd", true).putExtra("time", day(1)));
		assertEquals("书法一班", text(add, R.id.tv_bj));
		// The later fields load after the agency changes, hence the idle before reading them.
		pick(add, R.id.tv_jg, 1);
		TestServer.idle();
		assertEquals("西城艺术培训学校", text(add, R.id.tv_jg));
		assertEquals("舞蹈启蒙班", text(add, R.id.tv_bj));
		assertEquals("中国舞启蒙", text(add, R.id.et_lb));
		assertEquals("西城艺术培训学校舞蹈厅", text(add, R.id.et_address));
	}

	@Test
	public void addFormWithAMissingFieldSendsNothing() {
		SystemTempData data = SystemTempData.getInstance(RuntimeEnvironment.getApplication());
		data.setToken("1");
		data.setUgroup("2");
		// One intent serves both opens below.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNoticeBoardActivity.class)
				.putExtra("isAdd", true).putExtra("time", day(1));
		// a form whose agency and class could not load is refused the same way
		TestServer.offline();
		try {
			// Opened offline, so the agency and class fields stay unfilled.
			AddNoticeBoardActivity empty = open(intent);
			pickTime(empty, R.id.et_start_time, 9, 0);
			pickTime(empty, R.id.et_end_time, 10, 0);
			((EditText) empty.findViewById(R.id.et_address)).setText("301教室");
			// The count is read just before the click, and nothing is idled, since the refusal
			// happens synchronously.
			long before = sent();
			empty.findViewById(R.id.btn_submit).performClick();
			assertEquals("请填完信息", ShadowToast.getTextOfLatestToast());
			assertEquals(before, sent());
		} finally {
			TestServer.online();
		}
		// Back online, the form loads its agency and class; only the end time is left empty.
		AddNoticeBoardActivity add = open(intent);
		pickTime(add, R.id.et_start_time, 9, 0); // no end time
		long before = sent();
		add.findViewById(R.id.btn_submit).performClick();
		assertEquals("请填完信息", ShadowToast.getTextOfLatestToast());
		assertEquals(before, sent());
		assertFalse(add.isFinishing());
	}

	@Test
	public void teacherEditsANotice() {
		MainActivity main = LoginTest.logIn(TEACHER, PW);
		click(main, R.id.fl_right_rq);
		// Two weeks ahead, so the new notice lands on day(14).
		click(main, R.id.fl_right_rq);
		String remark = "edit-" + System.nanoTime();
		// Class 1 from 8:00 to 9:00, read back as 08:00 and 09:00 in the form.
		addNotice(main, 1, 8, 0, 9, 0, remark);
		AddNoticeBoardActivity edit = edit(main, remark);
		// tv_del_tg, the delete entry, is shown in the edit form.
		assertEquals(View.VISIBLE, edit.findViewById(R.id.tv_del_tg).getVisibility());
		assertEquals("08:00", text(edit, R.id.et_start_time));
		assertEquals("09:00", text(edit, R.id.et_end_time));
		assertEquals("东城青少年美术中心", text(edit, R.id.tv_jg));
		assertEquals("水彩周日班", text(edit, R.id.tv_bj));
		assertEquals(remark, text(edit, R.id.et_bz));
		pickTime(edit, R.id.et_start_time, 9, 15);
		pickTime(edit, R.id.et_end_time, 10, 30);
		((EditText) edit.findViewById(R.id.et_bz)).setText(remark + "b");
		// The edit form was not started for result, yet the board must refresh on its own: the old
		// remark is gone and the new times show.
		click(edit, R.id.btn_submit);
		assertTrue(edit.isFinishing());

		assertEquals(day(14), cell(main).getTime());
		assertNull(row(main, remark));
		TextView time = (TextView) row(main, remark + "b").findViewById(R.id.tv_notice_time);
		assertEquals("09:15 - 10:30", time.getText().toString());
	}

	@Test
	public void teacherDeletesANotice() {
		MainActivity main = LoginTest.logIn(TEACHER, PW);
		click(main, R.id.fl_right_rq);
		click(main, R.id.fl_right_rq);
		String remark = "del-" + System.nanoTime();
		// Class 0 from 13:00 to 14:00; the count after the add is kept for comparison.
		addNotice(main, 0, 13, 0, 14, 0, remark);
		int count = Integer.parseInt(cell(main).getCount());
		AddNoticeBoardActivity edit = edit(main, remark);
		// tv_del_tg deletes the notice and closes the form, and the board's count drops by one
		// with no result handed back.
		click(edit, R.id.tv_del_tg);
		assertTrue(edit.isFinishing());
		assertEquals(count - 1, Integer.parseInt(cell(main).getCount()));
		assertNull(row(main, remark));
	}

	@Test
	public void teacherTakesAttendance() {
		MainActivity main = LoginTest.logIn(TEACHER, PW);
		// fl_js_qd on the in-class row opens SignActivity for the teacher.
		inClass(main).findViewById(R.id.fl_js_qd).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		SignActivity sign = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
		TestServer.idle();
		// The summary must start with the exact expected text, which includes the count 2.
		assertTrue(text(sign, R.id.tv_sum).startsWith("应到2人"));
		ListView lv = (ListView) sign.findViewById(R.id.lv_sign);
		View student = lv.getAdapter().getView(0, null, lv);
		// ll_qx and then ll_cq are tapped on the first student, each followed by an idle, so the
		// later choice is the one that must be stored.
		student.findViewById(R.id.ll_qx).performClick();
		TestServer.idle();
		student.findViewById(R.id.ll_cq).performClick();
		TestServer.idle();

		// A second SignActivity built from the same intent shows the stored state, not the first
		// screen's views.
		SignActivity again = Robolectric.buildActivity(SignActivity.class, intent).setup().get();
		TestServer.idle();
		lv = (ListView) again.findViewById(R.id.lv_sign);
		View stored = lv.getAdapter().getView(0, null, lv);
		// getCreatedFromResId names the drawable each icon was built from: qd_true on iv_cq and
		// qx_false on iv_qx confirm that ll_cq won.
		assertEquals(R.drawable.qd_true, shadowOf(stored.findViewById(R.id.iv_cq).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.qx_false, shadowOf(stored.findViewById(R.id.iv_qx).getBackground()).getCreatedFromResId());

		// a notice that has ended only says so
		SignActivity ended = Robolectric.buildActivity(SignActivity.class,
				new Intent(intent).putExtra("positionType", "1")).setup().get();
		TestServer.idle();
		lv = (ListView) ended.findViewById(R.id.lv_sign);
		long before = sent();
		// On the copy of the intent with positionType "1", an ll_qj tap queues no task and only
		// shows an alert with the ended message.
		lv.getAdapter().getView(0, null, lv).findViewById(R.id.ll_qj).performClick();
		assertEquals(before, sent());
		assertEquals("该通告已经结束，不能签到！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void studentSeesNoAddOrAttendanceEntry() {
		MainActivity main = LoginTest.logIn(STUDENT, PW);
		// A student has no add entry on today's board.
		assertFalse(main.findViewById(R.id.rl_sign_up).isShown());
		View lesson = inClass(main);
		// The student's in-class row has rl_lz, but it is hidden.
		assertEquals(View.GONE, lesson.findViewById(R.id.rl_lz).getVisibility());
		lesson.findViewById(R.id.fl_js_qd).performClick();
		// The sign entry starts no activity for a student.
		assertNull(shadowOf(main).getNextStartedActivity());

		click(main, R.id.fl_left_rq);
		assertTrue(main.findViewById(R.id.rl_kongtg).isShown());
		// The empty day shows the student's empty image, kong_xuesheng, and neither add entry.
		assertEquals(R.drawable.kong_xuesheng, shadowOf(main.findViewById(R.id.iv_kong).getBackground()).getCreatedFromResId());
		assertFalse(main.findViewById(R.id.rl_kong_sign).isShown());
		assertFalse(main.findViewById(R.id.rl_sign_up).isShown());
	}
}
