/*
 * Publishes a notice by posting the map to NOTICESUB and queueing either the server's message or a
 * failure code on a Handler.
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

//发布公告
public class GonggaoRunnable implements Runnable {
	private Handler mHandler;
	private Map<String, String> map;
	/**
	 * Takes a HashMap but stores it as a Map reference, so the caller keeps the same instance.
	 */
	public GonggaoRunnable(HashMap<String, String> hashMap, Handler mHandler) {
		this.map = hashMap;
		this.mHandler = mHandler;
		
	}
	
	@Override
	public void run() {
		try {
			// This uses the same codes as FaBuRunnable: 1 carries msg, and 2 means failure or an
			// exception.
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.NOTICESUB);
			JSONObject obj = new JSONObject(result);
			if (obj.getString("status").equals("0")) {
				 Message message = new Message();
                 message.what = 1;
                 message.obj = obj.getString("msg");
                 mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(2);
			}
			// Logged after the message is sent and only if no exception was thrown, under the same
			// tag as DelRoomRunnable.
			Log.i("infor", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(2);
		}
	}

}
