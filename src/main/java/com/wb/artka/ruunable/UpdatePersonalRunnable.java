/*
 * Saves profile changes by posting the caller's form map on a worker thread. When status is "0" it
 * sends the server's user record as what 1 with a UserEntiy; anything else sends what 2.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.entity.UserEntiy;
import com.wb.artka.utils.Constant;
import com.wb.artka.utils.JSONUtils;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//修改个人资料
public class UpdatePersonalRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;

	public UpdatePersonalRunnable(HashMap<String, String> map, Handler mHandler) {
		this.map = map;
		this.mHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.UPDATEPERSONAL);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				// The updated user sits two levels down, at result.info. The handler gets the
				// server's copy, not the submitted map.
				JSONObject info = obj.getJSONObject("result").getJSONObject("info");
				UserEntiy user = JSONUtils.fromJson(info.toString(), UserEntiy.class);
				Message message = new Message();
				message.what = 1;
				message.obj = user;
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A missing result or info also lands here as what 2.
			mHandler.sendEmptyMessage(2);
		}
	}

}
