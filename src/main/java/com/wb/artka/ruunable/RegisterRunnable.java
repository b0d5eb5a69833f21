/*
 * Registers a user by posting the map to REGISTER_URL and passing the new id from result.id to a
 * Handler as code 2. It sends 3 on any other status or error.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.Map;

import org.json.JSONObject;

//注册
public class RegisterRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	public RegisterRunnable(Map<String, String> map, Handler mHandler) {
		this.mHandler = mHandler;
		this.map = map;
	}

	@Override
	public void run() {

		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.REGISTER_URL);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// A success reply without result.id throws and is reported as 3, not 2.
				String setReuslt = obj.getJSONObject("result").getString("id");
				Message message = new Message();
				message.what = 2;
				message.obj = setReuslt;
				// Code 2 means success here but failure in LoginRunnable.
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(3);
			}
			// Logged only on the path without exceptions, after the message is queued.
			Log.i("reg", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(3);
		}
	}

}
