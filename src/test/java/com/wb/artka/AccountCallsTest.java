package com.wb.artka;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.wb.artka.ruunable.LoginRunnable;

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
	public void wrongPasswordIsRefused() {
		assertEquals(2, call(new LoginRunnable(map("mobile", "13800000002", "password", "654321"), handler)).what);
	}
}
