/*
 * Wraps one private SharedPreferences file with typed getters and setters for the user's fields
 * and a login flag. Every getInstance call builds a new wrapper over the same file, so instances
 * share all state through the preferences, and each write is committed at once.
 */
package com.wb.artka.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The stored login: the user's data from the last login or profile save, in SharedPreferences.
 * The token is the member id that every call sends as member_id.
 */
public class SystemTempData {
	private static final String PREFS = "system_temp_data";
	private final SharedPreferences prefs;

	private SystemTempData(Context context) {
		// Taking the application context keeps the wrapper from holding an Activity that was
		// passed in.
		prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static SystemTempData getInstance(Context context) {
		// No caching: two calls give two objects that read and write the same file.
		return new SystemTempData(context);
	}

	private String get(String key) {
		// An unset key reads as "", so a getter never returns null.
		return prefs.getString(key, "");
	}

	private void put(String key, String value) {
		// commit writes synchronously on the calling thread, and each setter is a separate write.
		prefs.edit().putString(key, value).commit();
	}

	public String getToken() { return get("token"); }
	public void setToken(String token) { put("token", token); }
	public String getUserImg() { return get("userImg"); }
	public void setUserImg(String userImg) { put("userImg", userImg); }
	public String getName() { return get("name"); }
	public void setName(String name) { put("name", name); }
	public String getPhone() { return get("phone"); }
	public void setPhone(String phone) { put("phone", phone); }
	public String getIdCard() { return get("idCard"); }
	public void setIdCard(String idCard) { put("idCard", idCard); }
	public String getAddress() { return get("address"); }
	public void setAddress(String address) { put("address", address); }
	public String getScore() { return get("score"); }
	public void setScore(String score) { put("score", score); }
	public String getBirthday() { return get("birthday"); }
	public void setBirthday(String birthday) { put("birthday", birthday); }
	public String getUgroup() { return get("ugroup"); }
	public void setUgroup(String ugroup) { put("ugroup", ugroup); }

	public boolean getLoginState() {
		// Defaults to false, so a fresh install or cleared data reads as logged out.
		return prefs.getBoolean("loginState", false);
	}

	public void setUserLoginState(boolean loginState) {
		prefs.edit().putBoolean("loginState", loginState).commit();
	}

	public void clearData() {
		// Removes every key, including token and loginState; afterwards the getters return "" and
		// getLoginState returns false.
		prefs.edit().clear().commit();
	}
}
