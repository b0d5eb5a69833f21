/*
 * Fetches a teacher list with the caller's form map on a worker thread. It sends what 1 with an
 * ArrayList<Teacher> on success, or what 2 on a rejected status or any error.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.google.gson.reflect.TypeToken;
import com.wb.artka.entity.Teacher;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//机构教师列表
public class TeacherListRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public TeacherListRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.TEACHERLIST);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// The list sits at result.list; turning it back into text lets the Gson helper
				// parse it.
				String list = obj.getJSONObject("result").getJSONArray("list").toString();
				// The anonymous TypeToken subclass keeps the element type, so Gson builds Teacher
				// objects rather than generic maps.
				ArrayList<Teacher> teachers = JSONUtils.fromJson(list, new TypeToken<ArrayList<Teacher>>() {
				});
				Message message = new Message();
				message.what = 1;
				message.obj = teachers;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			// A reply that lacks result or list throws above, so it is reported as what 2 like a
			// rejected status.
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
