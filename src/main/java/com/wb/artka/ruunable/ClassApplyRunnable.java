/*
 * Worker that posts a class application and reports back through a Handler. It reads nothing from
 * the response beyond the status and msg fields.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//提交我要上课申请
public class ClassApplyRunnable implements Runnable {

	/**
	 * Request parameters for the POST. The constructor keeps the caller's map itself rather than a
	 * copy.
	 */
	private Map<String, String> map;
	private Handler mHandler;

	public ClassApplyRunnable(HashMap<String, String> map, Handler mHandler) {

		this.map = map;
		this.mHandler = mHandler;
	}

	/**
	 * Submits the class application to CLASSSING. Status "0" delivers what 1 with msg, and
	 * anything else, network and parse errors included, what 2.
	 */
	@Override
	public void run() {
		try {

			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map,
					Constant.CLASSSING);
			JSONObject obj = new JSONObject(result);

			if (obj.getString("status").equals("0")) {
				Message message = new Message();
				message.what = 1;
				message.obj = obj.getString("msg");
				mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(2);
			}

		} catch (Exception e) {
			// The stack trace is printed, but the Handler gets only the bare what 2.
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}

	}

}
