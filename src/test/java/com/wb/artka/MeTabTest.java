/*
 * Robolectric tests of the screens reached from MainActivity's third tab, and of a few screens
 * opened directly. Tests seed letters on the server with letter, log in through meTab or set the
 * user with SystemTempData.setToken. They then move between screens with next and open, which take
 * the recorded intent, build the activity and call TestServer.idle. Rows are read with row, which
 * inflates a fresh view from the adapter, and unique makes each sent text distinguishable. An
 * unchanged pool task count shows that a refusal sent nothing.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wb.artka.entity.RoomTe;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The Me tab's jobs: letters, classes and members, announcements, suggestions, service, follows. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {
	/**
	 * The Robolectric application, used as the context for intents and SystemTempData.
	 */
	private Application app;

	@Before
	public void setUp() {
		TestServer.start();
		app = RuntimeEnvironment.getApplication();
	}

	private static String unique(String what) {
		// Appends System.nanoTime so texts from different calls differ, and an assertion on one
		// cannot match a letter seeded earlier.
		return what + System.nanoTime();
	}

	/** Test data: a letter from one user to another, stored straight on the server. */
	private static void letter(String from, String to, String text) throws Exception {
		// The keys member_id and re_member_id carry the sender and receiver ids.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("member_id", from);
		map.put("re_member_id", to);
		map.put("description", text);
		// The post runs synchronously on the test thread through OneInstanceOkHttpClientUtil, not
		// through the app's pool, and the JSON reply must carry status "0".
		assertEquals("0", new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.NOTESUB)).getString("status"));
	}

	/** Logs in and shows the third tab. */
	private static MainActivity meTab(String mobile) {
		// Uses the shared password; only the phone number varies between callers.
		MainActivity main = LoginTest.logIn(mobile, "123456");
		main.findViewById(R.id.rl_me).performClick();
		TestServer.idle();
		return main;
	}

	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// Fails when the last recorded start is of another class, and with a NullPointerException
		// when nothing was started.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		// setup runs create, start and resume; the idle after it lets the screen's first load
		// finish before the caller reads it.
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		TestServer.idle();
		return activity;
	}

	private static View row(ListView lv, int position) {
		// A null convertView makes the adapter inflate a fresh row. When the list has a header,
		// its adapter includes it, so position 1 is the first data row.
		return lv.getAdapter().getView(position, null, lv);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The given user's letters, as LetterActivity lists them (row 1 is the newest). */
	private ListView letters(String userId) {
		// The token holds the user id here, so the list opened below belongs to that user.
		SystemTempData.getInstance(app).setToken(userId);
		return (ListView) open(LetterActivity.class, new Intent(app, LetterActivity.class)).findViewById(R.id.slv_list);
	}

	private static void send(LetterDetailActivity detail, String text) {
		((EditText) detail.findViewById(R.id.edt_letter)).setText(text);
		// btn_fs sends the letter; the screen must then show the success toast and close with
		// result code 2.
		detail.findViewById(R.id.btn_fs).performClick();
		TestServer.idle();
		assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
		assertTrue(detail.isFinishing());
		assertEquals(2, shadowOf(detail).getResultCode());
	}

	@Test
	public void unreadMarkThenLettersListAndOneLetter() throws Exception {
		String text = unique("来信");
		// Stored as user 1 writing to user 4 just before the login below, so the unread mark has
		// something to show.
		letter("1", "4", text);
		MainActivity main = meTab("13800000004");
		assertEquals(View.VISIBLE, main.findViewById(R.id.iv_cksxlb).getVisibility());
		main.findViewById(R.id.ll_cksxlb).performClick();
		LetterActivity list = next(main, LetterActivity.class);
		XListView lv = (XListView) list.findViewById(R.id.slv_list);
		// Row 1, the newest letter, is the one just seeded.
		View first = row(lv, 1);
		assertEquals(text, text(first, R.id.tv_name_status));
		assertEquals("王老师", text(first, R.id.tv_name));
		// The loop ends only when list.page is 0, which happens once the last page has loaded;
		// each footer click loads one more page.
		while (list.page != 0) {
			lv.mFooterView.performClick();
			TestServer.idle();
		}
		lv.performItemClick(first, 1, 0);
		LetterDetailActivity detail = next(list, LetterDetailActivity.class);
		assertEquals(text, text(detail.findViewById(android.R.id.content), R.id.tv_conent));
		// every letter listed: the mark is gone when the tab shows again
		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		// A fresh MainActivity, built after every page was read, shows the tab anew.
		again.findViewById(R.id.rl_me).performClick();
		TestServer.idle();
		assertEquals(View.GONE, again.findViewById(R.id.iv_cksxlb).getVisibility());
	}

	@Test
	public void replyToALetterAndWriteToAPostAuthor() throws Exception {
		String hello = unique("问候"), reply = unique("回复"), toAuthor = unique("请教");
		letter("3", "4", hello);
		ListView lv = letters("4");
		// letters returns a list whose context is the LetterActivity, which is where the detail
		// intent is recorded.
		lv.performItemClick(row(lv, 1), 1, 0);
		LetterDetailActivity detail = next((Activity) lv.getContext(), LetterDetailActivity.class);
		assertEquals(hello, text(detail.findViewById(android.R.id.content), R.id.tv_conent));
		send(detail, reply);
		// The reply lands in user 3's list, so a reply goes to the sender of the opened letter.
		assertEquals(reply, text(row(letters("3"), 1), R.id.tv_name_status));

		// the extra that a lesson-video post's rl_sx puts
		RoomTe room = new RoomTe();
		// Only the member id and name are set: member_id is the receiver, and the name fills the
		// header.
		room.setMember_id("1");
		room.setMember_name("王老师");
		// The sender is whoever the token names, here user 4.
		SystemTempData.getInstance(app).setToken("4");
		detail = open(LetterDetailActivity.class, new Intent(app, LetterDetailActivity.class).putExtra("room", room));
		assertEquals("王老师", text(detail.findViewById(android.R.id.content), R.id.tv_name));
		// no letter to delete yet: the server refuses and the screen stays
		detail.findViewById(R.id.iv_del).performClick();
		TestServer.idle();
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		assertFalse(detail.isFinishing());
		send(detail, toAuthor);
		assertEquals(toAuthor, text(row(letters("1"), 1), R.id.tv_name_status));
	}

	@Test
	public void deleteALetterAndTheListReloadsFromItsStart() throws Exception {
		// Six letters from user 3 to user 4, sent in order, so texts[5] is the newest and texts[4]
		// the one below it.
		String[] texts = new String[6];
		for (int i = 0; i < texts.length; i++) {
			letter("3", "4", texts[i] = unique("第" + i + "封"));
		}
		ListView lv = letters("4");
		LetterActivity list = (LetterActivity) lv.getContext();
		// Row 1 is texts[5]. Its detail screen is opened from the intent kept in opened, so the
		// result can be sent back to that same request.
		lv.performItemClick(row(lv, 1), 1, 0);
		Intent opened = shadowOf(list).getNextStartedActivity();
		LetterDetailActivity detail = open(LetterDetailActivity.class, opened);
		detail.findViewById(R.id.iv_del).performClick();
		TestServer.idle();
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
		assertEquals(2, shadowOf(detail).getResultCode());
		// Robolectric delivers no result by itself; receiveResult hands code 2 to LetterActivity,
		// whose list is expected to reload from its first page.
		shadowOf(list).receiveResult(opened, 2, null);
		TestServer.idle();
		assertEquals(texts[4], text(row(lv, 1), R.id.tv_name_status));
		// Positions 1 to count - 2 skip the header at 0 and the footer at the end; with eight
		// adapter rows, for example, positions 1 to 6 are checked.
		for (int i = 1; i < lv.getAdapter().getCount() - 1; i++) {
			assertTrue(!texts[5].equals(text(row(lv, i), R.id.tv_name_status)));
		}
	}

	@Test
	public void myClassesTheirMembersAndALetterToOne() {
		// The number NoticeBoardTest calls STUDENT.
		MainActivity main = meTab("13800000002");
		main.findViewById(R.id.ll_bj).performClick();
		ClassListActivity classes = next(main, ClassListActivity.class);
		ListView lv = (ListView) classes.findViewById(R.id.lv_cl_list);
		View first = row(lv, 0);
		assertEquals("素描周六班", text(first, R.id.tv_bj_name));
		assertEquals("王老师", text(first, R.id.tv_bj_ls));
		// The member count may be any number, so only the pattern is checked.
		assertTrue(text(first, R.id.tv_bj_rs).matches("共\\d+人"));
		// The announcement entry tv_bj_fbgg is hidden for this login; in the test below, the
		// TEACHER number gets one.
		assertEquals(View.GONE, first.findViewById(R.id.tv_bj_fbgg).getVisibility());
		lv.performItemClick(first, 0, 0);
		ClassActivity members = next(classes, ClassActivity.class);
		assertEquals("素描周六班", text(members.findViewById(android.R.id.content), R.id.tv_classid));
		ListView fans = (ListView) members.findViewById(R.id.lv_fans);
		// The member list is read from position 1, and the teacher comes before the students.
		View teacher = row(fans, 1);
		assertEquals("王老师", text(teacher, R.id.tv_name));
		assertEquals("老师", text(teacher, R.id.tv_name_status));
		assertEquals("赵小雨", text(row(fans, 2), R.id.tv_name));
		assertEquals("学生", text(row(fans, 2), R.id.tv_name_status));
		// Tapping a member opens a letter screen addressed to that member.
		fans.performItemClick(teacher, 1, 0);
		LetterDetailActivity detail = next(members, LetterDetailActivity.class);
		assertEquals("王老师", text(detail.findViewById(android.R.id.content), R.id.tv_name));
		String text = unique("老师好");
		send(detail, text);
		// The letter becomes the newest in user 1's list.
		assertEquals(text, text(row(letters("1"), 1), R.id.tv_name_status));
	}

	@Test
	public void announcementReachesTheClassMarkedAsFromTheClass() {
		// The number NoticeBoardTest calls TEACHER.
		MainActivity main = meTab("13800000001");
		main.findViewById(R.id.ll_bj).performClick();
		ClassListActivity classes = next(main, ClassListActivity.class);
		View second = row((ListView) classes.findViewById(R.id.lv_cl_list), 1);
		assertEquals("水彩周日班", text(second, R.id.tv_bj_name));
		// The entry on the class's own row opens the form, which already carries that class's name
		// in tb_bj.
		second.findViewById(R.id.tv_bj_fbgg).performClick();
		FaBuGongGaoActivity post = next(classes, FaBuGongGaoActivity.class);
		assertEquals("水彩周日班", text(post.findViewById(android.R.id.content), R.id.tb_bj));
		String text = unique("停课通知");
		((EditText) post.findViewById(R.id.edt_baogao)).setText(text);
		post.findViewById(R.id.btn_fabu).performClick();
		TestServer.idle();
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(post.isFinishing());
		// The announcement arrives as user 4's newest letter, named after the class and marked by
		// tv_title instead of the iv_title image.
		View letter = row(letters("4"), 1);
		assertEquals(text, text(letter, R.id.tv_name_status));
		assertEquals("水彩周日班", text(letter, R.id.tv_name));
		assertEquals("班级", text(letter, R.id.tv_title));
		assertEquals(View.VISIBLE, letter.findViewById(R.id.tv_title).getVisibility());
		assertEquals(View.GONE, letter.findViewById(R.id.iv_title).getVisibility());
	}

	@Test
	public void suggestionIsSentAndAnswered() {
		MainActivity main = meTab("13800000002");
		main.findViewById(R.id.ll_sugges).performClick();
		SuggesActivity sugges = next(main, SuggesActivity.class);
		((EditText) sugges.findViewById(R.id.et_contents)).setText(unique("建议"));
		// without a network the screen says so, closes its loading dialog and stays for a retry
		TestServer.offline();
		try {
			sugges.findViewById(R.id.btn_submit).performClick();
			TestServer.idle();
		} finally {
			TestServer.online();
		}
		assertEquals("提交失败", ShadowToast.getTextOfLatestToast());
		// The latest dialog is the loading dialog opened by the submit; it must be dismissed even
		// though the request failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(sugges.isFinishing());
		// The text is still in the field, so the same tap now succeeds and closes the screen.
		sugges.findViewById(R.id.btn_submit).performClick();
		TestServer.idle();
		assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
		assertTrue(sugges.isFinishing());
	}

	/** Clicks the send button with no text: 内容不能为空 and no request. */
	private static void refusesEmpty(Activity screen, int button) {
		// Nothing is idled: the refusal happens synchronously on the click, so the toast and the
		// unchanged task count are already in place.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MyApplication.getInstance().threadPool;
		long sent = pool.getTaskCount();
		screen.findViewById(button).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, pool.getTaskCount());
	}

	@Test
	public void emptyAnnouncementIsRefused() {
		// Opened directly with the extras a class row would pass: classId and title.
		SystemTempData.getInstance(app).setToken("1");
		refusesEmpty(open(FaBuGongGaoActivity.class, new Intent(app, FaBuGongGaoActivity.class)
				.putExtra("classId", "2").putExtra("title", "水彩周日班")), R.id.btn_fabu);
	}

	@Test
	public void emptySuggestionIsRefused() {
		SystemTempData.getInstance(app).setToken("2");
		refusesEmpty(open(SuggesActivity.class, new Intent(app, SuggesActivity.class)), R.id.btn_submit);
	}

	@Test
	public void customerServiceDialsTheServersNumber() {
		MainActivity main = meTab("13800000002");
		// ll_txl holds the phone TextView, which the profile's reply fills.
		assertEquals("400-800-1234", text(main.findViewById(R.id.ll_txl), R.id.phone));
		main.findViewById(R.id.ll_txl).performClick();
		Intent dial = shadowOf(main).getNextStartedActivity();
		// ACTION_DIAL only fills in the dialer; the number arrives as a tel: URI.
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-800-1234", dial.getDataString());
	}

	@Test
	public void repliesArrivingAfterTheProfileIsLeftStillFillIt() {
		LoginTest.logIn("13800000002", "123456");
		// Built through a controller so that its lifecycle can be ended below.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		TestServer.idle();
		// the pool's five threads wait, so the profile's calls answer only after the screen is gone
		final CountDownLatch held = new CountDownLatch(1);
		// Five callables, each blocked on the latch, so any task the profile submits waits in the
		// queue behind them.
		for (int i = 0; i < 5; i++) {
			MyApplication.getInstance().threadPool.submit(new Callable<Void>() {
				public Void call() throws InterruptedException {
					held.await();
					return null;
				}
			});
		}
		// executePendingTransactions attaches the tab's fragment at once, so its views exist while
		// its requests are still queued.
		controller.get().findViewById(R.id.rl_me).performClick();
		controller.get().getSupportFragmentManager().executePendingTransactions();
		// The view is kept before the screen is destroyed, and the assertion reads it afterwards.
		View service = controller.get().findViewById(R.id.ll_txl);
		// Pause, stop and destroy run in lifecycle order, all before the latch opens.
		controller.pause().stop().destroy();
		// Releasing the latch frees the threads; the queued profile calls then run after the
		// screen is destroyed, and the idle lets their replies arrive.
		held.countDown();
		TestServer.idle();
		assertEquals("400-800-1234", text(service, R.id.phone));
	}

	@Test
	public void myFollowsOpenWithTheirList() {
		MainActivity main = meTab("13800000002");
		main.findViewById(R.id.rl_attention).performClick();
		AttentionActivity follows = next(main, AttentionActivity.class);
		ListView lv = (ListView) follows.findViewById(R.id.lv_attention);
		assertEquals(5, lv.getAdapter().getCount());
		// A positive child count shows that the list was laid out with rows, not only given data.
		assertTrue(lv.getChildCount() > 0);
	}

	@Test
	public void screensNothingOpensShowTheirLayoutsAndLists() {
		// Each pair is a screen and a text its layout must show.
		Object[][] plain = { { AddFriendsActivity.class, "添加新朋友" }, { AddGroupActivity.class, "创建群组" },
				{ GroupActivity.class, "群组" }, { ShareActivity.class, "分享" }, { LetterReturnActivity.class, "回复私信" } };
		for (Object[] page : plain) {
			Class<? extends Activity> type = ((Class<?>) page[0]).asSubclass(Activity.class);
			Activity screen = open(type, new Intent(app, type));
			View content = screen.findViewById(android.R.id.content);
			ArrayList<View> found = new ArrayList<View>();
			// FIND_VIEWS_WITH_TEXT matches views whose text contains the given string, ignoring
			// case.
			content.findViewsWithText(found, (String) page[1], View.FIND_VIEWS_WITH_TEXT);
			// The simple class name is the failure message, so it names the screen that failed.
			assertTrue(type.getSimpleName(), found.size() > 0 && found.get(0).isShown());
			found.clear();
			content.findViewsWithText(found, "返回", View.FIND_VIEWS_WITH_TEXT);
			if (!found.isEmpty()) { // the back entry calls goBack
				found.get(0).performClick();
				assertTrue(type.getSimpleName(), screen.isFinishing());
			}
		}
		// Each pair is a screen and the id of its list, which must hold five rows.
		Object[][] lists = { { ChooseFriendActivity.class, R.id.lv_friend }, { FindClassListActivity.class, R.id.lv_find_class },
				{ StandardClassActivity.class, R.id.nlv_kb }, { StarShowActivity.class, R.id.ptlv_start } };
		for (Object[] screen : lists) {
			Class<? extends Activity> type = ((Class<?>) screen[0]).asSubclass(Activity.class);
			// The ids are stored boxed in Object[], hence the Integer cast.
			ListView lv = (ListView) open(type, new Intent(app, type)).findViewById((Integer) screen[1]);
			assertEquals(5, lv.getAdapter().getCount());
			assertTrue(type.getSimpleName(), lv.getChildCount() > 0);
		}
	}
}
