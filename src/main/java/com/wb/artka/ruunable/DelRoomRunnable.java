/*
 * Posts the given parameter map to the DELMP4 endpoint and reports the outcome to a Handler as a
 * message. The network call runs synchronously inside run, so the runnable is meant to be started
 * off the main thread.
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

//删除视频
public class DelRoomRunnable implements Runnable {
	/**
	 * Receives the result codes, which Android delivers on the thread that owns this handler's
	 * Looper.
	 */
	private Handler mHandler;
	/**
	 * Request parameters, stored by reference, so edits the caller makes before run executes are
	 * what get sent.
	 */
	private Map<String, String> map;
	public DelRoomRunnable(HashMap<String, String> hashMap, Handler mHandler) {
		this.map = hashMap;
		this.mHandler = mHandler;

	}
	
	@Override
	public void run() {
		try {
			// Any network or JSON error is printed and sends what 21.
			String result = OneInstanceOkHttpClientUtil.getJsonByPost(map, Constant.DELMP4);
			JSONObject obj = new JSONObject(result);
			// A status of "0" counts as success; any other value, or a missing status key (which
			// throws), ends in 21.
			if (obj.getString("status").equals("0")) {
				 Message message = new Message();
                 message.what = 20;
                 message.obj = obj.getString("msg");
                 // Code 20 carries msg, and 21 means failure.
                 mHandler.sendMessage(message);
			} else {
				mHandler.sendEmptyMessage(21);
			}
			// The raw reply is logged only after a message was sent, and only if nothing threw.
			Log.i("infor", result);
		} catch (Exception e) {
			e.printStackTrace();
			mHandler.sendEmptyMessage(21);
		}
	}

}
