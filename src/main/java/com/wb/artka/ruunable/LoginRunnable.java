/*
 * Logs a user in by posting the map to LOGIN_URL and converting result.info into a UserEntiy. It
 * passes that to a Handler as code 1; any other status or error sends 2.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.entity.UserEntiy;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//登录
public class LoginRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	public LoginRunnable(Map<String, String> map, Handler mHandler) {
		this.mHandler = mHandler;
		this.map = map;
	}

	@Override
	public void run() {

		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.LOGIN_URL);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// The user data sits under result.info. If either object is missing, the exception
				// sends code 2.
				JSONObject setReuslt = obj.getJSONObject("result").getJSONObject("info");
				// Only the info object is converted, and other fields under result are not passed
				// on.
				UserEntiy user = JSONUtils.fromJson(setReuslt.toString(), UserEntiy.class);
				Message message = new Message();
				message.what = 1;
				message.obj = user;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// The full reply, including the user data, is logged on the path without exceptions.
			Log.i("reg", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
