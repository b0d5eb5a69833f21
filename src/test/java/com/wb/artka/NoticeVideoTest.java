/*
 * Drives a teacher's whole publish flow through the UI: log in, add a notice for today, tap its
 * record control, pick a video from a gallery the test registers, then fill in and send the
 * publish form. Results are passed between activities by hand, and TestServer.idle() follows each
 * step so the app's background calls finish. The last checks read the refreshed row and the class
 * video feed.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.wb.artka.entity.ClassVideo;
import com.wb.artka.entity.Video;
import com.wb.artka.ruunable.ClassRoomRunnable;
import com.wb.artka.utils.SystemTempData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

/** Publishing a lesson video from a notice of the board. */
@RunWith(RobolectricTestRunner.class)
public class NoticeVideoTest {

	@Before
	public void setUp() {
		TestServer.start();
	}

	/** The gallery's answer: one video row with its _id and file path (_data). */
	static void galleryHolds(final String path) {
		ShadowContentResolver.registerProviderInternal("gallery", new ContentProvider() {
			public boolean onCreate() {
				return true;
			}

			public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
				MatrixCursor c = new MatrixCursor(new String[] { "_id", "_data" });
				c.addRow(new Object[] { 1, path });
				return c;
			}

			public String getType(Uri uri) {
				return "video/mp4";
			}

			public Uri insert(Uri uri, ContentValues v) {
				return null;
			}

			public int delete(Uri uri, String s, String[] a) {
				return 0;
			}

			public int update(Uri uri, ContentValues v, String s, String[] a) {
				return 0;
			}
		});
	}

	/**
	 * Runs ClassRoomRunnable on the test thread with the logged-in token and page 1, and returns
	 * what its handler receives, or null if nothing arrives.
	 */
	static ClassVideo feed(Activity a) {
		final ClassVideo[] got = new ClassVideo[1];
		HashMap<String, String> map = new HashMap<>();
		map.put("member_id", SystemTempData.getInstance(a).getToken());
		map.put("page", "1");
		new ClassRoomRunnable(map, new Handler() {
			public void handleMessage(Message msg) {
				got[0] = (ClassVideo) msg.obj;
			}
		}).run();
		// The handler was made on the test thread, which runs the main looper under Robolectric,
		// so its message is handled only once that looper is idled.
		shadowOf(Looper.getMainLooper()).idle();
		return got[0];
	}

	@Test
	public void teacherPublishesALessonVideo() throws IOException {
		MainActivity main = LoginTest.logIn(NoticeBoardTest.TEACHER, NoticeBoardTest.PW);
		// The nanosecond suffix keeps the remark unique, since the server starts once per JVM and
		// may still hold earlier tests' notices.
		String remark = "video-" + System.nanoTime();
		NoticeBoardTest.addNotice(main, 0, 0, 0, 23, 59, remark); // today, in class (it ends in the day's last minute)
		View row = NoticeBoardTest.row(main, remark);
		// The row carries one of two record controls, rl_lz or rl_h_lz; the one found here is
		// checked again by its id at the end.
		View record = row.findViewById(row.findViewById(R.id.rl_lz) != null ? R.id.rl_lz : R.id.rl_h_lz);
		assertEquals(View.VISIBLE, record.getVisibility());
		record.performClick();
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		chooser.getContentView().findViewById(R.id.tv_take_pic).performClick();
		// Robolectric launches no picker, so the request is read back from the shadow and must ask
		// for any video type.
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("video/*", pick.intent.getType());

		File video = File.createTempFile("lesson", ".mp4");
		FileOutputStream out = new FileOutputStream(video);
		out.write(new byte[] { 0, 0, 0, 24, 'f', 't', 'y', 'p' });
		out.close();
		// Gives the temp file a 16 by 9 frame, so the publish screen can show the thumbnail
		// checked below.
		ShadowMediaMetadataRetriever.addFrame(video.getPath(), 1, Bitmap.createBitmap(16, 9, Bitmap.Config.ARGB_8888));
		galleryHolds(video.getPath());
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery/video/1")));
		TestServer.idle();

		IntentForResult publish = shadowOf(main).getNextStartedActivityForResult();
		RecordingActivity rec = Robolectric.buildActivity(RecordingActivity.class, publish.intent).setup().get();
		assertNotNull(((ImageView) rec.findViewById(R.id.iv_slt)).getDrawable());
		long before = NoticeBoardTest.sent();
		// A click with the description still empty must only show a toast and leave the sent count
		// unchanged.
		rec.findViewById(R.id.btn_fabu).performClick();
		assertEquals("说明不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, NoticeBoardTest.sent());
		String description = "lesson " + remark;
		((EditText) rec.findViewById(R.id.et_ds)).setText(description);
		NoticeBoardTest.click(rec, R.id.btn_fabu);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		assertTrue(rec.isFinishing());
		shadowOf(main).receiveResult(publish.intent, shadowOf(rec).getResultCode(), null);
		TestServer.idle();

		// Looked up again because the list may have been rebuilt.
		row = NoticeBoardTest.row(main, remark);
		assertEquals(View.VISIBLE, row.findViewById(R.id.btn_sign_ck).getVisibility());
		assertEquals(View.GONE, row.findViewById(record.getId()).getVisibility());
		boolean inFeed = false;
		for (Video v : feed(main).getList()) {
			inFeed |= description.equals(v.getDescription());
		}
		assertTrue(inFeed);
	}
}
