package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wb.artka.ruunable.ClassRoomRunnable;
import com.wb.artka.ruunable.ClassRunnable;
import com.wb.artka.ruunable.CollectRunnable;
import com.wb.artka.ruunable.CourseClassRunnable;
import com.wb.artka.ruunable.CourseRunnable;
import com.wb.artka.ruunable.CustomerServiceRunnable;
import com.wb.artka.ruunable.DelCollectRunnable;
import com.wb.artka.ruunable.DelInfoRunnable;
import com.wb.artka.ruunable.DelNoteRunnable;
import com.wb.artka.ruunable.DelRoomRunnable;
import com.wb.artka.ruunable.DiscussCommitRunnable;
import com.wb.artka.ruunable.DiscussRunnable;
import com.wb.artka.ruunable.FaBuRunnable;
import com.wb.artka.ruunable.FileSubmitRunnable;
import com.wb.artka.ruunable.FindDetailRunnable;
import com.wb.artka.ruunable.GetCodeRunnable;
import com.wb.artka.ruunable.GetFindListRunnable;
import com.wb.artka.ruunable.GetFindMapRunnable;
import com.wb.artka.ruunable.GonggaoRunnable;
import com.wb.artka.ruunable.ImgSubmitRunnable;
import com.wb.artka.ruunable.LetterRunnable;
import com.wb.artka.ruunable.LoginRunnable;
import com.wb.artka.ruunable.MeSiXinRunnable;
import com.wb.artka.ruunable.NoticeBoardListRunnable;
import com.wb.artka.ruunable.RegisterRunnable;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's calls through its runnables, over HTTP to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {
	private final List<Message> replies = Collections.synchronizedList(new ArrayList<Message>());
	private final List<Boolean> onLooper = Collections.synchronizedList(new ArrayList<Boolean>());
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			replies.add(copy);
			onLooper.add(Looper.myLooper() == Looper.getMainLooper());
		}
	};

	@Before
	public void setUp() {
		TestServer.start();
	}

	/** Runs the call on the app's pool and returns its one reply, which the handler's own thread handled. */
	private Message call(Runnable runnable) {
		replies.clear();
		onLooper.clear();
		MyApplication.getInstance().threadPool.submit(runnable);
		TestServer.idle();
		assertEquals(1, replies.size());
		assertTrue(runnable.getClass().getSimpleName(), onLooper.get(0));
		return replies.get(0);
	}

	private static HashMap<String, String> map(String... pairs) {
		HashMap<String, String> map = new HashMap<String, String>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void wrongPasswordIsRefused() {
		assertEquals(2, call(new LoginRunnable(map("mobile", "13800000002", "password", "654321"), handler)).what);
	}

	@Test
	public void callsAnswerOnTheHandlersThreadAndWithTheirFailureCodeWhenTheServerCannotBeReached() throws Exception {
		String file = new File("stubs/server/files/lesson.png").getAbsolutePath();
		String code = (String) call(new GetCodeRunnable(map("mobile", "13900007001"), handler)).obj;
		OneInstanceOkHttpClientUtil.getJsonByPost(map("member_id", "2", "course_id", "4"), Constant.COLLECTION);
		// each call with its success and its failure code
		Object[][] calls = {
				{ new LoginRunnable(map("mobile", "13800000002", "password", "123456"), handler), 1, 2 },
				{ new GetCodeRunnable(map("mobile", "13900007002"), handler), 0, 5 },
				{ new RegisterRunnable(map("mobile", "13900007001", "code", code, "password", "123456", "name", "新用户",
						"idcard", "110101200001017001"), handler), 2, 3 },
				{ new CustomerServiceRunnable(map(), handler), 1, 2 },
				{ new MeSiXinRunnable(map("member_id", "2"), handler), 4, 5 },
				{ new LetterRunnable(map("member_id", "2", "page", "1"), handler), 1, 2 },
				{ new DelNoteRunnable(map("member_id", "2", "id", "1"), handler), 1, 2 },
				{ new ClassRunnable(map("member_id", "2"), handler), 1, 2 },
				{ new NoticeBoardListRunnable(map("member_id", "2"), handler), 0, 2 },
				{ new DelInfoRunnable(map("member_id", "1", "id", "4"), handler), 8, 9 },
				{ new GonggaoRunnable(map("member_id", "1", "class_id", "2", "description", "停课"), handler), 1, 2 },
				{ new FileSubmitRunnable(map("filePath", file), handler), 15, 16 },
				{ new ImgSubmitRunnable(map("filePath", file), handler), 17, 18 },
				{ new FaBuRunnable(map("member_id", "1", "id", "2", "url", "intro.mp4", "description", "新课"), handler), 1, 2 },
				{ new ClassRoomRunnable(map("member_id", "2", "page", "1"), handler), 1, 2 },
				{ new DelRoomRunnable(map("member_id", "1", "id", "1"), handler), 20, 21 },
				{ new CollectRunnable(map("member_id", "2", "page", "1"), handler), 1, 2 },
				{ new DelCollectRunnable(map("member_id", "2", "id", "4"), handler), 3, 4 },
				{ new DiscussRunnable(map("member_id", "2", "id", "1", "page", "1"), handler, false), 4, 5 },
				{ new DiscussCommitRunnable(map("member_id", "2", "id", "1", "content", "好"), handler, false), 0, 1 },
				{ new GetFindListRunnable(map("member_id", "2", "page", "1"), handler), 0, 2 },
				{ new GetFindMapRunnable(map("member_id", "2"), handler), 0, 2 },
				{ new FindDetailRunnable(map("member_id", "2", "id", "1"), handler), 0, 2 },
				{ new CourseRunnable(map("id", "1"), handler, 0), 3, 2 },
				{ new CourseClassRunnable(map("id", "1"), handler, false), 0, 2 } };
		for (Object[] c : calls) {
			assertEquals(c[0].getClass().getSimpleName(), c[1], call((Runnable) c[0]).what);
		}
		TestServer.offline();
		try {
			for (Object[] c : calls) {
				assertEquals(c[0].getClass().getSimpleName(), c[2], call((Runnable) c[0]).what);
			}
		} finally {
			TestServer.online();
		}
	}
}
