/*
 * Publishes a video by posting the map to COURSEMP4SUB and queueing the result on a Handler.
 */
package com.wb.artka.ruunable;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.wb.artka.utils.Constant;
import com.wb.artka.utils.OneInstanceOkHttpClientUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

//发布视频
public class FaBuRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	/**
	 * Parameters are stored by reference and sent when run executes.
	 */
	public FaBuRunnable(HashMap<String, String> hashMap, Handler mHandler) {
		this.map = hashMap;
		this.mHandler = mHandler;

	}
	
	@Override
	public void run() {
		try {
			// Network or JSON errors are printed and send what 2.
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.COURSEMP4SUB);
			JSONObject obj = new JSONObject(result);
			// Only "0" counts as success; a numeric 0 in the JSON also reads as "0" through
			// getString.
			if (obj.getString("status").equals("0")) {
				 Message message = new Message();
                 message.what = 1;
                 message.obj = obj.getString("msg");
                 // Code 1 carries msg, and 2 means failure.
                 mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// Logged after the message is sent, and skipped when an exception occurs.
			Log.i("map", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
