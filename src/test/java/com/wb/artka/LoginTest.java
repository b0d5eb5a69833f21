/*
 * Robolectric tests of LoginActivity as the way into MainActivity. logIn, which the other test
 * classes also use, types the phone and password, taps btn_login and waits with TestServer.idle.
 * It then checks that LoginActivity finished and started MainActivity, and builds that
 * MainActivity from the captured intent. The tests cover the three tabs after a login, the refusal
 * of an empty phone without any pool task, and the shortcut taken when a login state is already
 * stored.
 */
package com.wb.artka;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.wb.artka.utils.SystemTempData;

import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The start: log in from the launcher and reach the main screen's three tabs. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	@Before
	public void setUp() {
		// Each test needs the server started before any activity is built.
		TestServer.start();
	}

	/** Logs in through LoginActivity and returns the MainActivity it opens, with its tab loaded. */
	static MainActivity logIn(String mobile, String password) {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((EditText) login.findViewById(R.id.edt_user_name)).setText(mobile);
		((EditText) login.findViewById(R.id.edt_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
		TestServer.idle();
		// The finish is checked first; only then is the started intent read.
		assertTrue(login.isFinishing());
		Intent next = shadowOf(login).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		// Robolectric records started intents without launching them, so the next screen is built
		// here from the recorded intent and idled until its first tab has loaded.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		TestServer.idle();
		return main;
	}

	@Test
	public void studentLogsInAndOpensTheThreeTabs() {
		MainActivity main = logIn("13800000002", "123456");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		GridView week = (GridView) main.findViewById(R.id.gv_date);
		// The week grid has seven cells, one per day.
		assertEquals(7, week.getAdapter().getCount());
		// The month header ends with the month character, whatever the current month is.
		assertTrue(((TextView) main.findViewById(R.id.tv_date)).getText().toString().endsWith("月"));

		main.findViewById(R.id.rl_find).performClick();
		TestServer.idle();
		assertEquals(View.VISIBLE, main.findViewById(R.id.fl_find_content).getVisibility());
		assertTrue(main.findViewById(R.id.lv_find).isShown());

		main.findViewById(R.id.rl_me).performClick();
		TestServer.idle();
		assertEquals("李小明", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());
		assertTrue(main.findViewById(R.id.ll_txl).isShown());
	}

	@Test
	public void emptyPhoneIsRefusedWithoutARequest() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		// getTaskCount counts every task ever submitted to the pool, so equal counts before and
		// after the click mean no request task was queued. No idle is needed, because the refusal
		// happens synchronously on the click.
		ThreadPoolExecutor pool = (ThreadPoolExecutor) MyApplication.getInstance().threadPool;
		long sent = pool.getTaskCount();
		((EditText) login.findViewById(R.id.edt_password)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertEquals("手机号码为空", ShadowToast.getTextOfLatestToast());
		assertEquals(sent, pool.getTaskCount());
	}

	@Test
	public void storedLoginOpensMainStraightAway() {
		// The stored state is written through the context of an activity that is built but not
		// started, before the LoginActivity under test exists. That activity then finishes during
		// setup and starts MainActivity without any click.
		SystemTempData.getInstance(Robolectric.buildActivity(LoginActivity.class).get()).setUserLoginState(true);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertTrue(login.isFinishing());
		assertEquals(MainActivity.class.getName(),
				shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}
}
