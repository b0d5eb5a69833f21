/*
 * Exercises the lesson-video feed, a post's detail screen, the player and the collection list
 * under Robolectric against the test server. newPost() creates posts directly over HTTP: it adds a
 * notice for teacher 1 on a chosen day, finds that notice by its description in the day's list and
 * attaches clips to it. call() builds each request from key/value pairs and fails the test unless
 * status is "0". openPost() sets the acting member and group in SystemTempData and opens
 * ClassRoomDetailActivity for a post id, and the tests then tap cells, buttons and popups, idling
 * the server after each tap that sends a request.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.VideoView;

import com.wb.artka.entity.DiscussUser;
import com.wb.artka.entity.Video;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.XScrollView;

import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import de.greenrobot.event.EventBus;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** Lesson videos: the feed, a post, play, like, collect, my collection, delete, comment. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomVideoTest {
	/**
	 * Counts the posts made so far in this JVM, across tests, and picks the day of the next post.
	 */
	private static int made;

	@Before
	public void setUp() {
		TestServer.start();
	}

	/**
	 * kv holds alternating keys and values; an odd length throws at kv[i + 1].
	 */
	private static JSONObject call(String url, String... kv) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put(kv[i], kv[i + 1]);
		}
		JSONObject reply = new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, url));
		// The whole reply is the failure message, so a refused call shows what the server
		// answered.
		assertEquals(reply.toString(), "0", reply.getString("status"));
		return reply;
	}

	/** A new post of teacher 1 (a notice of its own plus clips), as the app publishes one; returns its id. */
	private static String newPost(String title, int clips) throws Exception {
		// The day cycles over 1 to 28: made=0 gives 2031-01-01, made=27 gives 2031-01-28 and
		// made=28 gives 2031-01-01 again.
		String day = String.format("2031-01-%02d", 1 + made++ % 28);
		call(Constant.INFOADD, "member_id", "1", "class_id", "1", "starttime", day + " 09:00", "endtime",
				day + " 10:00", "description", title);
		JSONArray list = call(Constant.INFOLIST, "member_id", "1", "time", day).getJSONObject("result").getJSONArray("list");
		String id = null;
		// Titles carry a nanoTime suffix, so only the new notice matches; if several match, the
		// last one wins.
		for (int i = 0; i < list.length(); i++) {
			if (list.getJSONObject(i).getString("description").equals(title)) {
				id = list.getJSONObject(i).getString("id");
			}
		}
		for (int i = 0; i < clips; i++) {
			// Clip i gets URL files/<title><i>.mp4, for example del-…0.mp4 and del-…1.mp4, which
			// teacherDeletesClipsAndTheScreenClosesWithTheLast checks.
			call(Constant.COURSEMP4SUB, "member_id", "1", "class_id", "1", "id", id, "url",
					"http://127.0.0.1/files/" + title + i + ".mp4", "thumb", "", "title", title, "description", title + i);
		}
		return id;
	}

	private static ClassRoomDetailActivity openPost(String member, String group, String id) {
		SystemTempData data = SystemTempData.getInstance(RuntimeEnvironment.getApplication());
		data.setToken(member);
		data.setUgroup(group);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassRoomDetailActivity.class);
		// The screen is given the post id both as id and as course_id.
		intent.putExtra("id", id).putExtra("course_id", id).putExtra("title", "课堂");
		ClassRoomDetailActivity room = Robolectric.buildActivity(ClassRoomDetailActivity.class, intent).setup().get();
		TestServer.idle();
		return room;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String shownUrl(android.app.Activity a) {
		// The detail screen tags iv_content with the URL of the clip it is showing.
		return (String) a.findViewById(R.id.iv_content).getTag();
	}

	private static void tapClip(android.app.Activity a, int position) {
		GridView grid = (GridView) a.findViewById(R.id.gv_video);
		// A null view with the position as the id is enough to fire the grid's item-click
		// listener.
		grid.performItemClick(null, position, position);
	}

	private static void confirmPopup() {
		// The delete confirmation is the most recent popup the application showed; confirming it
		// sends the request, which is then idled.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.btn_sure).performClick();
		TestServer.idle();
	}

	@Test
	public void feedListsPostsAndPullingUpLoadsTheNextPage() throws Exception {
		// Five fresh posts make sure the feed has more than one page.
		for (int i = 0; i < 5; i++) {
			newPost("feed" + i + "-" + System.nanoTime(), 1);
		}
		MainActivity main = LoginTest.logIn("13800000002", "123456");
		main.findViewById(R.id.tv_hkj).performClick();
		Intent feed = shadowOf(main).getNextStartedActivity();
		assertEquals(ClassroomActivity.class.getName(), feed.getComponent().getClassName());
		ClassroomActivity activity = Robolectric.buildActivity(ClassroomActivity.class, feed).setup().get();
		TestServer.idle();
		GridView grid = (GridView) activity.findViewById(R.id.pg_class);
		// The first page holds 4 posts, and the empty-state view stays hidden.
		assertEquals(4, grid.getAdapter().getCount());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_emp).getVisibility());
		View cell = grid.getAdapter().getView(0, null, grid);
		Video first = (Video) grid.getAdapter().getItem(0);
		assertEquals(first.getTitle(), ((TextView) cell.findViewById(R.id.tv_content)).getText().toString());
		assertEquals(first.getComment_count() + "条评论", ((TextView) cell.findViewById(R.id.tv_cz)).getText().toString());

		((XScrollView) activity.findViewById(R.id.xsl_view)).mFooterView.performClick();
		TestServer.idle();
		assertTrue(grid.getAdapter().getCount() > 4);

		// Tapping a post opens its detail screen with that post's id.
		grid.performItemClick(null, 0, 0);
		Intent detail = shadowOf(activity).getNextStartedActivity();
		assertEquals(ClassRoomDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getId(), detail.getStringExtra("id"));
	}

	@Test
	public void postShowsAuthorClipsAndCommentsAndSwitchesClip() {
		// Teacher 1 in group "2" sees the author, the description and the first clip, lesson2.
		ClassRoomDetailActivity room = openPost("1", "2", "4");
		assertEquals("王老师", text(room, R.id.tv_zt));
		assertEquals("几何体素描", text(room, R.id.tb_sm));
		assertTrue(text(room, R.id.tv_shoucan).matches("收藏|取消收藏"));
		assertTrue(shownUrl(room).endsWith("/files/lesson2.mp4"));
		// two clips and the teacher's trailing "add" cell
		assertEquals(3, ((GridView) room.findViewById(R.id.gv_video)).getAdapter().getCount());
		ListView comments = (ListView) room.findViewById(R.id.nl_plist);
		int count = comments.getAdapter().getCount();
		// The seeded comment is last, since newer comments come first.
		assertEquals("老师讲得很清楚！", ((DiscussUser) comments.getAdapter().getItem(count - 1)).getTitle());
		assertTrue(text(room, R.id.tv_cz).endsWith("条评论"));

		// Tapping the second cell switches the shown clip to lesson3.
		tapClip(room, 1);
		assertTrue(shownUrl(room).endsWith("/files/lesson3.mp4"));
	}

	@Test
	public void studentTappingTheLastClipSeesThatClip() {
		ClassRoomDetailActivity room = openPost("2", "1", "4");
		// A student gets only the two clip cells and no "add" cell, so tapping the last cell shows
		// the clip and opens no chooser popup.
		assertEquals(2, ((GridView) room.findViewById(R.id.gv_video)).getAdapter().getCount());
		tapClip(room, 1);
		assertTrue(shownUrl(room).endsWith("/files/lesson3.mp4"));
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(chooser == null || !chooser.isShowing());
	}

	@Test
	public void playOpensThePlayerOnTheClipAndBackStopsIt() {
		ClassRoomDetailActivity room = openPost("2", "1", "3");
		// Tapping the picture starts VideoPlay on the current clip, lesson1, which begins playing
		// at once.
		room.findViewById(R.id.iv_content).performClick();
		Intent play = shadowOf(room).getNextStartedActivity();
		assertEquals(VideoPlay.class.getName(), play.getComponent().getClassName());
		VideoPlay player = Robolectric.buildActivity(VideoPlay.class, play).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.surface_view));
		assertTrue(video.getVideoPath().endsWith("/files/lesson1.mp4"));
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());

		// The back button stops playback and finishes the player.
		player.findViewById(R.id.iv_backs).performClick();
		assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
		assertTrue(player.isFinishing());
	}

	@Test
	public void likeReloadsThePostAsLiked() {
		ClassRoomDetailActivity room = openPost("4", "1", "3");
		// For member 4 the post starts at 0 likes, and one tap reloads it showing 1.
		assertEquals("0", text(room, R.id.tv_zan));
		room.findViewById(R.id.ll_dz).performClick();
		TestServer.idle();
		assertEquals("1", text(room, R.id.tv_zan));
	}

	@Test
	public void collectTogglesBetweenCollectAndUncollect() {
		ClassRoomDetailActivity room = openPost("3", "2", "3");
		// The toggle is checked against the starting label, because earlier runs may have left
		// this post collected.
		String before = text(room, R.id.tv_shoucan);
		room.findViewById(R.id.ll_shou).performClick();
		TestServer.idle();
		String after = text(room, R.id.tv_shoucan);
		assertEquals(before.equals("收藏") ? "取消收藏" : "收藏", after);
		room.findViewById(R.id.ll_shou).performClick();
		TestServer.idle();
		assertEquals(before, text(room, R.id.tv_shoucan));
	}

	@Test
	public void myCollectionListsAPostAndItsSwipeMenuDeletesIt() throws Exception {
		String title = "collect-" + System.nanoTime();
		// The collection is made directly over HTTP, so only the list screen is exercised.
		call(Constant.COLLECTION, "member_id", "2", "course_id", newPost(title, 1));
		MainActivity main = LoginTest.logIn("13800000002", "123456");
		main.findViewById(R.id.rl_me).performClick();
		TestServer.idle();
		main.findViewById(R.id.ll_sc).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(CollectActivity.class.getName(), next.getComponent().getClassName());
		ActivityController<CollectActivity> controller = Robolectric.buildActivity(CollectActivity.class, next).setup();
		TestServer.idle();
		ListView list = (ListView) controller.get().findViewById(R.id.gv_class);
		int row = rowOf(list, title);
		assertTrue(row >= 0);
		// a collect elsewhere reloads the list from its first page when the screen shows again
		int rows = list.getAdapter().getCount();
		// Posting "shua" and then pausing and resuming reloads the list; an unchanged row count
		// shows that the reload replaced the rows rather than adding to them.
		EventBus.getDefault().post("shua");
		controller.pause().resume();
		TestServer.idle();
		assertEquals(rows, list.getAdapter().getCount());

		// Child 1 of each row is its swipe menu, and that menu's first child is the delete action.
		ViewGroup menu = (ViewGroup) ((ViewGroup) list.getChildAt(row)).getChildAt(1);
		menu.getChildAt(0).performClick();
		confirmPopup();
		// After the confirmed delete, no laid-out row carries the title.
		assertEquals(-1, rowOf(list, title));
		controller.destroy();
	}

	private static int rowOf(ListView list, String title) {
		// Laying the list out 480 wide makes it create its child rows, and only the rows that
		// layout created are searched; -1 means no match.
		list.measure(0, 0);
		list.layout(0, 0, 480, list.getMeasuredHeight());
		for (int i = 0; i < list.getChildCount(); i++) {
			if (((TextView) list.getChildAt(i).findViewById(R.id.tv_title)).getText().toString().equals(title)) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void teacherDeletesClipsAndTheScreenClosesWithTheLast() throws Exception {
		String title = "del-" + System.nanoTime();
		// The post has two clips; the second is selected, then deleted.
		ClassRoomDetailActivity room = openPost("1", "2", newPost(title, 2));
		tapClip(room, 1);
		room.findViewById(R.id.tv_del).performClick();
		confirmPopup();
		assertFalse(room.isFinishing());
		// One clip remains, plus the teacher's "add" cell, and the screen shows clip 0.
		assertEquals(2, ((GridView) room.findViewById(R.id.gv_video)).getAdapter().getCount());
		assertTrue(shownUrl(room).endsWith(title + "0.mp4"));

		// Deleting the last clip closes the screen with result code 2.
		room.findViewById(R.id.tv_del).performClick();
		confirmPopup();
		assertTrue(room.isFinishing());
		assertEquals(2, shadowOf(room).getResultCode());
	}

	@Test
	public void commentHeadsTheList() {
		ClassRoomDetailActivity room = openPost("2", "1", "3");
		String words = "评论" + System.nanoTime();
		((EditText) room.findViewById(R.id.edt_content)).setText(words);
		room.findViewById(R.id.btn_send).performClick();
		TestServer.idle();
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		ListView comments = (ListView) room.findViewById(R.id.nl_plist);
		assertNotNull(comments.getAdapter());
		// A new comment heads the list.
		assertEquals(words, ((DiscussUser) comments.getAdapter().getItem(0)).getTitle());
	}

	@Test
	public void emptyCommentIsRefusedWithoutARequest() {
		ClassRoomDetailActivity room = openPost("2", "1", "3");
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MyApplication.getInstance().threadPool;
		// An empty comment is refused locally, so the pool's task count stays the same.
		long sent = pool.getTaskCount();
		room.findViewById(R.id.btn_send).performClick();
		assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, pool.getTaskCount());
	}
}
