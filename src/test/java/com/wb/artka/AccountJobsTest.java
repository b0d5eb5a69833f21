/*
 * Drives the account screens under Robolectric against a test server that is started before each
 * test: registering, logging in with an SMS code, editing the profile, changing the avatar and
 * logging out. Accounts are made either through the screens or directly over HTTP by account(),
 * which asks the server for a code and registers with it. Each tap that reaches the server is
 * followed by TestServer.idle() before the screen is checked, and saved user data is read back
 * through the SystemTempData singleton. The tests that must send nothing compare the app thread
 * pool's task count before and after the tap.
 */
package com.wb.artka;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;
import com.wb.artka.utils.SystemTempData;
import com.wb.artka.view.CountDownClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account jobs: register, log in with a code, edit the profile, change the avatar, log out. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

	/**
	 * Each test uses its own 13900005001 to 13900005006 number, so no registration here reuses a
	 * mobile that another test registered.
	 */
	@Before
	public void setUp() {
		TestServer.start();
	}

	/** Registers mobile (password 123456, name 用户+last 4 digits) straight on the server; returns its id. */
	private static String account(String mobile) throws Exception {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", mobile);
		// The code comes from the server's GETCODE reply (result.code) rather than being typed, so
		// registration uses exactly the code issued for this mobile.
		map.put("code", new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.GETCODE))
				.getJSONObject("result").getString("code"));
		map.put("password", "123456");
		// substring(7) keeps the last four digits of an 11-digit mobile: 13900005003 gives 用户5003,
		// the name editTheProfileFromMe expects on the edit screen.
		map.put("name", "用户" + mobile.substring(7));
		map.put("idcard", "110101200001010011");
		// Callers use the returned id as the session token; changeTheAvatarFromTheGallery stores
		// it with setToken.
		return new JSONObject(OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.REGISTER_URL))
				.getJSONObject("result").getString("id");
	}

	/**
	 * getTaskCount counts every task ever scheduled on the app's pool, so an unchanged value
	 * across a tap shows that the tap queued no background request. The cast throws if threadPool
	 * is not a ThreadPoolExecutor.
	 */
	private static long sent() {
		return ((ThreadPoolExecutor) MyApplication.getInstance().threadPool).getTaskCount();
	}

	private static void set(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Lets a frame pass, so the screen is laid out as the user sees it before the next tap. */
	private static void drawn() {
		// Advancing the main looper's clock by 50 ms runs the layout passes and any posted tasks
		// that fall due in that window.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
	}

	private static SystemTempData stored() {
		return SystemTempData.getInstance(RuntimeEnvironment.getApplication());
	}

	/**
	 * Reaches the register screen the way a user does, building RegisterActivity from the very
	 * intent the login screen's register button started.
	 */
	private static RegisterActivity openRegister() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		return Robolectric.buildActivity(RegisterActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
	}

	@Test
	public void registerWithTheCodeFilledInThenLogIn() {
		RegisterActivity reg = openRegister();
		set(reg, R.id.edt_user_phone, "13900005001");
		CountDownClock clock = (CountDownClock) reg.findViewById(R.id.reg_code);
		// The clock is laid out before it is tapped; the code request then goes out, and the reply
		// fills the code field.
		drawn();
		clock.performClick();
		TestServer.idle();
		// The six-digit code is filled in automatically, and the clock is disabled and shows its
		// 60-second countdown text.
		assertTrue(text(reg, R.id.edt_yzm).matches("\\d{6}"));
		assertFalse(clock.isEnabled());
		assertEquals("60秒后重新获取", clock.getText().toString());
		set(reg, R.id.edt_psd, "pw5001");
		set(reg, R.id.edt_sfz, "110101200001015001");
		set(reg, R.id.edt_user_name, "注册五零零一");
		// A complete form makes the register screen finish once the server has answered.
		reg.findViewById(R.id.btn_submit).performClick();
		TestServer.idle();
		assertTrue(reg.isFinishing());

		// Logging in with the new password proves the account exists, and the saved profile
		// carries the name and id card typed at registration.
		LoginTest.logIn("13900005001", "pw5001");
		assertEquals("注册五零零一", stored().getName());
		assertEquals("110101200001015001", stored().getIdCard());
	}

	@Test
	public void logInWithAnSmsCode() throws Exception {
		// The mobile must already be registered before a code can be sent to it on the
		// find-password screen.
		account("13900005002");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_find_pwd).performClick();
		FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class,
				shadowOf(login).getNextStartedActivity()).setup().get();
		set(find, R.id.edt_user_name, "13900005002");
		CountDownClock clock = (CountDownClock) find.findViewById(R.id.reg_code);
		drawn();
		clock.performClick();
		TestServer.idle();
		// On this screen the received code lands in edt_password, and btn_login submits it.
		assertTrue(text(find, R.id.edt_password).matches("\\d{6}"));
		assertFalse(clock.isEnabled());
		find.findViewById(R.id.btn_login).performClick();
		TestServer.idle();
		assertTrue(find.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void editTheProfileFromMe() throws Exception {
		account("13900005003");
		MainActivity main = LoginTest.logIn("13900005003", "123456");
		main.findViewById(R.id.rl_me).performClick();
		TestServer.idle();
		// The edit screen is started for a result. Keeping edit lets receiveResult at the end hand
		// UpdatePersonalActivity's result code back to MainActivity.
		main.findViewById(R.id.ll_xgzls).performClick();
		IntentForResult edit = shadowOf(main).getNextStartedActivityForResult();
		UpdatePersonalActivity up = Robolectric.buildActivity(UpdatePersonalActivity.class, edit.intent).setup().get();
		// The form opens with the name account() gave, 用户 plus the last four digits of the mobile.
		assertEquals("用户5003", text(up, R.id.et_name));
		assertEquals("13900005003", text(up, R.id.et_phones));
		set(up, R.id.et_name, "改名五零零三");
		set(up, R.id.et_bzd, "2001-02-03");
		set(up, R.id.et_address, "上海市黄浦区");
		// another user's phone: refused, and the screen is free again for a correction
		set(up, R.id.et_phones, "13800000001");
		up.findViewById(R.id.btn_upate).performClick();
		TestServer.idle();
		assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
		// Even after a refused update, the progress dialog is closed and the screen stays open, so
		// the user can correct the phone and send again.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(up.isFinishing());
		set(up, R.id.et_phones, "13900005003");
		up.findViewById(R.id.btn_upate).performClick();
		TestServer.idle();
		assertTrue(up.isFinishing());
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		// Delivering the edit screen's result code to MainActivity makes the Me page show the new
		// name.
		shadowOf(main).receiveResult(edit.intent, shadowOf(up).getResultCode(), null);
		assertEquals("改名五零零三", text(main, R.id.tv_username));

		// The login state is cleared and the user logs in again, so the values checked next come
		// from this fresh login rather than from the edit screen.
		stored().setUserLoginState(false);
		LoginTest.logIn("13900005003", "123456");
		assertEquals("改名五零零三", stored().getName());
		assertEquals("2001-02-03", stored().getBirthday());
		assertEquals("上海市黄浦区", stored().getAddress());
	}

	@Test
	public void changeTheAvatarFromTheGallery() throws Exception {
		// External storage must read as mounted for the avatar flow to use the app's external
		// files directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The profile is written straight into the store instead of through a login, so the edit
		// screen opens already filled for this account.
		stored().setToken(account("13900005004"));
		stored().setPhone("13900005004");
		stored().setName("用户5004");
		stored().setIdCard("110101200001010011");
		stored().setAddress("天津市和平区");
		UpdatePersonalActivity up = Robolectric.buildActivity(UpdatePersonalActivity.class).setup().get();
		ImageView avatar = (ImageView) up.findViewById(R.id.iv_mine);
		assertNull(avatar.getDrawable());
		avatar.performClick();
		// Tapping the avatar opens a chooser popup; its tv_take_pic entry closes the popup and
		// starts an ACTION_PICK activity for a result.
		PopupWindow chooser = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		chooser.getContentView().findViewById(R.id.tv_take_pic).performClick();
		assertFalse(chooser.isShowing());
		Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// the gallery hands back a picture file, the cropper its result as the "data" bitmap
		File picked = new File(up.getExternalFilesDir(null), "picked.png");
		// A 32×32 red PNG is written to the app's external files directory, and its Uri is
		// returned as the picked picture.
		Bitmap bitmap = Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		FileOutputStream out = new FileOutputStream(picked);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		// Answering the pick with that file's Uri makes the screen start a crop intent for a
		// result.
		shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = shadowOf(up).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// The crop intent's data Uri names a file that decodes to a 32-pixel-wide bitmap, so the
		// picked picture reached the cropper's input.
		File file = new File(crop.getData().getPath());
		Bitmap cropped = BitmapFactory.decodeFile(file.getPath());
		assertEquals(32, cropped.getWidth());
		// The cropper's result is handed back as the "data" bitmap extra, and the requests this
		// triggers are idled.
		shadowOf(up).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		TestServer.idle();

		// The drawable can appear only after work outside the main looper, so the loop sleeps 10
		// ms and drains the looper, for up to 2000 rounds (about 20 s) before the assertion fails.
		for (int i = 0; i < 2000 && avatar.getDrawable() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertNotNull(avatar.getDrawable());

		up.findViewById(R.id.btn_upate).performClick();
		TestServer.idle();
		assertTrue(up.isFinishing());
		String url = stored().getUserImg();
		// Saving uploads the picture and stores a URL under the server's files/ path.
		assertTrue(url, url.startsWith(Constant.BASE + "files/"));
		InputStream served = new URL(url).openStream();
		// Fetching the served file and comparing it byte for byte with the cropper's input file
		// shows the server kept exactly that picture.
		assertArrayEquals(Files.readAllBytes(file.toPath()), readAll(served));

		// a later save without a new picture keeps it
		UpdatePersonalActivity again = Robolectric.buildActivity(UpdatePersonalActivity.class).setup().get();
		again.findViewById(R.id.btn_upate).performClick();
		TestServer.idle();
		assertTrue(again.isFinishing());
		assertEquals(url, stored().getUserImg());
	}

	private static byte[] readAll(InputStream in) throws Exception {
		// The stream is closed in finally even when reading fails; InputStream.readAllBytes needs
		// Java 9 or later.
		try {
			return in.readAllBytes();
		} finally {
			in.close();
		}
	}

	@Test
	public void logOutFromMe() {
		// The account 13800000002 is not created by this test; it must already exist on the
		// server.
		MainActivity main = LoginTest.logIn("13800000002", "123456");
		main.findViewById(R.id.rl_me).performClick();
		TestServer.idle();
		// Logging out clears the login flag and empties the token, finishes MainActivity and
		// starts LoginActivity.
		main.findViewById(R.id.btn_loginout).performClick();
		assertFalse(stored().getLoginState());
		assertEquals("", stored().getToken());
		assertTrue(main.isFinishing());
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());

		// A fresh login screen stays open and shows its login button after logout.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		assertFalse(login.isFinishing());
		assertNotNull(login.findViewById(R.id.btn_login));
	}

	@Test
	public void registerWithAnEmptyIdCardSendsNothing() {
		RegisterActivity reg = openRegister();
		set(reg, R.id.edt_user_phone, "13900005005");
		set(reg, R.id.edt_psd, "pw5005");
		set(reg, R.id.edt_yzm, "123456");
		set(reg, R.id.edt_user_name, "空身份证");
		// The form is complete except for the id card, so only that check can stop it; the
		// unchanged task count shows that no request was sent.
		long before = sent();
		reg.findViewById(R.id.btn_submit).performClick();
		assertEquals("身份证号码为空", ShadowToast.getTextOfLatestToast());
		assertEquals(before, sent());
		assertFalse(reg.isFinishing());
	}

	@Test
	public void registerWithACodeNotIssuedIsRefused() {
		RegisterActivity reg = openRegister();
		set(reg, R.id.edt_user_phone, "13900005006");
		// A real code is issued for this mobile, but 000000 is typed instead, so the server must
		// refuse the registration.
		reg.findViewById(R.id.reg_code).performClick();
		TestServer.idle();
		set(reg, R.id.edt_yzm, "000000");
		set(reg, R.id.edt_psd, "pw5006");
		set(reg, R.id.edt_sfz, "110101200001015006");
		set(reg, R.id.edt_user_name, "错码");
		reg.findViewById(R.id.btn_submit).performClick();
		TestServer.idle();
		assertEquals("注册失败", ShadowToast.getTextOfLatestToast());
		assertFalse(reg.isFinishing());

		// Logging in afterwards fails, which shows the refused registration created no account.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		set(login, R.id.edt_user_name, "13900005006");
		set(login, R.id.edt_password, "pw5006");
		login.findViewById(R.id.btn_login).performClick();
		TestServer.idle();
		assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void profileWithAMalformedPhoneSendsNothing() {
		UpdatePersonalActivity up = Robolectric.buildActivity(UpdatePersonalActivity.class).setup().get();
		set(up, R.id.et_name, "李小明");
		set(up, R.id.et_phones, "1380000");
		set(up, R.id.et_card, "110101201005060022");
		set(up, R.id.et_address, "北京市西城区");
		// The seven-digit phone 1380000 fails the local format check, so no request is queued and
		// the screen stays open.
		long before = sent();
		up.findViewById(R.id.btn_upate).performClick();
		assertEquals("手机号码格式错误", ShadowToast.getTextOfLatestToast());
		assertEquals(before, sent());
		assertFalse(up.isFinishing());
	}
}
