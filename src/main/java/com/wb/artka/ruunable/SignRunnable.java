/*
 * Runs one attendance request on a worker thread and turns the outcome into a handler message
 * code. The isLoad flag picks both the endpoint and what a successful reply means, so the same
 * caller-built form map serves listing and saving.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.entity.SignStudent;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Attendance: with isLoad, loads a notice's students (what 1 with the SignStudent); otherwise
 * saves one student's status (what 3, or 2 on failure).
 */
public class SignRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	private boolean isLoad;

	public SignRunnable(HashMap<String, String> map, Handler mHandler, boolean isLoad) {
		this.map = map;
		this.mHandler = mHandler;
		this.isLoad = isLoad;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					isLoad ? Constant.SIGNLIST : Constant.SIGNSUB);
			JSONObject obj = new JSONObject(result);
			// Only a status of "0" counts as success. A reply without a status key throws here, so
			// the catch also sends what 2.
			if (!obj.getString("status").equals("0")) {
				mHandler.sendEmptyMessage(2);
			} else if (isLoad) {
				SignStudent signStudent = JSONUtils.fromJson(obj.getJSONObject("result").toString(),
						SignStudent.class);
				Message message = new Message();
				message.what = 1;
				message.obj = signStudent;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(3);
			}
		} catch (Exception e) {
			// Network errors, malformed JSON and missing keys all end as what 2, the same code as
			// a rejected status, so the handler cannot tell them apart.
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
