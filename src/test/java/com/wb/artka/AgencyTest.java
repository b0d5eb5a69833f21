/*
 * Walks an agency's detail page and each screen reached from it under Robolectric, against the
 * seeded test server. as() writes the acting user's id (used as the token), group, name and mobile
 * into SystemTempData before a screen opens; these tests use group "1" for students and group "2"
 * for teachers. open() builds an activity and idles the server so its first load is done. next()
 * follows the intent the previous screen started, checking its class first, so tests chain screens
 * by clicking rows or links and feeding each started intent to the next screen.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.wb.artka.entity.DiscussUser;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.XScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** An agency's page and what opens from it: courses, classes, teachers, sign-up, application. */
@RunWith(RobolectricTestRunner.class)
public class AgencyTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * The member id doubles as the token here, as the app's requests identify the user by it.
	 */
	private static void as(String id, String group, String name, String mobile) {
		SystemTempData data = SystemTempData.getInstance(RuntimeEnvironment.getApplication());
		data.setToken(id);
		data.setUgroup(group);
		data.setName(name);
		data.setPhone(mobile);
	}

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		// Idling right after setup means the screen's first load has been applied before any
		// assertion.
		TestServer.idle();
		return activity;
	}

	/** Opens the screen the activity started last, after checking its class. */
	private static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// A wrong class fails here, before the screen is built from the intent.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	private static FindDetailActivity agency(String id, String title) {
		// Agency screens are addressed by the jgId extra, and the title extra sets the page
		// heading.
		return open(FindDetailActivity.class, new Intent().putExtra("jgId", id).putExtra("title", title));
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void agencyPageShowsItsDataDialsAndTakesComments() {
		as("2", "1", "李小明", "13800000002");
		FindDetailActivity page = agency("1", "东城青少年美术中心");
		assertEquals("东城青少年美术中心", text(page, R.id.tv_school_name));
		assertEquals("专注少儿美术教育，开设素描、水彩、书法课程。", text(page, R.id.tv_des));
		// Agency 1's banner adapter counts 100 pages, while agency 2's single picture gives
		// exactly 1 (see agencyPageKeepsOnePageAndItsBannerWhenResumedAndRefreshed).
		assertEquals(100, ((ViewPager) page.findViewById(R.id.adv_pager)).getAdapter().getCount());
		assertEquals(View.VISIBLE, page.findViewById(R.id.indicator2).getVisibility());
		assertEquals(View.GONE, page.findViewById(R.id.indicator3).getVisibility());
		// The job-application row stays hidden for this group-"1" user; teacherAppliesForAPost
		// shows it for group "2".
		assertEquals(View.GONE, page.findViewById(R.id.rl_jsyp).getVisibility());
		ListView comments = (ListView) page.findViewById(R.id.nl_plist);
		// The comment count is parsed from the "N条评论" label, so the tests work whatever comments
		// earlier runs left on the server.
		int before = Integer.parseInt(text(page, R.id.tv_qls).replace("条评论", ""));

		page.findViewById(R.id.rl_phone).performClick();
		// The phone row starts an intent whose data is the agency's tel: URI.
		assertEquals("tel:010-64001234", shadowOf(page).getNextStartedActivity().getDataString());
		page.findViewById(R.id.tv_ckqb).performClick();
		next(page, OrganizationJieShao.class);

		page.findViewById(R.id.btn_send).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		// A nanoTime suffix keeps these comments distinct from those of earlier runs.
		String mine = "环境不错" + System.nanoTime();
		for (int i = 0; i < 3; i++) {
			((EditText) page.findViewById(R.id.edt_content)).setText(mine + i);
			page.findViewById(R.id.btn_send).performClick();
			TestServer.idle();
		}
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// Each of the three sends raises the label by one, and the newest comment, suffix 2, heads
		// the list.
		assertEquals((before + 3) + "条评论", text(page, R.id.tv_qls));
		assertEquals(mine + 2, ((DiscussUser) comments.getAdapter().getItem(0)).getTitle());
		// Right after sending, the list holds 4 rows, so the first page has 4 comments.
		assertEquals(4, comments.getAdapter().getCount());
		((XScrollView) page.findViewById(R.id.xsv_index)).mFooterView.performClick();
		TestServer.idle();
		// Tapping the footer loads the next page; with 5 comments in all (before=2) the list shows
		// 5 rows, and with 10 or more it stops at 8, two pages of 4.
		assertEquals(Math.min(8, before + 3), comments.getAdapter().getCount());
	}

	@Test
	public void agencyPageKeepsOnePageAndItsBannerWhenResumedAndRefreshed() {
		as("2", "1", "李小明", "13800000002");
		ActivityController<FindDetailActivity> controller = Robolectric.buildActivity(FindDetailActivity.class,
				new Intent().putExtra("jgId", "2").putExtra("title", "西城艺术培训学校")).setup();
		TestServer.idle();
		// Taking the screen through pause, stop, restart, start and resume repeats its resume-time
		// loading, which must not add a second page to fg_find.
		controller.pause().stop().restart().start().resume();
		TestServer.idle();
		FindDetailActivity page = controller.get();
		assertEquals(1, ((ViewGroup) page.findViewById(R.id.fg_find)).getChildCount());
		((EditText) page.findViewById(R.id.edt_content)).setText("老师很好");
		page.findViewById(R.id.btn_send).performClick();
		TestServer.idle();
		// After the resume, a new comment still heads the list.
		assertEquals("老师很好", ((DiscussUser) ((ListView) page.findViewById(R.id.nl_plist)).getAdapter().getItem(0)).getTitle());
		// the agency's one picture is still one page, not a loop of copies
		assertEquals(1, ((ViewPager) page.findViewById(R.id.adv_pager)).getAdapter().getCount());
	}

	@Test
	public void courseTypesLeadToClassesAndAClassPage() {
		as("2", "1", "李小明", "13800000002");
		FindDetailActivity page = agency("1", "东城青少年美术中心");
		// The standard-course row opens the course-type list, which has two entries for agency 1.
		page.findViewById(R.id.rl_standard).performClick();
		TeShuClassActivity types = next(page, TeShuClassActivity.class);
		assertEquals("标准课程分类", text(types, R.id.tv_name_course));
		ListView lv = (ListView) types.findViewById(R.id.lv_ts_list);
		assertEquals(2, lv.getAdapter().getCount());

		// A null view with position 0 and id 0 is enough to fire the list's item-click listener.
		lv.performItemClick(null, 0, 0);
		CourseClassActivity classes = next(types, CourseClassActivity.class);
		assertEquals("素描基础", text(classes, R.id.tv_name_course));
		lv = (ListView) classes.findViewById(R.id.lv_ts_list);
		// The row is built straight from the adapter, so its cells can be read without laying the
		// list out.
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("素描周六班", ((TextView) row.findViewById(R.id.tv_cname)).getText().toString());
		assertEquals("报名", ((TextView) row.findViewById(R.id.tv_cclass)).getText().toString());

		lv.performItemClick(null, 0, 0);
		ClassJShaoActivity klass = next(classes, ClassJShaoActivity.class);
		assertEquals("零基础素描，从线条与几何体开始。", text(klass, R.id.tv_ccontent));
		assertEquals("王老师", text(klass, R.id.tv_name_ls));
		// The class timetable is loaded into the WebView as HTML data, and that data must contain
		// 每周六.
		assertTrue(shadowOf((WebView) klass.findViewById(R.id.web_kb)).getLastLoadData().data.contains("每周六"));
	}

	@Test
	public void teachersLeadToTheirClasses() {
		as("2", "1", "李小明", "13800000002");
		FindDetailActivity page = agency("1", "东城青少年美术中心");
		page.findViewById(R.id.rl_jstd).performClick();
		TeacherTunActivity teachers = next(page, TeacherTunActivity.class);
		ListView lv = (ListView) teachers.findViewById(R.id.lv_teacher);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 1 is the agency's second teacher; its tv_jskc link opens that teacher's class list.
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("张老师", ((TextView) row.findViewById(R.id.tv_name_ls)).getText().toString());

		row.findViewById(R.id.tv_jskc).performClick();
		CourseClassActivity classes = next(teachers, CourseClassActivity.class);
		assertEquals("班级列表", text(classes, R.id.tv_name_course));
		ListView list = (ListView) classes.findViewById(R.id.lv_ts_list);
		assertEquals(2, list.getAdapter().getCount());

		list.performItemClick(null, 0, 0);
		// The class-page intent is kept so the same screen can be opened once while offline and
		// once online.
		Intent classPage = shadowOf(classes).getNextStartedActivity();
		// the teacher link does nothing when the class page could not load
		TestServer.offline();
		try {
			ClassJShaoActivity failed = open(ClassJShaoActivity.class, classPage);
			failed.findViewById(R.id.tv_js_ck).performClick();
			assertNull(shadowOf(failed).getNextStartedActivity());
		} finally {
			TestServer.online();
		}
		ClassJShaoActivity klass = open(ClassJShaoActivity.class, classPage);
		klass.findViewById(R.id.tv_js_ck).performClick();
		// Once loaded, the teacher link passes the class's teacher id, 3, to the screen it starts.
		assertEquals("3", shadowOf(klass).getNextStartedActivity().getStringExtra("teacher_id"));
	}

	/** Opens the class at a row of a teacher's class list, as its page shows it. */
	private static ClassJShaoActivity classOf(String teacher, int row) {
		// Opens the class list by teacher_id directly, skipping the agency and teacher screens.
		CourseClassActivity classes = open(CourseClassActivity.class,
				new Intent().putExtra("teacher_id", teacher).putExtra("title", "班级列表"));
		((ListView) classes.findViewById(R.id.lv_ts_list)).performItemClick(null, row, row);
		return next(classes, ClassJShaoActivity.class);
	}

	@Test
	public void studentSignsUpForAClass() {
		as("4", "1", "赵小雨", "13800000004");
		// Class 4, 舞蹈启蒙班, has a free place for this student.
		ClassJShaoActivity klass = classOf("3", 1);
		// The sign-up button shows for this student and class; the tap asks the server before the
		// form opens.
		assertEquals(View.VISIBLE, klass.findViewById(R.id.btn_bm).getVisibility());
		klass.findViewById(R.id.btn_bm).performClick();
		TestServer.idle();
		FindApplyActivity form = next(klass, FindApplyActivity.class);
		// The form comes prefilled with the class name and the stored user's name and mobile.
		assertEquals("舞蹈启蒙班", text(form, R.id.et_cls_name));
		assertEquals("赵小雨", text(form, R.id.et_name));
		assertEquals("13800000004", text(form, R.id.et_phone));

		// The remark is checked before the phone: with the phone filled and no remark the remark
		// error shows, and with a remark but no phone the phone error shows.
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_phone)).setText("");
		((EditText) form.findViewById(R.id.et_bz)).setText("孩子五岁");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_phone)).setText("13800000004");
		form.findViewById(R.id.btn_submit).performClick();
		TestServer.idle();
		assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}

	@Test
	public void secondSignUpForTheSameClassIsRefused() {
		// The seed has this student signed up for class 1, 素描周六班.
		as("2", "1", "李小明", "13800000002");
		ClassJShaoActivity klass = classOf("1", 0);
		klass.findViewById(R.id.btn_bm).performClick();
		TestServer.idle();
		// The server reports the earlier sign-up, so a toast appears and no form is started.
		assertEquals("您已经报过名了", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(klass).getNextStartedActivity());
	}

	@Test
	public void teacherAppliesForAPost() {
		// Group "2" makes the job-application row visible on the agency page.
		as("1", "2", "王老师", "13800000001");
		FindDetailActivity page = agency("2", "西城艺术培训学校");
		assertEquals(View.VISIBLE, page.findViewById(R.id.rl_jsyp).getVisibility());
		page.findViewById(R.id.rl_jsyp).performClick();
		MyApplyActivity form = next(page, MyApplyActivity.class);
		assertEquals("王老师", text(form, R.id.et_name));
		assertEquals("13800000001", text(form, R.id.et_phones));

		// The post is checked before the remark, so each submit here reports the first empty field
		// in that order.
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("职位不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_zw)).setText("素描老师");
		form.findViewById(R.id.btn_submit).performClick();
		assertEquals("备注不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) form.findViewById(R.id.et_bzz)).setText("十年教龄");
		form.findViewById(R.id.btn_submit).performClick();
		TestServer.idle();
		// The success toast names the agency by the title that agency() passed in the intent.
		assertEquals("应聘信息已提交给西城艺术培训学校", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isFinishing());
	}
}
