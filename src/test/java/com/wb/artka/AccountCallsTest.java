package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wb.artka.entity.UserEntiy;
import com.wb.artka.ruunable.GetCodeRunnable;
import com.wb.artka.ruunable.LoginRunnable;
import com.wb.artka.ruunable.RegisterRunnable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account calls through the app's runnables, over HTTP to the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountCallsTest {
	private final List<Message> replies = Collections.synchronizedList(new ArrayList<Message>());
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			Message copy = new Message();
			copy.copyFrom(msg);
			replies.add(copy);
		}
	};

	@Before
	public void setUp() {
		TestServer.start();
	}

	private Message call(Runnable runnable) {
		replies.clear();
		MyApplication.getInstance().threadPool.submit(runnable);
		TestServer.idle();
		assertEquals(1, replies.size());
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
	public void seededStudentLogsIn() {
		Message reply = call(new LoginRunnable(map("mobile", "13800000002", "password", "123456"), handler));
		assertEquals(1, reply.what);
		UserEntiy user = (UserEntiy) reply.obj;
		assertEquals("1", user.getGroup());
		assertEquals("13800000002", user.getMobile());
		assertTrue(user.getId().length() > 0);
	}

	@Test
	public void wrongPasswordIsRefused() {
		assertEquals(2, call(new LoginRunnable(map("mobile", "13800000002", "password", "654321"), handler)).what);
	}

	@Test
	public void registersWithTheIssuedCodeAndLogsIn() {
		String mobile = "13912340001";
		Message code = call(new GetCodeRunnable(map("mobile", mobile), handler));
		assertEquals(0, code.what);
		Message registered = call(new RegisterRunnable(map("name", "新同学", "password", "pw1", "mobile", mobile,
				"idcard", "110101201001010011", "code", (String) code.obj), handler));
		assertEquals(2, registered.what);
		Message login = call(new LoginRunnable(map("mobile", mobile, "password", "pw1"), handler));
		assertEquals(1, login.what);
		assertEquals("新同学", ((UserEntiy) login.obj).getName());
	}
}
