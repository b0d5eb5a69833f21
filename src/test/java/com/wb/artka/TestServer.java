package com.wb.artka;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.URI;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Test helper: the server stand-in, started once per JVM on a free port that the artka.server
 * setting points at, and a wait for the app's pool and main looper to go idle.
 */
public class TestServer {

	/** Starts the server unless a previous test class already did; call before the app runs. */
	public static void start() {
		if (System.getProperty("artka.server") == null) {
			System.setProperty("artka.server", "http://127.0.0.1:" + server("start", 0) + "/");
		}
	}

	/** Stops the server until online(), so the app's calls fail as they do without a network. */
	public static void offline() {
		server("stop");
	}

	/** Starts the server again on its port, from a fresh seed. */
	public static void online() {
		server("start", URI.create(System.getProperty("artka.server")).getPort());
	}

	/** Calls StubServer's start(port) or stop(); it returns what start returns, the bound port. */
	private static Object server(String method, Object... port) {
		try {
			// StubServer sits in the default package, which a named package can only reach by name.
			Class<?>[] types = port.length == 0 ? new Class<?>[0] : new Class<?>[] { int.class };
			return Class.forName("StubServer").getMethod(method, types).invoke(null, port);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/** Runs until the pool has no task and the main looper no message left. */
	public static void idle() {
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MyApplication.getInstance().threadPool;
		// With every thread started, a new task waits in the queue until a thread takes it, so it
		// is always counted; a task handed to a thread still starting would not be.
		pool.prestartAllCoreThreads();
		long end = System.currentTimeMillis() + 20000;
		long done = -1;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			long completed = pool.getCompletedTaskCount();
			if (pool.getActiveCount() == 0 && pool.getQueue().isEmpty() && completed == pool.getTaskCount()) {
				// Quiet twice in a row, 10 ms apart, with no task finished in between.
				if (completed == done) {
					return;
				}
				done = completed;
			} else {
				done = -1;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		throw new AssertionError("the app's pool did not go idle");
	}
}
